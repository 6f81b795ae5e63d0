/*
 * Thread that passes its stored parameter map to a MapCallback once start is called.
 */
package com.lanlador.framework.pay.devapi;

import java.util.Map;

/**
 * 在独立线程中执行回调
 *
 */
class MapCallbackThread extends Thread {

    final PayCallback owner;

    private final MapCallback callback;

    private final Map params;

    MapCallbackThread(final PayCallback owner, final MapCallback callback, final Map params) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // Runs on the new thread only via start(); calling run() directly executes on the caller's
        // thread.
        callback.process(params);
    }

}
