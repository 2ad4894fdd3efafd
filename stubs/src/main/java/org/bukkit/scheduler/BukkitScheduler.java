// Stand-in of the Bukkit API's scheduler: counts the server's ticks and runs each task when its
// tick comes; not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;
    private int lastId;

    public synchronized int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(task, tick + delay);
        return ++lastId;
    }

    /** One tick of the server's main thread: runs the tasks that are due. */
    public synchronized void tick() {
        tick++;
        List<Runnable> due = new ArrayList<>();
        tasks.entrySet().removeIf(task -> task.getValue() <= tick && due.add(task.getKey()));
        due.forEach(Runnable::run);
    }

    public synchronized long getTick() {
        return tick;
    }

    public synchronized boolean isIdle() {
        return tasks.isEmpty();
    }
}
