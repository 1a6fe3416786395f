/*
 * A script registers the Harbor marker, and the test checks the command's replies and where it
 * puts bob.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /waypoint-teleport takes a player to a script's marker, for operators. */
class WaypointTeleportJobTest {

    @TempDir
    File folder;

    @Test
    void operatorsTeleportPlayersToScriptMarkers() throws Exception {
        Game.script(this.folder, "mods.fuldaclaimsapi.DynmapMarkers.registerMarker(\"Harbor\", \"The Harbor\", 500, 70, -300);\n");
        Game game = new Game(this.folder, "Dynmap", "MineTweaker3");
        game.run("login alice", "login bob");
        // Bob is not op.
        assertEquals("bob: You do not have permission to use this command.\n", game.run("bob /waypoint-teleport bob Harbor"));
        // Completing "H" offers the stored id, harbor, in lower case.
        assertEquals("tab: harbor\n", game.run("op alice", "alice tab /waypoint-teleport bob H"));
        assertEquals("alice: The given waypoint does not exist!\n", game.run("alice /waypoint-teleport bob Nowhere"));
        // A teleport that succeeds prints nothing.
        assertEquals("", game.run("alice /waypoint-teleport bob Harbor"));
        EntityPlayerMP bob = Game.player("bob");
        // The three fields must match the marker's 500, 70 and -300.
        assertEquals(500.0, bob.field_70165_t);
        assertEquals(70.0, bob.field_70163_u);
        assertEquals(-300.0, bob.field_70161_v);
    }
}
