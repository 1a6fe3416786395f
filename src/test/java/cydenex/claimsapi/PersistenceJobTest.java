/*
 * Makes changes in a game and restarts it, which saves the world and starts again on the same
 * folder. It then reads the reloaded SavedClaimData of dimension 0 through Game.data().
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.api.Invite;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.ChunkPos;

import java.util.EnumSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Factions, bases, claims, invites, colours and battles survive a restart. */
class PersistenceJobTest extends GameTest {

    @BeforeEach
    void setUp() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
    }

    @Test
    void everythingSurvivesARestart() throws Exception {
        // Carol is invited but never joins. Alice claims chunk 7,12, and dave founds Blues and
        // attacks home, which opens one battle.
        this.game.run("login carol", "alice /fca invite carol", "alice /fca invite bob", "bob /fca join reds", "alice /fca perms add break bob",
                "alice /fca perms remove break carol", "alice at 116 64 200", "alice /fca claim", "login dave", "dave /fca create Blues", "dave /fca attack home");
        this.game.restart();
        assertEquals(EnumSet.of(PermissionLevel.MEMBER, PermissionLevel.BREAK), Game.perms("reds", "bob"));
        assertEquals(EnumSet.allOf(PermissionLevel.class), Game.perms("reds", "alice"));
        // Carol is tracked with an empty set, not null, after her break permission was removed.
        assertEquals(EnumSet.noneOf(PermissionLevel.class), Game.perms("reds", "carol"));
        assertEquals(EnumSet.allOf(PermissionLevel.class), Game.perms("blues", "dave"));
        Base home = Game.data().findBaseByName("home");
        assertEquals(ChunkPos.fromAbsolute(6, 12), home.getCorePos());
        assertEquals("Reds", home.getOwnerFaction());
        assertEquals(0xFF0000, home.getColour());
        // Claims map each chunk to its base's name. These are the two chunks of home: the core
        // 6,12 and the claimed 7,12.
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(6, 12)));
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(7, 12)));
        assertEquals(2, Game.data().getClaims().size());
        Invite invite = Game.data().getInviteQueue().iterator().next();
        assertEquals("Reds", invite.getFactionID());
        assertEquals(Game.data().getColour("red"), 0xFF0000);
        assertEquals(1, Game.data().getBattleManager().getBattles().size());
        // 132 >> 4 = 8, so alice tries chunk 8,12. The battle saved from before the restart still
        // blocks the claim.
        assertEquals("alice: Usage: You may not claim a chunk whenever a battle is going on!\n", this.game.run("login alice", "alice at 132 64 200", "alice /fca claim"));
    }

    /**
     * Restarts after each single change, so every change must reach the save on its own.
     */
    @Test
    void changesThatOnlyMarkTheDataDirtyAreSaved() throws Exception {
        this.game.run("alice /fca invite bob", "bob /fca join reds", "login carol", "carol /fca create Blues");
        this.game.restart();
        this.game.run("login alice", "op alice", "alice /fca colour blue 0000FF");
        this.game.restart();
        assertEquals(0x0000FF, Game.data().getColour("blue"));
        this.game.run("login alice", "alice /fca perms add break bob");
        this.game.restart();
        assertEquals(EnumSet.of(PermissionLevel.MEMBER, PermissionLevel.BREAK), Game.perms("reds", "bob"));
        // The console names both factions in lower case.
        this.game.run("console /fca transfer home reds blues");
        this.game.restart();
        assertEquals("Blues", Game.data().findBaseByName("home").getOwnerFaction());
        this.game.run("login bob", "bob /fca leave");
        this.game.restart();
        // After bob leaves Reds, his entry is gone.
        assertNull(Game.perms("reds", "bob"));
    }
}
