package com.landicorp.bluetooth.comm.api;

/**
 * How a phone opens the RFCOMM link to the reader: the socket method (1 insecure service record,
 * 2 fixed channel, 3 service record), the pause before connecting (ms) and whether to pair first.
 * Parameter numbers 1 to 12 name the combinations that calibration tries; 0 is the default.
 */
public class BluetoothCommParam {
	/** needPair, rfCommMethod, sleepTime of parameter numbers 1 to 12. */
	private static final short[][] NUMBERED = {
			{ 0, 3, 3000 }, { 0, 3, 1000 }, { 1, 3, 3000 }, { 1, 3, 1000 },
			{ 0, 1, 3000 }, { 0, 1, 1000 }, { 1, 1, 3000 }, { 1, 1, 1000 },
			{ 0, 2, 3000 }, { 0, 2, 1000 }, { 1, 2, 3000 }, { 1, 2, 1000 } };
	public static final short DEFAULT_RFCOMM_METHOD = 3;
	public static final short DEFAULT_SLEEP_TIME = 1000;
	public static final short DEFAULT_NEED_PAIR = 0;

	public short bluetoothParamNumber;
	private final short rfCommMethod;
	private final short sleepTime;
	private final short needPair;

	public BluetoothCommParam(short number) {
		bluetoothParamNumber = number;
		// Numbers outside 1 to 12, 0 included, give the defaults: method 3, 1000 ms, no pairing.
		// For example, number 7 gives pairing, method 1 and 3000 ms.
		if (number >= 1 && number <= NUMBERED.length) {
			needPair = NUMBERED[number - 1][0];
			rfCommMethod = NUMBERED[number - 1][1];
			sleepTime = NUMBERED[number - 1][2];
		} else {
			rfCommMethod = DEFAULT_RFCOMM_METHOD;
			sleepTime = DEFAULT_SLEEP_TIME;
			needPair = DEFAULT_NEED_PAIR;
		}
	}

	public BluetoothCommParam(short rfCommMethod, short sleepTime, short needPair) {
		this.rfCommMethod = rfCommMethod;
		this.sleepTime = sleepTime;
		this.needPair = needPair;
		// Rows are unique, so at most one matches. No match leaves the number 0. For example,
		// method 3, 1000 ms and no pairing give 2.
		for (short i = 0; i < NUMBERED.length; i++) {
			if (NUMBERED[i][0] == needPair && NUMBERED[i][1] == rfCommMethod && NUMBERED[i][2] == sleepTime) {
				bluetoothParamNumber = (short) (i + 1);
			}
		}
	}

	public short getBluetoothParamNumber() {
		return bluetoothParamNumber;
	}

	public short XCP_getRfCommMethod() {
		return rfCommMethod;
	}

	public short XCP_getSleepTime() {
		return sleepTime;
	}

	public short XCP_getNeedPair() {
		return needPair;
	}

	@Override
	public String toString() {
		return "rfCommMethod=" + rfCommMethod + ",sleepTime=" + sleepTime + ",needPair=" + needPair;
	}
}
