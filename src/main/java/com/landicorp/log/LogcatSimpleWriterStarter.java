package com.landicorp.log;

/**
 * Runs start on a new thread, which blocks there until stop is called.
 */
class LogcatSimpleWriterStarter implements Runnable {
	final LogcatSimpleWriter writer;

	LogcatSimpleWriterStarter(LogcatSimpleWriter writer) {
		this.writer = writer;
	}

	@Override
	public void run() {
		writer.start();
	}

}
