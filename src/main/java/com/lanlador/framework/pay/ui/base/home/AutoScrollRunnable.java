package com.lanlador.framework.pay.ui.base.home;

import android.os.SystemClock;

class AutoScrollRunnable implements Runnable {
	final HomeActivity activity;

	AutoScrollRunnable(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public void run() {
		// Loops until the activity finishes; while autoPlaying is false it spins without sleeping.
		while (!activity.isFinishing()) {
			if (activity.autoPlaying) {
				SystemClock.sleep(5000L);
				// Checked again after the sleep so that a pause during the wait skips this step.
				if (activity.autoPlaying) {
					activity.headIndex = activity.headIndex + 1;
					activity.headScrollState = activity.headScrollState + 1;
					activity.handler
							.sendEmptyMessage(4657);
				}
			}
		}
	}
}
