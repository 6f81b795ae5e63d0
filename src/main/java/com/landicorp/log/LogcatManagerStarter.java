package com.landicorp.log;

/**
 * Runs start on a new thread. start blocks in its loop until stop is called.
 */
class LogcatManagerStarter implements Runnable {
	final LogcatManager manager;

	LogcatManagerStarter(LogcatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.start();
	}
}
