package com.cylalix.pinpad.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.cylalix.device.command.CommandTable;
import com.cylalix.device.connection.DeviceAdapter;
import com.cylalix.pinpad.util.HexUtil;
import com.cylalix.pinpad.util.TlvEntry;
import com.cylalix.pinpad.util.TlvParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Terminal base: opens the link chosen by DeviceType through DeviceAdapter and exchanges the
 * commands of the command table with the reader; a reply ends with the status word, 9000 on
 * success.
 */
public class BaseTerminal {
	private String logTag = BaseTerminal.class.getSimpleName();
	/** vendor id of the USB reader, see UsbClient */
	private static final int[] USB_VENDOR_IDS = { 42533 };
	private static final int[] USB_PRODUCT_IDS = {};

	protected CommandTable commandTable;
	protected Context context;
	/** devices found by discovery, filled by DeviceDiscoveryReceiver */
	List deviceList = new ArrayList();

	private final DeviceAdapter adapter = new DeviceAdapter();
	private DeviceType deviceType = null;
	private boolean opened = false;
	private String address = null;

	public BaseTerminal(CommandTable commandTable, Context context) {
		this.commandTable = commandTable;
		this.context = context;
	}

	/** Bluetooth address used by the next openDevice(BT_DEVICE) */
	public void setAddress(String address) {
		this.address = address;
	}

	public boolean openDevice(DeviceType type) {
		if (type == null) {
			return false;
		}
		// A second open first releases the current link.
		if (opened) {
			release();
		}
		deviceType = type;
		boolean result = false;
		try {
			if (type == DeviceType.AUDIO_DEVICE) {
				result = adapter.initDevice(context, "AudioDevice") && adapter.configure("");
			} else if (type == DeviceType.BT_DEVICE) {
				// Bluetooth needs setAddress first. Without it the open fails.
				if (address == null) {
					Log.e(logTag, "no bluetooth address");
				} else {
					// A missing adapter or a malformed address throws here. The catch below turns
					// that into a failed open.
					result = adapter.initDevice(context, "BlueToothDevice")
							&& adapter.configure(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
				}
			} else {
				// Every type other than audio and Bluetooth opens USB.
				result = adapter.initDevice(context, "USBDevice", USB_VENDOR_IDS, USB_PRODUCT_IDS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		// Reflects only this attempt, so a failed reopen leaves the terminal closed even though a
		// link was open before.
		opened = result;
		return result;
	}

	public boolean isConnected() {
		return opened;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	/**
	 * Sends a command and returns the reply length, status word included; negative on failure.
	 */
	public int sendCommand(byte[] command, int length, byte[] response, int timeout) {
		// -7 means no link is open. Other negative values come from the driver.
		if (!opened) {
			return -7;
		}
		return adapter.transmit(command, length, response, timeout);
	}

	/**
	 * Sends the table command with the data appended (byte 4 becomes the data length); returns the
	 * reply data without the status word, or null when the reply is missing or not 9000.
	 */
	private byte[] exchange(String commandName, byte[] data) {
		String command = commandTable.getCommand(commandName);
		if (command == null || !isConnected()) {
			return null;
		}
		byte[] header = HexUtil.fromHexString(command);
		int dataLength = (data == null) ? 0 : data.length;
		// For example, 3 data bytes give an 8-byte APDU whose byte 4 is 03. Without data, the
		// header's own byte 4 is sent unchanged. Data must fit the one-byte length, at most 255
		// bytes.
		byte[] apdu = new byte[5 + dataLength];
		System.arraycopy(header, 0, apdu, 0, 5);
		if (dataLength > 0) {
			apdu[4] = (byte) dataLength;
			System.arraycopy(data, 0, apdu, 5, dataLength);
		}
		// The whole reply, status word included, is read into these 300 bytes.
		byte[] response = new byte[300];
		int ret = sendCommand(apdu, apdu.length, response, 3000);
		// A negative or one-byte result fails. Otherwise the last two bytes must be 90 00.
		if (ret < 2 || response[ret - 2] != (byte) 0x90 || response[ret - 1] != 0x00) {
			Log.e(logTag, commandName + " failed, ret=" + ret);
			return null;
		}
		// For example, ret 12 gives 10 data bytes.
		byte[] result = new byte[ret - 2];
		System.arraycopy(response, 0, result, 0, ret - 2);
		return result;
	}

	/** value of the first TLV entry of a query reply */
	private byte[] queryValue(String commandName) {
		byte[] reply = exchange(commandName, null);
		if (reply == null) {
			return null;
		}
		TlvEntry[] entries = new TlvParser(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }).parse(reply);
		// Only the first entry counts. An empty parse gives null.
		return (entries.length > 0) ? entries[0].getData() : null;
	}

	public String getSerialNumber() {
		byte[] value = queryValue("QUERY_DEVICESN");
		// Decoded with the platform default charset. trim drops leading and trailing spaces and
		// control characters.
		return (value == null) ? null : new String(value).trim();
	}

	/** reader part number as hex */
	public String getDevicePnHex() {
		byte[] value = queryValue("QUERY_DEVICEPN");
		return (value == null) ? null : HexUtil.toHexString(value);
	}

	/** battery level in percent, -1 when it cannot be read */
	public int getStatus() {
		byte[] reply = exchange("QUERY_POWER", null);
		// Only the first reply byte is read, unsigned, so the value lies from 0 to 255.
		return (reply == null || reply.length == 0) ? -1 : (reply[0] & 0xFF);
	}

	public boolean isReady(String... args) {
		return adapter.isReady();
	}

	public String getSubApplicationInfo() {
		byte[] reply = exchange("QUERY_DEVICESUBAPPPARAMS", null);
		return (reply == null) ? null : HexUtil.toHexString(reply);
	}

	/** the status byte (hex 16-18) of the sub-application parameters is 80 once activated */
	public boolean isActivated() {
		String info = getSubApplicationInfo();
		// Hex characters 16 to 18 are the ninth byte. A shorter reply counts as not activated.
		return info != null && info.length() >= 18 && "80".equals(info.substring(16, 18));
	}

	/** writes the activation data (hex) into the sub-application parameters */
	public boolean activate(String deviceInfo, boolean update) {
		byte[] data = HexUtil.fromHexString(deviceInfo);
		// A null decoding fails without sending anything.
		return data != null && exchange("UPDATE_DEVICESUBAPPPARAMS", data) != null;
	}

	/** loads one working key (key plus check value, hex) with the given table command */
	public boolean updateKey(String commandName, String keyData) {
		byte[] data = HexUtil.fromHexString(keyData);
		return data != null && exchange(commandName, data) != null;
	}

	/** swipe card, PIN entry and MAC as the command table supports them */
	public boolean[] checkCapabilities(String publicKey, String sessionId, String cardNumber) {
		// Answered from the command table alone. Nothing is sent to the reader.
		return new boolean[] { commandTable.isSupported("SWIPE_CARD"), commandTable.isSupported("INPUT_PIN"),
				commandTable.isSupported("CALCULATEMAC") };
	}

	public boolean setCommandFormat(Object format) {
		return commandTable.setCommandFormat(format);
	}

	/** closes the link (DeviceChannel.isConnected disconnects the driver) */
	public void release() {
		// Only an opened terminal is closed, so a second release does nothing.
		if (opened) {
			opened = false;
			adapter.isConnected();
		}
	}
}
