package cc.cysavex.main.hooks;

import cc.cysavex.main.Main;
import cc.cysavex.vault.Eco;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;

public class VaultHook {

    /**
     * Reads the plugin through Main.getInstance when the object is built; the constructor registers
     * a new Eco as the server's Vault Economy.
     */
    private Main plugin = Main.getInstance;
    public VaultHook()
    {
        plugin.getServer().getServicesManager().register(Economy.class, new Eco(), plugin, ServicePriority.Normal);


    }



}
