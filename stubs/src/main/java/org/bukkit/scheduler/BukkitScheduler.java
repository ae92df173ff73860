package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of Bukkit's BukkitScheduler for the stand-in server in stubs/: tasks run on the server
 * thread when the server has ticked far enough, 20 ticks a second.
 */
public class BukkitScheduler {

    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs on the next tick. */
    public void runTask(JavaPlugin plugin, Runnable runnable) {
        scheduleSyncDelayedTask(plugin, runnable, 1);
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), runnable));
        return tasks.size();
    }

    /** One tick: runs the tasks now due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.runnable().run());
    }

    public long getCurrentTick() {
        return currentTick;
    }
}
