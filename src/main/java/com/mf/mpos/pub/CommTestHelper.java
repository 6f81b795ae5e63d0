package com.mf.mpos.pub;

import android.content.Context;
import android.util.Log;

import com.mf.mpos.pub.result.CommTestResult;

import java.util.Arrays;

/**
 * Link test: echoes frames of growing size through the reader (Controler.CommTest) and logs how
 * many came back unchanged, under the given log name.
 */
public class CommTestHelper {
	static String TAG = "CommTestHelper";

	public static void test(Context context, String logurl) {
		int ok = 0;
		int rounds = 8;
		for (int i = 1; i <= rounds; i++) {
			// Round i sends i*64 bytes, from 64 up to 512. Each byte is (i + j) cut to 8 bits, so
			// every round has a different pattern.
			byte[] data = new byte[i * 64];
			for (int j = 0; j < data.length; j++) {
				data[j] = (byte) (i + j);
			}
			long start = System.currentTimeMillis();
			CommTestResult res = Controler.CommTest(data, data.length, 5000);
			// A round counts only if the call succeeded and the echo matches byte for byte. A null
			// testdata fails the comparison.
			boolean same = res.commResult == CommEnum.COMMRET.NOERROR && Arrays.equals(data, res.testdata);
			if (same) {
				ok++;
			}
			Log.i(TAG, logurl + " len=" + data.length + " t=" + (System.currentTimeMillis() - start) + " "
					+ res.commResult.toDisplayName() + (same ? "" : " mismatch"));
		}
		Log.i(TAG, logurl + " " + ok + "/" + rounds + " ok");
	}
}
