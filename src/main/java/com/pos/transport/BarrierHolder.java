/*
 * Eagerly created singleton that shares one two-party CyclicBarrier. Exactly two threads must call
 * await before either continues, and the barrier then resets for reuse.
 */
package com.pos.transport;

import java.util.concurrent.CyclicBarrier;

public class BarrierHolder {
    private static BarrierHolder instance = new BarrierHolder();

    private CyclicBarrier barrier = new CyclicBarrier(2);

    private BarrierHolder() {
    }

    public static BarrierHolder getInstance() {
        return instance;
    }

    public CyclicBarrier getBarrier() {
        return barrier;
    }
}
