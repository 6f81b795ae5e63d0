/*
 * Runnable that launches logcat for a LogcatWriter and stores the child so stop can destroy it.
 */
package com.landicorp.log;

class LogcatWriterStarter implements Runnable {
	final LogcatWriter writer;

	LogcatWriterStarter(LogcatWriter writer) {
		this.writer = writer;
	}

	@Override
	public void run() {
		writer.process = writer.startLogcat();
	}

}
