/*
 * Turns an asynchronous device callback into a blocking wait. A caller blocks in await until
 * onEvent stores the event and signals, and then reads the event field.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Handler;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

class DeviceEventWaiter implements DeviceEventListener<DeviceEvent> {

    final DeviceControllerImpl controller;
    private final Object lock;
    DeviceEvent event;
    private boolean ready;

    DeviceEventWaiter(DeviceControllerImpl controller) {
        this.controller = controller;
        this.lock = new Object();
        this.ready = false;
    }

    /**
     * 等待设备事件响应
     */
    void await() throws InterruptedException {
        synchronized (lock) {
            // The ready flag lets await return at once if the event arrived before the wait began;
            // notify releases a single waiter.
            if (!ready) {
                lock.wait();
            }
        }
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    @Override
    public void onEvent(DeviceEvent event, Handler handler) {
        this.event = event;
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
    }
}
