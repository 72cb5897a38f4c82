// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Nothing runs until the host advances ticks; a delay of 0 runs on the next tick. */
public class BukkitScheduler {
    private final class Task implements BukkitTask {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.id = nextId++;
            this.runnable = runnable;
            this.period = period;
            this.due = tick + Math.max(1, delay);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(t -> t.id));
    private long tick;
    private int nextId = 1;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return ((Task) schedule(task, delay, 0)).id;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return ((Task) schedule(task, delay, Math.max(1, period))).id;
    }

    /**
     * The plugin argument of the four public methods never reaches this point, so a null or
     * disabled plugin is accepted here, unlike Bukkit, which refuses both with an exception.
     */
    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, period);
        queue.add(task);
        return task;
    }

    /** The host's tick: runs every task that is due, and reschedules the repeating ones. */
    public void tick() {
        tick++;
        while (!queue.isEmpty() && queue.peek().due <= tick) {
            Task task = queue.poll();
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " generated an exception", e);
            }
            if (task.period > 0 && !task.cancelled) {
                task.due = tick + task.period;
                queue.add(task);
            }
        }
    }
}
