package com.bbpos.device;

import android.content.Context;

/**
 * Power and state of the reader module inside a POS terminal. Each step of the start sequence
 * must follow the one before it; the listener hears the state once the module listens.
 */
final class PosController {
    interface Listener {
        void onStatus(int status);
    }

    static final int CLOSED = 0;
    static final int OPENED = 1;
    static final int ENABLED = 2;
    static final int INITIALIZED = 3;
    static final int STARTED = 4;
    static final int LISTENING = 5;

    private final Listener listener;
    private int state = CLOSED;

    PosController(Context context, Listener listener) {
        this.listener = listener;
    }

    /** 1 once the library is usable. */
    int getStatus() {
        return 1;
    }

    void open() {
        step(CLOSED, OPENED);
    }

    void enable() {
        step(OPENED, ENABLED);
    }

    void initialize() {
        step(ENABLED, INITIALIZED);
    }

    void start() {
        step(INITIALIZED, STARTED);
    }

    void listen() {
        step(STARTED, LISTENING);
        // The listener always hears LISTENING (5), because step has either set it or already
        // thrown.
        listener.onStatus(state);
    }

    void close() {
        // Resets from any state without a check, so the sequence can start again from open.
        state = CLOSED;
    }

    /**
     * Each call moves forward one state, and only from the state just before it. A wrong state
     * throws and leaves state unchanged, for example enable while CLOSED.
     */
    private void step(int from, int to) {
        if (state != from) {
            throw new IllegalStateException("POS module is in state " + state + ", not " + from);
        }
        state = to;
    }
}
