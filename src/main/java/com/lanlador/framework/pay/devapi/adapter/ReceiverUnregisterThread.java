/*
 * Unregisters the controller's Bluetooth receiver off the caller's thread, and prints rather than
 * throws if it was never registered or is already removed.
 */
package com.lanlador.framework.pay.devapi.adapter;

class ReceiverUnregisterThread extends Thread {
    final CardSignInController controller;

    ReceiverUnregisterThread(CardSignInController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.activity.unregisterReceiver(controller.discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
