/*
 * Home claims chunk 6,12, so block 100 64 200 lies inside it and 0 64 0 lies in unclaimed land.
 * Each line printed is the verdict on one event.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Claimed land is protected, and blacklisted items can't be used there without INTERACT. */
class ProtectionJobsTest extends GameTest {

    @BeforeEach
    void setUp() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
    }

    @Test
    void breakingPlacingAndInteractingInClaimedLandNeedTheOwningFactionsPermissions() throws Exception {
        // Bob is in no faction, so every event in the claim is cancelled.
        assertEquals("bob break: cancelled\nbob place: cancelled\nbob interact: cancelled\n",
                this.game.run("bob break 100 64 200", "bob place 100 64 200", "bob interact 100 64 200"));
        assertEquals("bob break: allowed\nbob place: allowed\nbob interact: allowed\n",
                this.game.run("bob break 0 64 0", "bob place 0 64 0", "bob interact 0 64 0"));
        // The owner holds every permission.
        assertEquals("alice break: allowed\nalice place: allowed\nalice interact: allowed\n",
                this.game.run("alice break 100 64 200", "alice place 100 64 200", "alice interact 100 64 200"));
        this.game.run("alice /fca invite bob", "bob /fca join reds", "alice /fca perms add place bob");
        // With MEMBER and PLACE, bob may only place. Break and interact each need their own
        // permission.
        assertEquals("bob break: cancelled\nbob place: allowed\nbob interact: cancelled\n",
                this.game.run("bob break 100 64 200", "bob place 100 64 200", "bob interact 100 64 200"));
    }

    @Test
    void blacklistedItemsNeedInteractWhereThePlayerStands() throws Exception {
        // Bucket is blocked for use and wand for right-click, and bob stands inside the claim.
        this.game.run("api registerItemUseBlacklist bucket", "api registerItemRightClickBlacklist wand", "bob at 100 64 200");
        assertEquals("bob use: cancelled\n", this.game.run("bob hold bucket", "bob use"));
        // Interacting at 0 64 0 is cancelled though that block is unclaimed, because the check
        // uses where bob stands while holding wand.
        assertEquals("bob rightclick: cancelled\nbob interact: cancelled\n", this.game.run("bob hold wand", "bob rightclick", "bob interact 0 64 0"));
        assertEquals("bob rightclick: allowed\nbob use: allowed\n", this.game.run("bob hold stick", "bob rightclick", "bob use"));
        // Outside any claim, the wand is allowed.
        assertEquals("bob rightclick: allowed\n", this.game.run("bob at 0 64 0", "bob hold wand", "bob rightclick"));
        assertEquals("alice use: allowed\n", this.game.run("alice hold bucket", "alice use"));
    }
}
