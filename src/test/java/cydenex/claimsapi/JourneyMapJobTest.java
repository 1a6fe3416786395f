/*
 * Starts with the JourneyMap stub and checks its printed lines: the founder gets a waypoint at the
 * spot where the base was made, and each claimed chunk is tinted.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With JourneyMap: a waypoint for the founder of a base, and claimed chunks tinted on sync. */
class JourneyMapJobTest {

    @TempDir
    File folder;

    @Test
    void baseGetsAWaypointAndClaimedChunksAreTinted() throws Exception {
        Game game = new Game(this.folder, "journeymap");
        String made = game.run(Game.REDS_WITH_HOME);
        // The three colour values may have any sign, so only their form is checked.
        assertTrue(made.matches("(?s).*journeymap: waypoint home at 100 64 200 colour -?\\d+ -?\\d+ -?\\d+ dimension 0\n.*"), made);
        assertTrue(made.contains("journeymap: chunk 6,12 pixel "), made);
        String claimed = game.run("alice at 116 64 200", "alice /fca claim");
        // 116 >> 4 = 7, so the new claim is chunk 7,12.
        assertTrue(claimed.contains("journeymap: chunk 7,12 pixel 28"), claimed);
    }
}
