/*
 * Checks what the client holds and shows: the claim and colour maps kept in ClientEventHandler's
 * static fields, the base name drawn over the hotbar, and chat lines dropped with a warning.
 */
package cydenex.claimsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cydenex.claimsapi.client.ClientEventHandler;
import cydenex.claimsapi.util.ChunkPos;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/** The client's side: claim data synced to it, the base name above the hotbar, the chat filter. */
class ClientJobsTest extends GameTest {

    @Test
    void claimDataReachesTheClientOnEveryChangeAndOnLogin() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        // Creating the base alone already pushed its one claim to the client.
        assertEquals(Collections.singletonMap(ChunkPos.fromAbsolute(6, 12), "home"), ClientEventHandler.clientClaimsMap);
        this.game.run("alice at 116 64 200", "alice /fca claim");
        assertEquals("home", ClientEventHandler.clientClaimsMap.get(ChunkPos.fromAbsolute(7, 12)));
        this.game.restart();
        // Clearing the map after the restart leaves the login packet as the only source of the two
        // entries checked below.
        ClientEventHandler.clientClaimsMap.clear();
        this.game.run("login alice");
        assertEquals(2, ClientEventHandler.clientClaimsMap.size());
        assertEquals(Integer.valueOf(0xFF0000), ClientEventHandler.colourMap.get("home"));
    }

    @Test
    void hudShowsTheBaseNameInItsColourAboveTheHotbar() throws Exception {
        this.game.run(Game.REDS_WITH_HOME);
        assertEquals("screen: home at 148 188 colour FF0000\n", this.game.run("render"));
        // Block 95.5 floors into chunk 5, outside home, so nothing is drawn.
        assertEquals("", this.game.run("alice at 95.5 64 200", "render"));
    }

    @Test
    void chatWithJndiOrLdapIsDroppedByTheClientWithAWarning() throws Exception {
        this.game.run("login alice", "login bob");
        String warning = "alice: The people you're playing with might not be as trustworthy as they seem.\n";
        // alice gets the warning in place of bob's line while bob still sees it, and the
        // upper-case JNDI below is caught too.
        assertEquals(warning + "bob: <bob> see jndi:x\n", this.game.run("bob say see jndi:x"));
        assertEquals(warning + "bob: <bob> see ldap:x\n", this.game.run("bob say see ldap:x"));
        assertEquals(warning + "bob: <bob> see JNDI:x\n", this.game.run("bob say see JNDI:x"));
        assertEquals("alice: <bob> hello\nbob: <bob> hello\n", this.game.run("bob say hello"));
    }
}
