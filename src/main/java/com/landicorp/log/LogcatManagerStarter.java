package com.landicorp.log;

/**
 * Runs start4 on a new thread. start4 blocks in its loop until stop is called.
 */
class LogcatManagerStarter implements Runnable {
	final LogcatManager manager;

	LogcatManagerStarter(LogcatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.start4();
	}
}
