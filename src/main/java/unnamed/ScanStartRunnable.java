/*
 * Logs a message, then starts an LE scan on the scanner's adapter with the scanner's callback, on
 * whichever thread runs it.
 */
package unnamed;

import com.zaldalia.p27.lib.codec.ByteUtils2;

class ScanStartRunnable implements Runnable {

	public void run() {
		ByteUtils2.logDebugMessage(BleScanner.TAG, "mScanThread>>>startLeScan...");
		scanner.bluetoothAdapter.startLeScan(scanner.leScanCallback);
	}

	final BleScanner scanner;

	ScanStartRunnable(BleScanner bleScanner) {
		scanner = bleScanner;
	}
}
