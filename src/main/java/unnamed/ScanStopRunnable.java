/*
 * Stops the scanner's scan only while DeviceService.isScanning is set, so running it when no scan
 * is active does nothing.
 */
package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

class ScanStopRunnable implements Runnable {

	public void run() {
		if (DeviceService.isScanning) {
			ByteUtils2.logDebugMessage(BleScanner.TAG, "mScanThread>>>stopLeScan...");
			scanner.stopScan();
		}
	}

	final BleScanner scanner;

	ScanStopRunnable(BleScanner scanner) {
		this.scanner = scanner;
	}
}
