/*
 * Runs Bluetooth LE device discovery for a listener. initBluetooth, called from the constructor,
 * gets the system BluetoothManager once, reads its adapter, builds the ScanCallback and seeds the
 * found list with devices already connected over GATT. startScan makes sure a looper thread and a
 * 250 ms ping task exist, then posts a ScanStartRunnable at once and a ScanStopRunnable after the
 * timeout on that thread's handler. stopScan stops the adapter scan, drops the pending timeout
 * task, tells the listener and cancels the ping task.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BleException;
import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

public class BleScanner {
	static final String TAG = BleScanner.class.getSimpleName();
	/**
	 * Static, so one Timer is shared by every BleScanner; it is created lazily by the first
	 * startScanThread call.
	 */
	private static Timer scanTimer = null;

	// Member fields
	private Context context;
	BluetoothAdapter bluetoothAdapter;
	private ScanCallbacks listener;
	private BluetoothManager bluetoothManager;

	private ScanLooperThread scanThread;
	ScanCallback leScanCallback;

	/**
	 * Holds DeviceConnection entries; startScan replaces it with an empty list, so devices added
	 * by initBluetooth are not carried into a scan.
	 */
	private List foundDevices;
	/**
	 * Stays null until startScan stores the UUIDs passed to it.
	 */
	private UUID[] serviceUuids = null;

	private PingTask pingTask;
	/**
	 * Kept so that stopScan can remove the timeout stop task if the scan is stopped before it
	 * fires.
	 */
	private Runnable scanStopTask;

	/**
	 * Appends rather than replaces, so the caller decides whether the list starts empty.
	 */
	private void addConnectedDevices(List list) {
		List devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
		for (Iterator it = devices.iterator(); it.hasNext();) {
			list.add(new DeviceConnection(this, (BluetoothDevice)it.next()));
		}
	}

	/**
	 * The manager is fetched only when still null, but the adapter, callback and found list are
	 * rebuilt on every call; either lookup failing throws BleException with a localized message.
	 */
	public boolean initBluetooth() throws BleException {
		if (bluetoothManager == null) {
			this.bluetoothManager = (BluetoothManager)context.getSystemService("bluetooth");
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				throw new BleException(context.getString(2131296539));
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			throw new BleException(context.getString(2131296540));
		}

		leScanCallback = new ScanCallback(this);

		foundDevices = new ArrayList();
		addConnectedDevices(foundDevices);
		return true;
	}

	public BleScanner(Context context, ScanCallbacks callbacks) throws BleException {
		this.context = context;
		this.listener = callbacks;

		initBluetooth();
	}

	/**
	 * Start and stop run on the same handler thread, so with timeoutMs 10000 the stop task runs
	 * about 10 s after the start task unless stopScan removes it; always returns true.
	 */
	public boolean startScan(UUID serviceUUIDs[], int timeoutMs) {
		startScanThread();
		listener.onScanStarted();

		foundDevices = new ArrayList();
		serviceUuids = serviceUUIDs;

		final Runnable startScanTask = new ScanStartRunnable(this);
		final Runnable stopScanTask = new ScanStopRunnable(this);
		scanStopTask = stopScanTask;
		scanThread.getHandler().post(startScanTask);
		scanThread.getHandler().postDelayed(stopScanTask, timeoutMs);

		return true;
	}

	protected void startScanThread() {
		if (scanTimer == null)
			scanTimer = new Timer();
		if (scanThread == null) {
			scanThread = new ScanLooperThread(this, "Scan Devices");
			scanThread.start();
		}

		// wait until the looper thread has created its handler
		Handler handler = null;
		// The looper thread creates its handler only after start(), so this polls every 20 ms
		// until it is available.
		while (handler == null) {
			handler = scanThread.getHandler();
			try {
				Thread.sleep(20L);
			} catch (Exception ex) {
			}
		}
		// Cancels any earlier ping task so that only one runs on the shared timer.
		if (pingTask != null)
			pingTask.cancel();
		pingTask = new PingTask(this, handler);
		scanTimer.scheduleAtFixedRate(pingTask, 0L, 250L);
	}

	public void stopScan() {
		ByteUtils2.logDebugMessage(TAG, "stopLeScan...");
		bluetoothAdapter.stopLeScan(leScanCallback);
		// The null checks let stopScan run before any scan has started.
		if (scanThread != null && scanStopTask != null)
			scanThread.getHandler().removeCallbacks(scanStopTask);
		listener.onScanStopped();

		// The ping task is cleared under the instance lock.
		synchronized (this) {
			if (pingTask != null) {
				pingTask.cancel();
				pingTask = null;
			}
		}
	}
}
