/*
 * Keeps one lazily built registry of per-channel thread pools plus a small table of stored
 * futures. The first getExecutor call for a channel creates five single-thread pools, so each slot
 * from 0 to 4 is its own serial queue for that channel; later calls reuse them. setFuture records
 * a future by slot, so that cancelAll can cancel and log every stored one. All access is
 * synchronized on the registry.
 */
package com.pos.transport;

import com.pos.sdk.driver.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorRegistry {
    /**
     * SLOT_LAST and SLOT_SIX fit only the seven-entry futures array. getExecutor accepts slots 0
     * to 4, and ArrayList.get throws IndexOutOfBoundsException above that.
     */
    public static int SLOT_COMMAND = 0;
    public static int SLOT_RESPONSE = 1;
    public static int SLOT_SECONDARY = 2;
    public static int SLOT_TERTIARY = 3;
    public static int SLOT_QUATERNARY = 4;
    public static int POOL_SIZE = 5;
    public static int SLOT_LAST = 5;
    public static int SLOT_SIX = 6;
    public static int FUTURE_SLOTS = 7;

    private static ExecutorRegistry instance;
    private HashMap executorsByType = new HashMap();
    private Future[] futures = new Future[FUTURE_SLOTS];

    private ExecutorRegistry() {
    }

    public static synchronized ExecutorRegistry getInstance() {
        if (instance == null) {
            instance = new ExecutorRegistry();
        }
        return instance;
    }

    public synchronized ThreadPoolExecutor getExecutor(Channel channel, int slot) {
        // Channels are map keys, so channels that are equal under their equals and hashCode share
        // one set of pools.
        ArrayList executors = (ArrayList) executorsByType.get(channel);
        if (executors == null) {
            executors = new ArrayList(POOL_SIZE);
            // Five pools are added, matching POOL_SIZE, and each has exactly one thread.
            executors.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executors.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executors.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executors.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executors.add((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
            executorsByType.put(channel, executors);
        }
        return (ThreadPoolExecutor) executors.get(slot);
    }

    public synchronized void setFuture(int slot, Future future) {
        futures[slot] = future;
    }

    public synchronized void cancelAll() {
        // cancel every stored future
        for (Future f : futures) {
            if (f != null) {
                // cancel(true) also interrupts a running task; cancelled futures stay in the array
                // afterwards.
                f.cancel(true);
            }
        }

        // log the state of each stored future
        int index = 0;
        // index counts only non-null futures, so the logged number is a future's order among the
        // stored ones, not its slot.
        for (Future f : futures) {
            if (f != null) {
                LogUtil.log("ExecutorFactory", index++ + "isCancelled:" + f.isCancelled() + " isDone:" + f.isDone());
            }
        }
    }
}
