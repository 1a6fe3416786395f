package cydenex.claimsapi;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Test fixture: each test gets the console start on a new game folder, with the mods named by mods(). */
abstract class GameTest {

    @TempDir
    File folder;
    Game game;

    String[] mods() {
        return new String[0];
    }

    @BeforeEach
    void startGame() throws Exception {
        this.game = new Game(this.folder, this.mods());
    }
}
