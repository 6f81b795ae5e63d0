/*
 * Receives notice that a BLE scan has started or stopped.
 */
package unnamed;

public interface ScanCallbacks {

	void onScanStopped();

	void onScanStarted();

}
