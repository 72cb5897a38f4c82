package cc.cysavex.main.econ;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Player balances by name, kept in the STSEcon config at PlayerData.<name>.Balance and saved on
 * each change, so every Econ sees the same balance.
 */
public class Econ {

    public double getBalance(String name) {
        // A name with no entry reads as 0.
        return getConfig().getDouble("PlayerData." + name + ".Balance");
    }

    public boolean has(String name, double amount) {
        return getBalance(name) >= amount;
    }

    public void deposit(String name, double amount) {
        setBalance(name, getBalance(name) + amount);
    }

    public void withdraw(String name, double amount) {
        // No balance check is made here, so the stored value can go below zero. has is a separate
        // check.
        setBalance(name, getBalance(name) - amount);
    }

    /** Deposits the whole amount; no tax is taken. */
    public void depositPlayerTaxExmpt(String name, double amount) {
        deposit(name, amount);
    }

    private void setBalance(String name, double balance) {
        getConfig().set("PlayerData." + name + ".Balance", balance);
        // The whole STSEcon config file is written on every single change.
        Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();
    }

    private FileConfiguration getConfig() {
        // STSEcon is looked up on each call, so Econ itself holds no state.
        return Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
    }
}
