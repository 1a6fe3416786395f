/*
 * Runs each /fca subcommand through the game harness as players, operators and the console,
 * comparing the chat each receiver gets and then the world data through Game.data() and
 * Game.perms(). Factions are listed and looked up by lower-case names, while the display name and
 * a Base's owner keep the case as typed, as reds and Reds in the asserts show. Most tests start
 * from Game.REDS_WITH_HOME, which leaves alice owning Reds with base home on chunk (6, 12) in
 * colour 0xFF0000.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.ChunkPos;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/** The /fca jobs, one test each, run as players and the console would run them. */
class CommandJobsTest extends GameTest {

    @Test
    void loadRegistersTheCommandUnderItsNameAndAliasAndCreatesTheWorldData() throws Exception {
        assertNotNull(Game.data());
        // The full name and the alias fca reach the same command.
        assertEquals("console: There are no factions!\n", this.game.run("console /fuldaclaimsapi list"));
        assertEquals("console: There are no factions!\n", this.game.run("console /fca list"));
    }

    @Test
    void createGivesTheFounderEveryPermission() throws Exception {
        assertEquals("alice: Successfully created a faction named: Reds!\n", this.game.run("login alice", "alice /fca create Reds"));
        // The founder's set equals every constant of PermissionLevel.
        assertEquals(EnumSet.allOf(PermissionLevel.class), Game.perms("reds", "alice"));
    }

    @Test
    void listShowsAllFactionsOrOneFactionsMembers() throws Exception {
        this.game.run("login alice", "login bob", "alice /fca create Reds", "bob /fca create Blues");
        String all = this.game.run("alice /fca list");
        // Either order passes, so the test does not depend on the listing order.
        assertTrue(all.equals("alice: reds and blues\n") || all.equals("alice: blues and reds\n"), all);
        assertEquals("alice: bob\n", this.game.run("alice /fca list blues"));
    }

