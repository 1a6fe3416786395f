/*
 * Calls IClaimAPI directly from test code against a world set up by game scripts, checking
 * permission queries, faction, base and claim lookups, grants, broadcasting, blacklists and
 * deletion. Each test starts from Game.REDS_WITH_HOME, which the asserts show leaves alice owning
 * Reds with base home on chunk (6, 12) while bob is logged in.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.ChunkPos;

import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** IClaimAPI, as another mod calls it through ClaimsAPI.getInstance(). */
class ClaimApiJobTest extends GameTest {

    /**
     * Block (100, 200) lies in chunk (6, 12), since 100 >> 4 is 6 and 200 >> 4 is 12, which is
     * home's core chunk.
     */
    private static final Vec3 HOME = Vec3.func_72443_a(100, 64, 200);
    private static final Vec3 FREE = Vec3.func_72443_a(0, 64, 0);

    IClaimAPI api = ClaimsAPI.getInstance();
    EntityPlayerMP alice;
    EntityPlayerMP bob;
    WorldServer world;

    @BeforeEach
    void setUp() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        this.alice = Game.player("alice");
        this.bob = Game.player("bob");
        this.world = this.alice.func_71121_q();
    }

    @Test
    void otherModsCheckLookUpClaimGrantBroadcastBlacklistAndDelete() throws Exception {
        Faction reds = this.api.getPlayerFaction(this.alice);
        assertEquals("Reds", reds.getUniqueName());
        assertTrue(this.api.canPlayerBreak(this.alice, HOME) && this.api.canPlayerPlace(this.alice, HOME) && this.api.canPlayerInteract(this.alice, HOME));
        assertFalse(this.api.canPlayerBreak(this.bob, HOME));
        assertEquals(reds, this.api.getFactionInChunk(100, 200, this.world));
        // A new Faction built from the name Reds is found in the list, so factions compare equal
        // by that name.
        assertTrue(this.api.getFactionList(this.world).contains(new Faction("Reds")));
        assertEquals("home", this.api.getBaseInChunk(100, 200, this.world).getBaseName());
        assertEquals("home", this.api.getBasesUnderFaction(reds, this.world).get(0).getBaseName());
        // With home as the only base, it is the nearest to FREE however far away it is.
        assertEquals("home", this.api.getNearestBase(FREE, this.world).getBaseName());
        assertTrue(this.api.doesPlayerFactionOwn(reds, this.alice, HOME));

        // Granting MEMBER also puts bob into Reds, as the next assert shows.
        this.api.grantPlayerPermission(reds, this.bob, PermissionLevel.MEMBER);
        assertEquals(reds, this.api.getPlayerFaction(this.bob));
        // The message reaches every member of bob's faction, and each receiver gets its own line.
        String told = this.game.run("api broadcastMessage bob hello");
        assertTrue(told.contains("alice: hello\n") && told.contains("bob: hello\n"), told);

        // Block 116 is in chunk 7, right beside home's core chunk.
        this.game.run("alice at 116 64 200");
        // A null base name still files the new chunk under home.
        this.api.claimArea(this.alice, null);
        assertEquals("home", this.api.getClaims(this.world).get(ChunkPos.fromAbsolute(7, 12)));
        this.api.unclaimArea(this.alice);
        assertNull(this.api.getClaims(this.world).get(ChunkPos.fromAbsolute(7, 12)));

        Item bucket = new Item();
        this.api.registerItemUseBlacklist(bucket);
        this.api.registerItemRightClickBlacklist(bucket);
        assertTrue(this.api.isItemInUseBlacklist(bucket) && this.api.isItemInRightClickBlacklist(bucket));

        // Claims chunk (7, 12) under a base name that no base has.
        this.api.claimArea(this.alice, "nowhere");
        this.api.deleteFaction(reds, this.world);
        assertTrue(this.api.getFactionList(this.world).isEmpty());
        assertTrue(this.api.getBaseList(this.world).isEmpty());
        // Deleting Reds removed it, its base and home's claim, but the claim filed under nowhere
        // belongs to no base and stays.
        assertEquals(Collections.singletonMap(ChunkPos.fromAbsolute(7, 12), "nowhere"), this.api.getClaims(this.world));
    }

    @Test
    void permissionsAreThoseOfTheFactionOwningThePositionOrElseThePlayersOwn() throws Exception {
        // Sets up Blues with base camp on chunk (-13, -13), since -200 >> 4 is -13.
        this.game.run("bob /fca create Blues", "op bob", "bob /fca colour blue 0000FF", "bob at -200 64 -200", "bob /fca base blue camp");
        Vec3 camp = Vec3.func_72443_a(-200, 64, -200);
        // With no position given, alice's own faction is asked, and there she holds every
        // permission.
        assertTrue(this.api.doesPlayerHavePermsAt(this.alice, null, PermissionLevel.BREAK));
        assertFalse(this.api.doesPlayerHavePermsAt(this.alice, camp, PermissionLevel.BREAK));
        // Free land grants no BREAK either, because no faction owns it.
        assertFalse(this.api.doesPlayerHavePermsAt(this.alice, FREE, PermissionLevel.BREAK));
        assertFalse(this.api.canPlayerClaim(this.alice, FREE, false));
        // Chunk (0, 0) touches no Reds claim, and only the true third argument lets alice claim
        // it.
        assertTrue(this.api.canPlayerClaim(this.alice, FREE, true));
        assertTrue(this.api.canPlayerClaim(this.alice, Vec3.func_72443_a(116, 64, 200), false));
        // Chunk (7, 12) borders home, but bob belongs to Blues.
        assertFalse(this.api.canPlayerClaim(this.bob, Vec3.func_72443_a(116, 64, 200), false));

        Faction reds = this.api.getPlayerFaction(this.alice);
        // camp belongs to Blues and FREE to nobody, so Reds owns neither place.
        assertFalse(this.api.doesPlayerFactionOwn(reds, this.alice, camp));
        assertFalse(this.api.doesPlayerFactionOwn(reds, this.alice, FREE));
        assertFalse(this.api.doesPlayerFactionOwn(reds, this.bob, HOME));
        assertNull(this.api.getBaseInChunk(0, 0, this.world));
        assertNull(this.api.getFactionInChunk(0, 0, this.world));
        // Point (-100, -100) sits in chunk (-7, -7), about 8.5 chunks from camp and 23 from home.
        assertEquals("camp", this.api.getNearestBase(Vec3.func_72443_a(-100, 64, -100), this.world).getBaseName());
    }
}
