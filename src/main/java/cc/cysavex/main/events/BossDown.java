/*
 * Defines a custom Bukkit event that carries a player and a boss name given as a string. Bukkit
 * expects getHandlers and the static getHandlerList to return the same HandlerList, so one static
 * list backs both.
 */
package cc.cysavex.main.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BossDown extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private Player player;
    private String boss;

    public BossDown(Player player, String Boss) {
        this.player = player;
        this.boss = Boss;
    }

    public Player getPlayer() {
        return player;
    }

    public String getBoss() { return boss; }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }


}
