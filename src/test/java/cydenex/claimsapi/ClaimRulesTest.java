/*
 * Runs /fca claim, base, unclaim and attack through the game harness, compares each refusal's chat
 * line word for word, and then checks that the world data is as expected. The setup adds bob to
 * Reds with only MEMBER, and has carol found Blues and become an operator.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cydenex.claimsapi.util.ChunkPos;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of bases, claims, unclaims and attacks, and their error paths. */
class ClaimRulesTest extends GameTest {

    @BeforeEach
    void setUp() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        this.game.run("alice /fca invite bob", "bob /fca join reds", "login carol", "carol /fca create Blues", "op carol");
    }

    @Test
    void claimNeedsClaimPermissionFreeLandAndLandOfTheFactionNextToIt() throws Exception {
        // Chunk (7, 12) is free and next to home, so only bob's missing CLAIM permission stops
        // him.
        assertEquals("bob: You do not have permission to claim this area!\n", this.game.run("bob at 116 64 200", "bob /fca claim"));
        assertEquals("alice: This area is already claimed!\n", this.game.run("alice /fca claim"));
        // Chunk (8, 12) is free, but (7, 12), which lies between it and home, is not claimed.
        assertEquals("alice: You can only claim areas adjacent to other claimed areas!\n", this.game.run("alice at 132 64 200", "alice /fca claim"));
        // Chunk (7, 13) touches home's (6, 12) only at a corner, and the claim still goes through.
        this.game.run("alice at 116 64 216", "alice /fca claim");
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(7, 13)));
        this.game.run("carol at -200 64 -200", "carol /fca base red camp", "alice at -184 64 -200");
        // Chunk (-12, -13) borders Blues' camp, which does not count toward a Reds claim.
        assertEquals("alice: You can only claim areas adjacent to other claimed areas!\n", this.game.run("alice /fca claim"));
        // carol claims (4, 11) for camp, so alice's (5, 11) borders Blues land and touches home at
        // a corner, and it still goes to home.
        this.game.run("carol at 72 64 184", "api claimArea carol camp", "alice at 88 64 184", "alice /fca claim");
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(5, 11)));
        this.game.run("carol /fca attack home");
        // Once carol's attack on home has started, even her chunk next to her own camp is refused.
        assertEquals("carol: Usage: You may not claim a chunk whenever a battle is going on!\n", this.game.run("carol at -184 64 -200", "carol /fca claim"));
    }

    @Test
    void baseNeedsClaimPermissionAUniqueNameFreeLandDistanceAndAKnownColour() throws Exception {
        assertEquals("bob: You do not have permission to create a Base! - Required Permission - CLAIM\n", this.game.run("bob at 1000 64 1000", "bob /fca base red far"));
        // HOME clashes with home, so base names are compared without regard to case.
        assertEquals("carol: A base with that name already exists!\n", this.game.run("carol at 1000 64 1000", "carol /fca base red HOME"));
        assertEquals("carol: This area is already claimed!\n", this.game.run("carol at 100 64 200", "carol /fca base red camp"));
        // Chunk (6, 25) is only 13 chunks from home's core, which is too close.
        assertEquals("carol: You are too close to an existing base!\n", this.game.run("carol at 100 64 400", "carol /fca base red camp"));
        assertEquals("carol: The given name does not match any registered colours!\n", this.game.run("carol at 1000 64 1000", "carol /fca base green camp"));
        // None of the failed attempts left a base behind.
        assertNull(Game.data().findBaseByName("camp"));
        // Chunk 500, 500 is far from base "far" in chunk 31, 31 (= 500 >> 4).
        this.game.run("alice at 500 64 500", "alice /fca base red far", "carol at 8000 64 8000", "carol /fca base red camp");
        assertNotNull(Game.data().findBaseByName("camp"));
    }

    @Test
    void unclaimNeedsAFactionAClaimedChunkAndClaimPermissionInItsFaction() throws Exception {
        assertEquals("dave: You need to be in a faction to be able to unclaim a chunk!\n", this.game.run("login dave", "dave at 100 64 200", "dave /fca unclaim"));
        assertEquals("alice: You are trying to unclaim a chunk that is already unclaimed!\n", this.game.run("alice at 0 64 0", "alice /fca unclaim"));
        // carol is in a faction, but not in the one owning chunk (6, 12).
        assertEquals("carol: You do not have permission to unclaim this chunk!\n", this.game.run("carol at 100 64 200", "carol /fca unclaim"));
        // bob is in Reds but holds only MEMBER, not CLAIM.
        assertEquals("bob: You do not have permission to unclaim this chunk!\n", this.game.run("bob at 100 64 200", "bob /fca unclaim"));
        assertEquals("home", Game.data().getClaims().get(ChunkPos.fromAbsolute(6, 12)));
    }

    @Test
    void attackNeedsAFactionManageAKnownBaseAndAnotherFaction() throws Exception {
        assertEquals("dave: Usage: You are not in a faction!\n", this.game.run("login dave", "dave /fca attack home"));
        // With MEMBER alone, bob may not call an attack.
        assertEquals("bob: Usage: You do not have permission to call an attack!\n", this.game.run("bob /fca attack home"));
        assertEquals("carol: Usage: That base name does not exist!\n", this.game.run("carol /fca attack nowhere"));
        assertEquals("alice: Usage: You cannot attack a Base in your own faction!\n", this.game.run("alice /fca attack home"));
        assertEquals("carol: Usage: /fca attack [baseName]\n", this.game.run("carol /fca attack"));
        // No refused attack started a battle.
        assertEquals(0, Game.data().getBattleManager().getBattles().size());
    }
}
