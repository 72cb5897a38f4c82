package cc.cysavex.main.bosses;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Thin wrappers over Bukkit player calls used by boss fights.
 */
public class Abillities {
	/**
	 * Sets a Player's Speed
	 * 
	 * @param p - Player
	 * @param Value - speed (between -1 and 1)
	 */
	public static void setPlayerSpeed(Player p, float Value) {
		p.setWalkSpeed(Value);
	}
	/**
	 * Teleports a player to a specific point
	 * 
	 * @param p - Player
	 * @param L - Location
	 */
	public static void teleportPlayer(Player p, Location L) {
		p.teleport(L);
	}
	/**
	 * Burns a player 
	 * 
	 * @param p - Player
	 * @param duration - Length of burn in Ticks
	 */
	public static void burnPlayer(Player p,int duration) {
		p.setFireTicks(duration);
	}
	/**
	 * Freezes a player
	 * 
	 * @param p - Player
	 * @param duration - Time to be frozen in Ticks
	 */
	public static void freezePlayer(Player p, int duration) {
		p.setFreezeTicks(duration);
	}
	/**
	 * Tosses the player in the air
	 * 
	 * @param p - Player
	 * @param height - Y level above the player
	 */
	public static void tossPlayer(Player p, int height) {
		// Teleports straight up rather than applying velocity, so there is no upward motion, just
		// a relocation.
		p.teleport(p.getLocation().add(0,height,0));
	}
}
