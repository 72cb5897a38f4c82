/*
 * Adapts the name-keyed balances of Econ to Vault's Economy interface, so other plugins can read,
 * check, deposit and withdraw money through Vault. Every OfflinePlayer overload passes
 * player.getName(), and no world-aware overload reads worldName, so all of them reach one balance
 * per name. The bank methods reuse those same balances, while bank membership and ownership
 * queries answer NOT_IMPLEMENTED. Account checks and account creation return true without calling
 * Econ.
 */
package cc.cysavex.vault;

import cc.cysavex.main.econ.Econ;

import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class Eco  implements Economy
{

    /**
     * Each Eco makes its own Econ, and every balance read or write in this class goes through this
     * one field.
     */
    Econ econ = new Econ();

    public Eco()
    {
    }

    public EconomyResponse bankBalance(String name)
    {
        // Uses the named balance as both the amount and the balance, and reports SUCCESS whether
        // or not a bank of that name was ever created.
        return new EconomyResponse(econ.getBalance(name), econ.getBalance(name), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse bankDeposit(String name, double amount)
    {
        econ.deposit(name, amount);
        // The balance is read after Econ.deposit has run, so the response shows the account after
        // the deposit.
        return new EconomyResponse(amount, econ.getBalance(name), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse bankHas(String name, double amount)
    {
        if(econ.has(name, amount))
        {
            // In both branches the amount field echoes the requested amount, and only the response
            // type and message differ.
            return new EconomyResponse(amount, econ.getBalance(name), EconomyResponse.ResponseType.SUCCESS, "");
        }
        else
        {
            // Callers see the message "Fault" when the balance is short.
            return new EconomyResponse(amount, econ.getBalance(name), EconomyResponse.ResponseType.FAILURE, "Fault");
        }

    }

    public EconomyResponse bankWithdraw(String name, double amount)
    {
        // Banks are player balances by name, so this withdraws like withdrawPlayer.
        return withdrawPlayer(name, amount);
    }

    public EconomyResponse createBank(String name, String player)
    {
        // Nothing is created and the player argument is not read; the caller just gets the current
        // balance of the name with SUCCESS.
        return new EconomyResponse(econ.getBalance(name), econ.getBalance(name), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse createBank(String name, OfflinePlayer player)
    {
        return new EconomyResponse(econ.getBalance(name), econ.getBalance(name), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public boolean createPlayerAccount(String playerName) {
        // Returns true without calling Econ, which matches hasAccount reporting an account for
        // every name.
        return true;
    }

    public boolean createPlayerAccount(OfflinePlayer player) {
        return true;
    }

    public boolean createPlayerAccount(String playerName, String worldName) {
        return true;
    }

    public boolean createPlayerAccount(OfflinePlayer player, String worldName) {
        return true;
    }

    public String currencyNamePlural()
    {
        return "Dollars";
    }

    public String currencyNameSingular()
    {
        return "Dollar";
    }

    public EconomyResponse deleteBank(String name){
        // Reports NOT_IMPLEMENTED but still fills in the name's current balance rather than zeros.
        return new EconomyResponse(econ.getBalance(name), econ.getBalance(name), EconomyResponse.ResponseType.NOT_IMPLEMENTED, "");
    }

    public EconomyResponse depositPlayer(String playerName, double amount)
    {

        econ.deposit(playerName, amount);

        return new EconomyResponse(amount, econ.getBalance(playerName), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount)
    {
        // Looks up the account by player.getName(), so this reaches the same balance as the String
        // overload.
        econ.deposit(player.getName(), amount);
        return new EconomyResponse(amount, econ.getBalance(player.getName()), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse depositPlayer(String playerName, String worldName, double amount)
    {
        // worldName is not read, so a deposit counts toward the same balance in every world.
        econ.deposit(playerName, amount);
        return new EconomyResponse(amount, econ.getBalance(playerName), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount)
    {
        econ.deposit(player.getName(), amount);
        return new EconomyResponse(amount, econ.getBalance(player.getName()), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public String format(double amount) {
        // The pattern is built from fractionalDigits: with 2 it is "$%.2f", so 3.456 formats as
        // "$3.46", and changing fractionalDigits also changes this output.
        return String.format("$%." + fractionalDigits() + "f", amount);
    }

    public int fractionalDigits() {
        return 2;
    }

    public double getBalance(String playerName) {
        return econ.getBalance(playerName);
    }

    public double getBalance(OfflinePlayer player) {
        return econ.getBalance(player.getName());
    }

    public double getBalance(String playerName, String worldName) {
        return econ.getBalance(playerName);
    }

    public double getBalance(OfflinePlayer player, String worldName) {
        return econ.getBalance(player.getName());
    }

    public List<String> getBanks() {
        return null;
    }

    public String getName() {
        return "Seco";
    }

    public boolean has(String playerName, double amount) {
        // The OfflinePlayer and world-aware versions below reach this same Econ.has check by name.
        return econ.has(playerName, amount);
    }

    public boolean has(OfflinePlayer player, double amount) {
        return econ.has(player.getName(), amount);
    }

    public boolean has(String playerName, String worldName, double amount) {
        return econ.has(playerName, amount);
    }

    public boolean has(OfflinePlayer player, String worldName, double amount) {
        return econ.has(player.getName(), amount);
    }

    public boolean hasAccount(String playerName) {
        return true;
    }

    public boolean hasAccount(OfflinePlayer player) {
        return true;
    }

    public boolean hasAccount(String playerName, String worldName) {
        return true;
    }

    public boolean hasAccount(OfflinePlayer player, String worldName) {
        return true;
    }

    public boolean hasBankSupport() {
        // Tells Vault callers there is no bank support, even though the bank methods above still
        // answer from player balances.
        return false;
    }

    public EconomyResponse isBankMember(String name, String player){
        // The membership and ownership queries return zero amounts with NOT_IMPLEMENTED.
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, "");
    }

    public EconomyResponse isBankMember(String name, OfflinePlayer player){
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, "");
    }

    public EconomyResponse isBankOwner(String name, String player){
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, "");
    }

    public EconomyResponse isBankOwner(String name, OfflinePlayer player){
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, "");
    }

    public boolean isEnabled() {
        // Reports the economy as enabled from construction, with no setup step first.
        return true;
    }

    public EconomyResponse withdrawPlayer(String playerName, double amount)
    {
        // A short balance fails and leaves the account as it was; otherwise the reported balance
        // comes after Econ.withdraw has run.
        if (!econ.has(playerName, amount)) return new EconomyResponse(0, econ.getBalance(playerName), EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        econ.withdraw(playerName, amount);
        // With a balance of 10, withdrawing 15 returns FAILURE with amount 0 and balance 10, while
        // withdrawing 4 returns SUCCESS with amount 4 and whatever balance Econ reports
        // afterwards.
        return new EconomyResponse(amount, econ.getBalance(playerName), EconomyResponse.ResponseType.SUCCESS, "");
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount)
    {
        // The other withdraw overloads forward here, so each of them goes through the same funds
        // check before Econ.withdraw.
        return withdrawPlayer(player.getName(), amount);
    }

    public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount)
    {
        // worldName is dropped, so a withdrawal in any world draws on the one balance per name.
        return withdrawPlayer(playerName, amount);
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, String worldName, double amount)
    {
        return withdrawPlayer(player.getName(), amount);
    }

}
