package cc.cysavex.main.hooks;

import cc.cysavex.main.Main;

public class VaultHook {

    /**
     * Reads the plugin through Main.getInstance when the object is built; the constructor itself
     * does nothing.
     */
    private Main plugin = Main.getInstance;
    public VaultHook()
    {



    }



}
