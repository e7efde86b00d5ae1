package com.dalrevel.lorreno.business.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the calling thread: one worker per task name, so tasks of the same name run in turn.
 */
public class TaskPoolHelper {

    private static final Map<String, ExecutorService> POOLS = new HashMap<>();

    public abstract static class RunnableTask implements Runnable {
        public final String name;

        public RunnableTask(String name) {
            this.name = name;
        }
    }

    public static synchronized void addTask(RunnableTask task) {
        ExecutorService pool = POOLS.get(task.name);
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor();
            POOLS.put(task.name, pool);
        }
        pool.execute(task);
    }
}