    @Test
    void showListsBasesWithTheirPlacesAndMembers() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // [96, 192] is chunk (6, 12) times 16, which is the core chunk's corner block.
        assertEquals("bob: Displaying information for Faction: Reds\nbob: Has the following bases: home - [96, 192]\nbob: Has the following members: alice\n",
                this.game.run("bob /fca show reds"));
    }

    @Test
    void inviteThenJoinMakesAMember() throws Exception {
        this.game.run("login alice", "login bob", "alice /fca create Reds");
        // The invitee is told before the inviter.
        assertEquals("bob: You have received an Invite from Faction: Reds\nalice: Successfully invited Player: bob\n", this.game.run("alice /fca invite bob"));
        assertEquals("bob: Successfully joined Faction: Reds\n", this.game.run("bob /fca join reds"));
        assertEquals(EnumSet.of(PermissionLevel.MEMBER), Game.perms("reds", "bob"));
        // Joining uses up the invite.
        assertTrue(Game.data().getInviteQueue().isEmpty());
    }

    @Test
    void leaveKeepsTheOwnerWhileMembersRemainAndTheLastOneOutDeletesTheFaction() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        this.game.run("alice /fca invite bob", "bob /fca join reds");
        // While bob is still in the faction, the owner's leave is refused and her permissions stay
        // whole.
        assertEquals("alice: You cannot leave your faction behind while there are still members in it!\n", this.game.run("alice /fca leave"));
        assertEquals(EnumSet.allOf(PermissionLevel.class), Game.perms("reds", "alice"));
        assertEquals("alice: bob left your Faction!\nbob: Successfully left faction: Reds\n", this.game.run("bob /fca leave"));
        // As the last member out, alice's leave deletes Reds together with its base and claims.
        assertEquals("alice: Successfully left faction: Reds\n", this.game.run("alice /fca leave"));
        assertNull(Game.data().findFactionByName("reds"));
        assertTrue(Game.data().getBaseList().isEmpty());
        assertTrue(Game.data().getClaims().isEmpty());
    }

    @Test
    void permsShowsHelpAndInfoAndManagesPermissions() throws Exception {
        this.game.run("login alice", "login bob", "alice /fca create Reds", "alice /fca invite bob", "bob /fca join reds");
        assertTrue(this.game.run("bob /fca perms help").startsWith("bob: Displaying Help for /fca perms\n"));
        assertTrue(this.game.run("bob /fca perms info").contains("bob:    Break: Allows the player to break blocks\n"));
        assertEquals("bob: You have the following permissions in the Faction: reds\nbob: member\n", this.game.run("bob /fca perms facinfo reds"));
        // Adding and then removing BREAK returns bob to MEMBER alone.
        this.game.run("alice /fca perms add break bob");
        assertEquals(EnumSet.of(PermissionLevel.MEMBER, PermissionLevel.BREAK), Game.perms("reds", "bob"));
        this.game.run("alice /fca perms remove break bob");
        assertEquals(EnumSet.of(PermissionLevel.MEMBER), Game.perms("reds", "bob"));
        // bob lacks the permission for managing others, so even a grant to alice fails.
        assertEquals("bob: You do not have permissions to manage permissions!\n", this.game.run("bob /fca perms add break alice"));
    }

    @Test
    void colourRegistersANameForOperatorsOnly() throws Exception {
        this.game.run("login alice");
        assertEquals("alice: You do not have permission to call this command\n", this.game.run("alice /fca colour red FF0000"));
        this.game.run("op alice", "alice /fca colour red FF0000");
        // The colour name is found regardless of case: red was registered and RED is looked up.
        assertEquals(0xFF0000, Game.data().getColour("RED"));
    }

    @Test
    void baseIsSetUpAndClaimedOnThePlayersChunk() throws Exception {
        assertTrue(this.game.run(Game.REDS_WITH_HOME).endsWith("alice: Successfully created a Base with name: home at position: 100, 200\n"));
        Base home = Game.data().findBaseByName("home");
        // Block (100, 200) gives core chunk (6, 12), and the claim map holds only that chunk.
        assertEquals(ChunkPos.fromAbsolute(6, 12), home.getCorePos());
        assertEquals("Reds", home.getOwnerFaction());
        assertEquals(0xFF0000, home.getColour());
        assertEquals(Collections.singletonMap(ChunkPos.fromAbsolute(6, 12), "home"), Game.data().getClaims());
    }

    @Test
    void claimTakesTheChunkForTheNearestBase() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // Block (116, 200) lies in chunk (7, 12), next to home.
        assertEquals("alice: Successfully claimed chunk at ChunkCooordinates[7, 12], or WorldCoordinates[116, 64, 200]\n", this.game.run("alice at 116 64 200", "alice /fca claim"));
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(7, 12)));
        // Blues' base far sits on chunk (21, 12), since 340 >> 4 is 21.
        this.game.run("bob /fca create Blues", "bob at 340 64 200", "bob /fca base red far");
        // Claims chunks 8 to 14 along row 12, each next to the one before.
        for (int x = 132; x <= 228; x += 16) {
            this.game.run("alice at " + x + " 64 200", "alice /fca claim");
        }
        // Chunk 14 is 8 chunks from home but only 7 from far, yet it goes to home, so only the
        // bases of the claimer's faction are weighed.
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(14, 12)));
    }

    @Test
    void unclaimGivesTheChunkUpAndRemovesABaseWithNoChunkLeft() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // Giving up (7, 12) leaves only the core chunk.
        this.game.run("alice at 116 64 200", "alice /fca claim", "alice /fca unclaim");
        assertEquals(Collections.singleton(ChunkPos.fromAbsolute(6, 12)), Game.data().getClaims().keySet());
        // Unclaiming the core chunk, the base's last one, removes the base as well.
        this.game.run("alice at 100 64 200", "alice /fca unclaim");
        assertTrue(Game.data().getClaims().isEmpty());
        assertNull(Game.data().findBaseByName("home"));
    }

    @Test
    void setcolourTakesAHexOrAColourName() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // A six-digit hex string is taken as the colour itself.
        this.game.run("alice /fca setcolour home 00FF00");
        assertEquals(0x00FF00, Game.data().findBaseByName("home").getColour());
        // The name red resolves to the colour registered for it, 0xFF0000.
        this.game.run("alice /fca setcolour home red");
        assertEquals(0xFF0000, Game.data().findBaseByName("home").getColour());
        // bob, who is outside Reds, is refused.
        assertEquals("bob: You do not have permission to call this command\n", this.game.run("bob /fca setcolour home 0000FF"));
    }

    @Test
    void transferIsForOperatorsAndTheConsole() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        this.game.run("bob /fca create Blues");
        // Owning a faction is not enough, because only operators may transfer.
        assertEquals("bob: Usage: You need to be an operator to be able to execute this command!\n", this.game.run("bob /fca transfer home reds blues"));
        // The console's transfer succeeds without any chat reply.
        assertEquals("", this.game.run("console /fca transfer home reds blues"));
        assertEquals("Blues", Game.data().findBaseByName("home").getOwnerFaction());
    }

    @Test
    void attackStartsABattleAndTellsBothFactions() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        this.game.run("bob /fca create Blues");
        String told = this.game.run("bob /fca attack home");
        // Both sides get the same notice, naming the core chunk's corner block [96, 192].
        assertTrue(told.contains("alice: A battle is starting in home in coordinates: [96, 192]\n"), told);
        assertTrue(told.contains("bob: A battle is starting in home in coordinates: [96, 192]\n"), told);
        assertEquals(1, Game.data().getBattleManager().getBattles().size());
    }

    @Test
    void usageComesFromTheLanguageFile() throws Exception {
        this.game.run("login alice");
        String help = "alice: Usage: /fca <create|list|show|invite|join|leave|perms|colour|base|claim|unclaim|setcolour|transfer|attack> [arguments]\n";
        // No argument, help and an unknown word all print this same line.
        assertEquals(help, this.game.run("alice /fca"));
        assertEquals(help, this.game.run("alice /fca help"));
        assertEquals(help, this.game.run("alice /fca nonsense"));
        assertEquals("alice: Usage: /fca create <factionName>\n", this.game.run("alice /fca create"));
        // A colour given without a base name counts as missing arguments.
        assertEquals("alice: Usage: /fca base [colour] [baseName]\n", this.game.run("alice /fca base red"));
    }

    @Test
    void tabCompletesSubcommandsFactionsPermissionsColoursAndPlayers() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // Matches come in the order of the usage line, so create comes before claim.
        assertEquals("tab: create, claim\n", this.game.run("alice tab /fca c"));
        // Faction names complete in lower case.
        assertEquals("tab: reds\n", this.game.run("alice tab /fca show r"));
        assertEquals("tab: break\n", this.game.run("alice tab /fca perms add b"));
        // After base, the first argument completes from the registered colours.
        assertEquals("tab: red\n", this.game.run("alice tab /fca base r"));
        // After invite, player names are offered.
        assertEquals("tab: bob\n", this.game.run("alice tab /fca invite b"));
    }
}
