/*
 * Starts each test with the Dynmap stub loaded and reads its printed "dynmap:" lines. A base's
 * claims become one area marker with corners on chunk edges in blocks, styled in the base's
 * colour, redrawn after a claim or a faction's end, and rebuilt from the save on a restart.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** With Dynmap: each base's claims drawn as an area in its colour, and /waypoint-teleport registered. */
class DynmapJobsTest extends GameTest {

    /**
     * Chunk 6,12 in blocks: x runs from 6*16 = 96 to 112 and z from 12*16 = 192 to 208, given
     * corner by corner from 96,192.
     */
    private static final String HOME = "dynmap: area home \"Home, Reds\" in earth x [96.0, 112.0, 112.0, 96.0] z [192.0, 192.0, 208.0, 208.0]\n";

    @Override
    String[] mods() {
        return new String[]{"Dynmap"};
    }

    @Test
    void loadDrawsTheSavedBasesAndRegistersWaypointTeleport() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // The area has to come from the saved data, so it is looked for in what the new start
        // printed.
        this.game.restart();
        assertTrue(this.game.started.contains(HOME), this.game.started);
        assertEquals("console: Usage: /waypoint-teleport [player] [waypoint]\n", this.game.run("console /waypoint-teleport"));
    }

    @Test
    void baseClaimsAreDrawnInTheBasesColourAndRedrawnOnChange() throws Exception {
        String made = this.game.run(Game.REDS_WITH_HOME);
        // The fill has opacity 0.75, and the line has weight 3 and opacity 0.8, both in FF0000,
        // the colour registered as red.
        assertTrue(made.contains(HOME + "dynmap: area home fill 0.75 FF0000\ndynmap: area home line 3 0.8 FF0000\n"), made);
        String claimed = this.game.run("alice at 116 64 200", "alice /fca claim");
        // 116 >> 4 = 7, so chunk 7,12 joins the base. The area is deleted and made again with six
        // points, keeping x 112 on both long edges.
        assertTrue(claimed.contains("dynmap: deleted home\ndynmap: area home \"Home, Reds\" in earth x [96.0, 112.0, 128.0, 128.0, 112.0, 96.0] z [192.0, 192.0, 192.0, 208.0, 208.0, 208.0]\n"), claimed);
        String recoloured = this.game.run("alice /fca setcolour home 00FF00");
        assertTrue(recoloured.contains("dynmap: area home fill 0.75 00FF00\n"), recoloured);
    }

    @Test
    void deletingAFactionRedrawsEveryBase() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // -200 >> 4 = -13, so camp sits at chunk -13,-13, away from home.
        this.game.run("bob /fca create Blues", "op bob", "bob at -200 64 -200", "bob /fca base red camp");
        String deleted = this.game.run("alice /fca leave");
        // Alice is Reds' only member, so her leave ends Reds. Both areas are deleted, and only
        // camp, whose faction remains, is drawn again.
        assertTrue(deleted.contains("dynmap: deleted home\n"), deleted);
        assertTrue(deleted.contains("dynmap: deleted camp\n"), deleted);
        assertTrue(deleted.contains("dynmap: area camp \"Camp, Blues\""), deleted);
        assertFalse(deleted.contains("dynmap: area home"), deleted);
    }
}
