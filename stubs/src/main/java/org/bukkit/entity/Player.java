// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements OfflinePlayer, CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private String actionBar;
    private boolean sneaking;
    private boolean flying;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private int foodLevel = 20;
    private int totalExperience;

    /** An offline-mode player: the UUID follows from the name, so it is the same on every join. */
    public Player(String name) {
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().echo("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** Every line this player was sent, as text without colour codes. */
    public List<String> getMessages() {
        List<String> lines = new ArrayList<>();
        messages.forEach(m -> lines.add(ChatColor.stripColor(m)));
        return lines;
    }

    /** The last action bar this player was sent, as the player sees it. */
    public String getActionBar() {
        return actionBar;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** A teleport is a move (PlayerTeleportEvent is a PlayerMoveEvent): PlayerMoveEvent fires. */
    @Override
    public boolean teleport(Location to) {
        super.teleport(to);
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this));
        return true;
    }

    public BlockFace getFacing() {
        return new BlockFace[] {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST}[Math.floorMod(Math.round(getLocation().getYaw() / 90f), 4)];
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * Both speed setters keep any value here; Bukkit throws for a value outside -1 to 1.
     */
    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }

    public void setFlySpeed(float value) {
        flySpeed = value;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    /** Adds experience points; a negative amount takes them away, down to 0. */
    public void giveExp(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
    }

    /**
     * This stub plays nothing; Bukkit sends the sound to this player's client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        /** A dead player comes back at full health (PlayerRespawnEvent); a living one is left as is. */
        public void respawn() {
            if (isDead()) {
                revive();
                Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(Player.this));
            }
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            // Chat and system types show nothing here; Bukkit sends them to the client.
            if (type == ChatMessageType.ACTION_BAR) {
                actionBar = BaseComponent.toPlainText(components);
                Bukkit.getServer().echo("[" + name + " action bar] " + actionBar);
            }
        }
    }
}
