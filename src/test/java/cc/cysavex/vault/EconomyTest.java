/*
 * Checks the plugin's money features from outside: the Vault economy that another plugin finds
 * through the services manager, vote rewards sent as Votifier events, start-up without Vault and
 * Votifier, and balances shared by Econ and Eco objects. Each test reads values back through a
 * route other than the one that wrote them.
 */
package cc.cysavex.vault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.main.econ.Econ;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EconomyTest extends PluginTest {

    private Economy economy() {
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    @Test
    void anotherPluginUsesTheVaultEconomyThroughTheServicesManager() {
        Economy economy = economy();
        assertEquals("Seco", economy.getName());
        // Balances are kept by name, and no join is needed first: 10 then 5 gives an amount of 5
        // and a balance of 15.
        economy.depositPlayer("Steve", 10);
        EconomyResponse response = economy.depositPlayer("Steve", 5);
        assertEquals(5.0, response.amount);
        assertEquals(15.0, response.balance);
        assertTrue(response.transactionSuccess());
        assertFalse(economy.has("Steve", 20));
        assertEquals(11.0, economy.withdrawPlayer("Steve", 4).balance);
        // Withdrawing 20 from 11 fails and leaves the balance at 11.
        EconomyResponse shortOfFunds = economy.withdrawPlayer("Steve", 20);
        assertFalse(shortOfFunds.transactionSuccess());
        assertEquals(11.0, shortOfFunds.balance);

        // Steve joins only after the money has moved, so the same 11 must come back by Player,
        // through a fresh Eco, and from the saved PlayerData entry.
        Player steve = server.join("Steve");
        assertEquals(11.0, economy.getBalance(steve));
        assertEquals(11.0, new Eco().getBalance("Steve"));
        assertEquals(11.0, saved().getDouble("PlayerData.Steve.Balance"));
    }

    @Test
    void eachVotePaysMoreAndIsAnnouncedToEveryone() {
        Player alex = server.join("Alex");
        Bukkit.getPluginManager().callEvent(new VotifierEvent(new Vote("Steve")));
        // Steve never joined. The first vote pays 2500 and the second pays 3000, so the balance is
        // 5500, and both announcements reach Alex, who is online.
        assertEquals(2500.0, economy().getBalance("Steve"));
        Bukkit.getPluginManager().callEvent(new VotifierEvent(new Vote("Steve")));
        assertEquals(5500.0, economy().getBalance("Steve"));
        assertEquals(2, saved().getInt("PlayerData.Steve.Votes"));
        assertEquals(java.util.List.of("Steve Just Voted and got $2500.0", "Steve Just Voted and got $3000.0"), alex.getMessages());
    }

    @Test
    void withoutVaultOrVotifierThePluginStillStarts() throws Exception {
        // The default server is shut down first, so that start can build one without Vault and
        // Votifier.
        server.shutdown();
        start("Vault", "Votifier");
        assertTrue(plugin.isEnabled());
        assertNull(Bukkit.getServicesManager().getRegistration(Economy.class));
        Bukkit.getPluginManager().callEvent(new VotifierEvent(new Vote("Steve")));
        assertEquals(0, config().getInt("PlayerData.Steve.Votes"));
    }

    @Test
    void econKeepsOneBalanceANameForEveryInstance() {
        Econ first = new Econ();
        Econ second = new Econ();
        assertEquals(0.0, first.getBalance("Nobody"));
        assertTrue(first.has("Nobody", 0));
        first.deposit("Steve", 100);
        // The two instances share one balance per name: 100 − 30 + 5 = 75, read back through
        // first.
        second.withdraw("Steve", 30);
        second.depositPlayerTaxExmpt("Steve", 5);
        assertEquals(75.0, first.getBalance("Steve"));
        assertTrue(first.has("Steve", 75));
        assertFalse(first.has("Steve", 75.01));
        first.withdraw("Steve", 80);
        assertEquals(-5.0, second.getBalance("Steve"), "withdraw has no floor");
    }

    @Test
    void ecoAnswersForBanksAndWorlds() {
        Eco eco = new Eco();
        eco.depositPlayer("Steve", 10);
        // Bank calls answer from the player's balance under that name: 10 is short of 50, so the
        // response is FAILURE with the message Fault.
        EconomyResponse shortFunds = eco.bankHas("Steve", 50);
        assertEquals(EconomyResponse.ResponseType.FAILURE, shortFunds.type);
        assertEquals("Fault", shortFunds.errorMessage);
        assertTrue(eco.bankHas("Steve", 10).transactionSuccess());
        assertEquals(EconomyResponse.ResponseType.NOT_IMPLEMENTED, eco.deleteBank("Steve").type);
        // The world is ignored: 10 covers 10 but not 11, and a deposit of 3 in world brings 10 to
        // 13.
        assertTrue(eco.has("Steve", "world", 10));
        assertFalse(eco.has("Steve", "world", 11));
        assertEquals("$1234.50", eco.format(1234.5));
        assertEquals(13.0, eco.depositPlayer("Steve", "world", 3).balance);
        assertFalse(eco.hasBankSupport());
    }
}
