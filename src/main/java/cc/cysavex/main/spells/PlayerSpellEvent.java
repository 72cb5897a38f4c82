/*
 * A custom Bukkit event that carries the casting player and a spell name.
 */
package cc.cysavex.main.spells;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSpellEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private Player player;
    private String spell;

    public PlayerSpellEvent(Player player, String Spell) {
        this.player = player;
        this.spell = Spell;
    }

    public Player getPlayer() {
        return player;
    }
    public String getSpell(){
    	return spell;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit looks this static method up when registering listeners, so it must stay public and
     * static and return the same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
