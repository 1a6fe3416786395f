/*
 * Checks the text each rule sends back, word for word. It also checks Game.perms afterwards to see
 * who ends up tracked in a faction, and with which permissions.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cydenex.claimsapi.api.enums.PermissionLevel;

import java.util.EnumSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of founding, inviting, joining and managing permissions, and their error paths. */
class MembershipRulesTest extends GameTest {

    /**
     * Each test starts with alice as the owner of Reds, and with bob and carol online in no
     * faction.
     */
    @BeforeEach
    void setUp() throws Exception {
        this.game.run("login alice", "login bob", "login carol", "alice /fca create Reds");
    }

    @Test
    void createNeedsAPlayerOutsideAnyFactionAndANewName() throws Exception {
        assertEquals("console: This command can only be executed by a player!\n", this.game.run("console /fca create Blues"));
        assertEquals("alice: You cannot create a faction while you are in one!\n", this.game.run("alice /fca create Blues"));
        // Names are compared without case, so REDS clashes with Reds. Joins at 221 and 225 match
        // "reds" and "BLUES" the same way.
        assertEquals("bob: Usage: Faction already exists!\n", this.game.run("bob /fca create REDS"));
    }

    @Test
    void joinNeedsAnInviteFromAnExistingFactionAndNoFactionYet() throws Exception {
        assertEquals("bob: The faction you're trying to join has not invited you!\n", this.game.run("bob /fca join reds"));
        assertEquals("bob: The faction you're trying to join does not exist!\n", this.game.run("bob /fca join blues"));
        assertEquals("alice: You cannot join a faction while you are already in one!\n", this.game.run("alice /fca join reds"));
        this.game.run("alice /fca invite bob", "carol /fca create Blues", "carol /fca invite bob");
        assertEquals("bob: Successfully joined Faction: Blues\n", this.game.run("bob /fca join BLUES"));
        // Bob was invited by Reds but joined Blues, and Reds keeps no entry for him.
        assertNull(Game.perms("reds", "bob"));
    }

    @Test
    void inviteNeedsInvitePermissionAndAnotherKnownPlayer() throws Exception {
        assertEquals("bob: You need to be in a faction to be able to invite someone!\n", this.game.run("bob /fca invite carol"));
        assertEquals("alice: Player[nobody] could not be found!\n", this.game.run("alice /fca invite nobody"));
        // This is checked after the player lookup, so a known name is needed to reach it.
        assertEquals("alice: Usage: You cannot invite yourself to a faction\n", this.game.run("alice /fca invite alice"));
        this.game.run("alice /fca invite bob", "bob /fca join reds");
        // Membership alone does not allow inviting.
        assertEquals("bob: You do not have permissions to invite a player to your faction!\n", this.game.run("bob /fca invite carol"));
        this.game.run("alice /fca perms add invite bob", "bob /fca invite carol", "carol /fca join reds");
        // A player who joins gets MEMBER only, even when the inviter holds more.
        assertEquals(EnumSet.of(PermissionLevel.MEMBER), Game.perms("reds", "carol"));
    }

    @Test
    void permsProtectMembershipOwnershipAndTheOwnerAndOnlyGoToMembers() throws Exception {
        this.game.run("alice /fca invite bob", "bob /fca join reds", "alice /fca perms add manage bob");
        // Even with manage, bob cannot grant owner.
        assertEquals("bob: You may not modify that permission!\n", this.game.run("bob /fca perms add owner bob"));
        // The owner's set can't be changed by a manager.
        assertEquals("bob: You may not manipulate the Owner's Permissions!\n", this.game.run("bob /fca perms remove break alice"));
        assertEquals("bob: Invalid permission supplied!\n", this.game.run("bob /fca perms add fly carol"));
        assertEquals("bob: That player is not a member of your faction!\n", this.game.run("bob /fca perms add break carol"));
        // facinfo needs the caller to be tracked in the named faction.
        assertEquals("carol: You do not have any permissions in that faction!\n", this.game.run("carol /fca perms facinfo reds"));
        assertEquals("carol: Could not find a faction under that name!\n", this.game.run("carol /fca perms facinfo blues"));
        // The founder holds every PermissionLevel.
        assertEquals(EnumSet.allOf(PermissionLevel.class), Game.perms("reds", "alice"));
    }
}
