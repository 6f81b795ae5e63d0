/*
 * Exercises LogcatSimpleWriter, LogcatWriter and LogcatManager against a shell script set as
 * landi.logcat, with an appendable temporary file as the log buffer. Tests append lines with log
 * and poll the day-named output files with awaitText. ShadowSystemClock moves the day forward to
 * force a new file. tearDown and awaitLogcatsGone find the script's tail processes among this
 * JVM's descendants by the buffer path in their command line.
 */
package com.landicorp.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.landicorp.system.DeviceInfo2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The writers run "logcat" through the setting landi.logcat; here that is a small script standing
 * for the device's logcat: it follows a buffer file (the device log) and writes it to stdout, or to
 * the file given with -f. DeviceInfo2 is instrumented so that the day can be moved on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.landicorp.system")
public class LogcatWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File buffer;
	private File dir;

	@Before
	public void setUp() throws IOException {
		buffer = tmp.newFile("buffer");
		dir = tmp.newFolder("log");
		File script = tmp.newFile("lc.sh");
		// tail -n +1 starts at the first line, so lines logged before a writer starts still come
		// out.
		String follow = "tail -n +1 -f '" + buffer.getPath() + "'";
		// Keeps the value after -f. If one was given, the followed buffer is appended to that
		// file; otherwise it goes to stdout. In both cases exec makes tail replace the shell.
		Files.write(script.toPath(), ("#!/bin/sh\nout=\n"
				+ "while [ $# -gt 0 ]; do if [ \"$1\" = -f ]; then out=\"$2\"; shift; fi; shift; done\n"
				+ "if [ -n \"$out\" ]; then exec " + follow + " >> \"$out\"; fi\n"
				+ "exec " + follow + "\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(script.setExecutable(true));
		System.setProperty("landi.logcat", script.getPath());
	}

	@After
	public void tearDown() {
		System.clearProperty("landi.logcat");
		// Kills any tail still following the buffer so it cannot keep writing after the test.
		for (ProcessHandle p : logcats()) {
			p.destroy();
		}
	}

	/** The stand-in logcat processes still running (children of this test following the buffer). */
	private List<ProcessHandle> logcats() {
		List<ProcessHandle> live = new ArrayList<ProcessHandle>();
		for (Object o : ProcessHandle.current().descendants().toArray()) {
			ProcessHandle p = (ProcessHandle) o;
			// Matching on the buffer path selects only the tails for this test's buffer. A process
			// with no visible command line does not match.
			if (p.isAlive() && p.info().commandLine().orElse("").contains(buffer.getPath())) {
				live.add(p);
			}
		}
		return live;
	}

	private void awaitLogcatsGone() throws InterruptedException {
		// Allows up to 100 × 50 ms = 5 s for every tail to exit.
		for (int i = 0; i < 100 && !logcats().isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(0, logcats().size());
	}

	private void log(String line) throws IOException {
		try (FileWriter w = new FileWriter(buffer, true)) {
			w.write(line + "\n");
		}
	}

	private File today(String suffix) {
		// Uses DeviceInfo2's date string, which follows ShadowSystemClock because that package is
		// instrumented.
		return new File(dir, DeviceInfo2.getDateString() + suffix);
	}

	private static String awaitText(File file, String text) throws Exception {
		String content = "";
		for (int i = 0; i < 200; i++) {
			// A missing file reads as empty. Polls for up to 200 × 50 ms = 10 s.
			content = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
			if (content.contains(text)) {
				return content;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(file + " lacks " + text + ": " + content);
	}

	/** The manager keeps the logcat it started once its start pause is over. */
	private static Process awaitProcess(LogcatManager manager, Process before) throws InterruptedException {
		// Waits up to 5 s for a process other than before; it may return the old process, or null,
		// if none appears.
		for (int i = 0; i < 100 && (manager.process == null || manager.process == before); i++) {
			Thread.sleep(50);
		}
		return manager.process;
	}

	@Test
	public void simpleWriterStampsLinesAndRollsOnANewDayAndADeletedFile() throws Exception {
		LogcatSimpleWriter writer = new LogcatSimpleWriter();
		writer.setLogDir(dir.getPath());
		writer.startAsync();
		log("I/pay( 12): first");
		File day1 = today("_logcat.txt");
		String first = awaitText(day1, "first");
		// The simple writer reads logcat's output itself and stamps each line with HH:mm:ss.SSS,
		// ending it with CRLF.
		assertTrue(first, first.matches("\\[\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\] I/pay\\( 12\\): first\r\n"));

		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		log("I/pay( 12): second");
		File day2 = today("_logcat.txt");
		assertFalse(day1.equals(day2));
		awaitText(day2, "second");
		// Once the day has moved on, new lines go only to the new day's file.
		assertFalse(awaitText(day1, "first").contains("second"));

		assertTrue(day2.delete());
		log("I/pay( 12): third");
		String reopened = awaitText(day2, "third");
		// After its file is deleted, the writer creates a new one holding only later lines.
		assertFalse(reopened.contains("second"));
		writer.stop();
		// Logged after stop; the check below then requires every tail to have exited.
		log("I/pay( 12): last");
		awaitLogcatsGone();
	}

	@Test
	public void writerHandsTheFileToLogcatUntilStopped() throws Exception {
		LogcatWriter writer = new LogcatWriter();
		writer.setLogDir(dir.getPath());
		writer.setBuffer(LogcatWriter.BUFFER_RADIO);
		log("D/RILJ( 7): radio on");
		writer.startAsync();
		File file = today("_radio_logcat.txt");
		// LogcatWriter passes the file to logcat with -f, so it holds the raw line with LF and no
		// stamp, even though the line was logged before start.
		assertEquals("D/RILJ( 7): radio on\n", awaitText(file, "radio on"));
		writer.stop();
		awaitLogcatsGone();
	}

	@Test
	public void managerRestartsLogcatInANewFileEachDay() throws Exception {
		LogcatManager manager = new LogcatManager();
		manager.setLogDir(new File(dir, "events").getPath());
		manager.setBuffer(LogcatManager.BUFFER_EVENTS);
		log("I/am_proc_start( 100): [0,1,com.valnenor.zhifu]");
		manager.startAsync();
		File day1 = new File(dir, "events/" + DeviceInfo2.getDateString() + "_event_logcat.txt");
		awaitText(day1, "am_proc_start");
		Process first = awaitProcess(manager, null);

		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		log("I/am_proc_died( 100): [0,1,com.valnenor.zhifu]");
		File day2 = new File(dir, "events/" + DeviceInfo2.getDateString() + "_event_logcat.txt");
		String next = awaitText(day2, "am_proc_died");
		// The restarted logcat replays the buffer from its first line, so the new day's file
		// begins with the earlier entry.
		assertTrue(next.startsWith("I/am_proc_start"));
		awaitProcess(manager, first);
		// The first day's process must be dead once the manager has started the next one.
		assertFalse(first.isAlive());
		manager.stop();
		awaitLogcatsGone();
	}
}
