/*
 * Writes scripts/markers.zs and starts with the Dynmap and MineTweaker3 stubs. It checks that the
 * script's markers show on the start, and that a reload deletes them before running the new
 * script.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydenex.claimsapi.dynmap.ApiListener;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MineTweaker scripts register Dynmap markers: queued until Dynmap is up, undone on a script reload. */
class ScriptMarkersJobTest {

    @TempDir
    File folder;

    @Test
    void scriptMarkersWaitForDynmapAndAreUndoneOnReload() throws Exception {
        Game.script(this.folder, "mods.fuldaclaimsapi.DynmapMarkers.registerMarker(\"Harbor\", \"The Harbor\", 500, 70, -300);\n"
                + "mods.fuldaclaimsapi.DynmapMarkers.registerAreaMarker(\"park\", \"City Park\", [0, 32, 32, 0], [0, 0, 32, 32]);\n");
        Game game = new Game(this.folder, "Dynmap", "MineTweaker3");
        // The start prints no "minetweaker:" line, while the Dynmap lines are there.
        assertFalse(game.started.contains("minetweaker:"), game.started);
        // The id Harbor is stored as harbor, and whole-number coordinates print as doubles.
        assertTrue(game.started.contains("dynmap: marker harbor \"The Harbor\" in earth at 500.0 70.0 -300.0\n"), game.started);
        assertTrue(game.started.contains("dynmap: area park \"City Park\" in earth x [0.0, 32.0, 32.0, 0.0] z [0.0, 0.0, 32.0, 32.0]\n"), game.started);

        Game.script(this.folder, "mods.fuldaclaimsapi.DynmapMarkers.registerMarker(\"Harbor\", \"The Harbor\", 510, 70, -300);\n");
        // The order is exact: the area is deleted, then the point, and only then is the new harbor
        // made at 510.
        assertEquals("dynmap: deleted park\ndynmap: deleted harbor\ndynmap: marker harbor \"The Harbor\" in earth at 510.0 70.0 -300.0\nconsole: Scripts reloaded\n",
                game.run("console /minetweaker reload"));
        // park has also left the default set, not just printed a deletion.
        assertNull(ApiListener.api.getMarkerAPI().getMarkerSet("markers").findAreaMarker("park"));
    }
}
