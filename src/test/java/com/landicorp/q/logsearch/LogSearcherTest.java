/*
 * Checks LogSearcher.main, which takes its settings from static fields and prints to standard
 * output, against small generated logcat files. runMain sets the path and the target delta and
 * resets lineNumber so a count from an earlier run does not carry over. It captures System.out and
 * restores it in a finally block, even when main throws.
 */
package com.landicorp.q.logsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogSearcherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String runMain(File log, int delta) {
		LogSearcher.logPath = log.getPath();
		LogSearcher.targetDelta = delta;
		LogSearcher.lineNumber = 0;
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			LogSearcher.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void mainReportsTheFirstIndexLineWithTheTargetDelta() throws Exception {
		File log = tmp.newFile("2014-08-10_logcat.txt");
		assertTrue(LogSearcher.writeFile(log, "[10:00:00.000] I/boot( 1): start\n"
				+ "[10:00:01.000] I/landi_tag_exchange:10/12 bytes\n"
				+ "[10:00:02.000] I/landi_tag_other: no index here\n"
				+ "[10:00:03.000] I/landi_tag_exchange:12/16 bytes\n"
				+ "[10:00:04.000] I/landi_tag_exchange:1/5 bytes\n", false));

		String found = runMain(log, 4);
		assertTrue(found.contains("line:[10:00:01.000] I/landi_tag_exchange:10/12 bytes"));
		assertFalse(found.contains("no index here"));
		assertTrue(found.contains("#########line no:4###########"));
		assertFalse(found.contains("1/5"));
		assertTrue(found.endsWith("Hello World!" + System.lineSeparator()));

		// No index pair matches 9, so each of the three index lines is printed once and no line
		// number is reported.
		String missed = runMain(log, 9);
		assertFalse(missed.contains("line no"));
		assertEquals(3, missed.split("line:", -1).length - 1);
	}

	@Test
	public void mainReadsAnIndexWithASpaceAfterTheSlash() throws Exception {
		File log = tmp.newFile("2014-08-11_logcat.txt");
		assertTrue(LogSearcher.writeFile(log, "[10:00:00.000] I/landi_tag_exchange:10/ 12 bytes\n"
				+ "[10:00:01.000] I/landi_tag_exchange:12/ 16 bytes\n", false));

		String found = runMain(log, 4);
		assertTrue(found.contains("#########line no:2###########"));
	}
}
