/*
 * Loop for a worker thread. Every five seconds, while HomeActivity is not finishing and autoScroll
 * is set, it advances headIndex and headCount and sends message 4657 to the activity's handler.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

/**
 * Every 5 seconds, while auto scroll is on, moves home's head adverts one page on (message 4657);
 * ends with the screen.
 */
class HomeAutoScrollRunnable implements Runnable {
    final HomeActivity activity;

    HomeAutoScrollRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (!activity.isFinishing()) {
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // An interrupt ends the loop at once. This is the only way to stop it before the
                // activity finishes.
                return;
            }
            if (activity.autoScroll && !activity.isFinishing()) {
                activity.headIndex++;
                activity.headCount++;
                activity.handler.sendEmptyMessage(4657);
            }
        }
    }
}
