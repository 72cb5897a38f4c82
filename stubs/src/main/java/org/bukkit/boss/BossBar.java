// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private final List<Player> players = new ArrayList<>();
    private double progress = 1.0;
    private boolean visible = true;

    /**
     * The style argument is ignored and not kept, unlike Bukkit, whose bars report their style
     * through getStyle.
     */
    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public double getProgress() {
        return progress;
    }

    /** Takes 0.0 to 1.0 and throws outside it. */
    public void setProgress(double value) {
        if (value < 0 || value > 1) {
            throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + value + ")");
        }
        progress = value;
    }
}
