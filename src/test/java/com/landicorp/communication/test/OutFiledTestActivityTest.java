/*
 * Runs one round of OutFiledTestActivity against a loopback echo server. System properties point
 * the activity at the server, the log directory moves to a temporary folder, and the telephony
 * shadow supplies operator, SIM serial, cell and data state. The test clicks Start, waits for five
 * echoed connections, and drops mobile data. It then waits for "finished" in the on-screen log and
 * checks both that log and the result file.
 */
package com.landicorp.communication.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.landicorp.log.LogDirectory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * One round of the field test against a local echo server: mobile data is on when the round
 * starts; the phone's network (this test) takes it down once the five connections are done, as the
 * switch the test asks for would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutFiledTestActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Connections the echo thread has finished with, counted whether or not they ended cleanly.
	 */
	private final AtomicInteger served = new AtomicInteger();
	/**
	 * Captured before the test changes it, so clear can restore the shared log directory.
	 */
	private final String logDirBefore = LogDirectory.getLogDir();

	@After
	public void clear() {
		System.clearProperty("landi.outfield.host");
		System.clearProperty("landi.outfield.port");
		LogDirectory.setLogDir(logDirBefore);
	}

	private void echo(final ServerSocket server) {
		Thread t = new Thread() {
			public void run() {
				// Serves one connection at a time, echoing each byte until the client closes.
				// After the server closes, accept throws and the loop ends, which may add one last
				// count.
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						InputStream in = s.getInputStream();
						OutputStream out = s.getOutputStream();
						for (int b; (b = in.read()) >= 0;) {
							out.write(b);
						}
					} catch (Exception e) {
						// closed
					}
					served.incrementAndGet();
				}
			}
		};
		// A daemon thread, so a thread still blocked in accept cannot keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void runsOneRoundAgainstTheServerAndWritesTheResult() throws Exception {
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		echo(server);
		System.setProperty("landi.outfield.host", "127.0.0.1");
		System.setProperty("landi.outfield.port", String.valueOf(server.getLocalPort()));
		File logDir = tmp.newFolder("TestLog");
		LogDirectory.setLogDir(logDir.getPath());

		OutFiledTestActivity activity = Robolectric.buildActivity(OutFiledTestActivity.class).setup().get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		ShadowTelephonyManager phone = shadowOf(tm);
		// Makes lookups for subscription id -1 return this same shadowed manager, so the values
		// set below are the ones that lookup finds.
		phone.setTelephonyManagerForSubscriptionId(-1, tm);
		// Together with LAC 4100 and CID 31, this operator yields the log line "460, 00, 4100,
		// 31": its first three digits, then the rest.
		phone.setNetworkOperator("46000");
		phone.setSimSerialNumber("89860012345678901234");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4100, 31);
		phone.setCellLocation(cell);
		phone.setDataEnabled(true);
		phone.setDataState(TelephonyManager.DATA_CONNECTED);
		// A single round, which the first log line shows as "1#1".
		activity.callCount = 1;

		// The screen's root holds the Start button first and, second, a container whose first
		// child is the log TextView.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Button start = (Button) screen.getChildAt(0);
		TextView logView = (TextView) ((ViewGroup) screen.getChildAt(1)).getChildAt(0);
		assertEquals("Start", start.getText().toString());
		start.performClick();
		// Waits up to 300 × 20 ms = 6 s for the five connections.
		for (int i = 0; i < 300 && served.get() < 5; i++) {
			Thread.sleep(20);
		}
		phone.setDataEnabled(false);
		phone.setDataState(TelephonyManager.DATA_DISCONNECTED);
		String log = "";
		// Idles the main looper on every pass so text posted to the log view is applied, for up to
		// 6 s.
		for (int i = 0; i < 300 && !log.contains("finished"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			log = logView.getText().toString();
		}
		server.close();

		// The log must open with the round counter, the operator and cell line, and then the data
		// switch being turned on.
		assertTrue(log, log.startsWith("执行次数1#1\n460, 00, 4100, 31\nopenMobileData...\nopenMobileData:true"));
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
		// exactly the number of success markers.
		assertEquals(5, log.split("数据连接通讯 成功", -1).length - 1);
		assertTrue(log, log.contains("closeMobileData:true"));
		String result = new String(Files.readAllBytes(new File(logDir, "case_OutFieldTest_result_log.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(result, result.contains("$Information$测试地点:TestSite ^!^ SIM卡CCID:89860012345678901234 ^!^ "));
		// Five connections with 25 sends and 25 receives means five exchanges per connection, all
		// counted as successful.
		assertTrue(result, result.contains("$Result$基站信息:1/1 ^!^ 成功率:100% ^!^ 呼叫:1/1 ^!^ call成功率:100.0% ^!^ "
				+ "TCP连接:5/5 ^!^ conn成功率:100.0% ^!^ 发送:25/25 ^!^ send成功率:100.0% ^!^ 接收:25/25 ^!^ "
				+ "rcv成功率:100.0% ^!^ CloseTcp:5/5 ^!^ CloseTcp成功率:100.0% ^!^ 挂断:1/1 ^!^ off成功率:100.0% ^!^ \r\n"));
		// A general log file, named from DeviceInfo2's log file prefix, must also exist.
		assertTrue(new File(logDir, com.landicorp.system.DeviceInfo2.getLogFilePrefix() + "_log.txt").isFile());
	}
}
