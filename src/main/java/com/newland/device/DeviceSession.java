/*
 * Holds per-connection state for an AudioDevice and turns protocol events into listener callbacks.
 * Timed follow-ups go to the device scheduler through scheduleAction, with action ids 1 after
 * retries, 3 for waits and 5 after resends. onRetry and resendCommand send commands again through
 * device.transmitter, bounded by maxAttempts and resendLimit. Callbacks that pass data to the
 * listener store it in a field, read it back through device.session, then clear it. The error,
 * failure and reset paths call device.stop() before notifying.
 */
package com.newland.device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.sdk.api.DeviceStatus;
import com.sdk.api.PayData;

final class DeviceSession {
	private static final long commandTimeoutMs = 4000;

	private static final long retryDelayMs = 2300;

	private static final int maxAttempts = 2;

	private static final int frameSize = 600;

	private static final int resendLimit = 2;

	private final static byte statusNone = (byte) 0x80;

	private final static byte statusOk = (byte) 0x00;

	private static final byte cmdPrefix = (byte) 0x60;

	private static final byte cmdMask = (byte) 0x20;

	private static final byte flagBit = (byte) 0x40;

	private static final byte ackMarker = (byte) 0x10;
	
	private static final byte zeroMarker = (byte) 0x00;


    int resendCount;
    boolean resendPending;
    int sentLength;
    int lastCmdId;
    byte[] lastCmdBytes;
    byte[] pendingData;
    int packetCount;
    
    int sendOffset;
    int bitIndex;
    final AudioDevice device;
    
    int keyIndex;
    int sampleIndex;
    boolean readyFlag;

    String ksn;
    byte[] pendingCmd;

    private DeviceError lastError;
    private PayData lastResult;
    private byte[] responseBytes;
	private Context context;
    

	boolean cmdSent, hasResponse;
	int waitMs, pollCount;
	boolean busy;
	
	//constructor
	public DeviceSession(AudioDevice dev, Context context) {
		device = dev;
		// pollCount starts at zero here, and onRetry counts its calls from that zero.
		waitMs = 250;
		pollCount = 0;
		cmdSent = false;
		hasResponse = false;
		ksn="";
		keyIndex =0;
		readyFlag =false;
		busy = false;
		pendingCmd = null;
		sampleIndex =0;
		bitIndex =0;
		lastCmdBytes =null;
		lastCmdId =0;
		resendPending =false;
		resendCount =0;
		sentLength =0;
		pendingData =null;
		sendOffset=0;
		packetCount=0;
		responseBytes=null;
		this.context = context;

	}

    final void scheduleAction(int actionId, long delayMs) {
		this.device.scheduler.schedule(actionId, delayMs);
	}

	/**
	 * A reply needs at least six bytes. Byte 3 selects the reply type, and any type other than 58
	 * or 59 returns without touching state, so only a recognised reply marks the session ready.
	 */
	final void onResponse(byte[] responseData) {
		System.out.println("上电成功！！！！！！！！！！！！！！");
		if ((responseData == null) || (responseData.length < 6)) {
			return;
		}
		String ksnStr = "";

		switch (responseData[3]) {
		case 58:
			if (responseData.length < 7) {
				break;
			}
			byte version = responseData[4];
			// Only the low six bits of byte 4 are kept as the key index.
			keyIndex = version & 0x3F;
			// The KSN covers bytes 5 through length − 3, leaving out the last two bytes; a 17-byte
			// reply gives 10 bytes, or 20 hex characters.
			int ksnLength = responseData.length - 4 - 1 - 2;
			for (int n = 0, pos = 4 + 1; n < ksnLength; pos++) {
				ksnStr += String.format("%02X", new Object[] { Byte.valueOf(responseData[pos]) });
				n++;
			}
			System.out.println("Ver:" + version + "\nksn:" + ksnStr);
			System.out.println("SDK:ME11_" + "20141031");
			break;
		case 59:
			if (responseData.length < 20) {
				break;
			}
			// Byte 16 is a count. Copying starts at index 17 and stops after that many bytes or at
			// the array end, whichever comes first: a count of 10 in a 25-byte reply copies only
			// indexes 17 to 24. A negative count copies nothing.
			byte length = responseData[16];

			for (int i = 1, idx = 16 + i; i <= length && idx < responseData.length; i++) {
				ksnStr += String.format("%02X", new Object[] { Byte.valueOf(responseData[idx]) });
				idx++;
			}
			break;
		default:
			return;
		}

		this.hasResponse = true;
		this.readyFlag = true;
		this.ksn = ksnStr;
		this.device.ksn = ksnStr;
		// The KSN is stored either way, but the listener hears onDeviceReady only when the device
		// is not idle.
		if (this.device.status != DeviceStatus.STATUS_IDLE) {
			onKsn(ksnStr);
		}
	}

	public void onWaitDevice() {
        device.status = DeviceStatus.STATUS_WAIT_DEVICE;
		if (this.device.listener != null) {
			this.device.listener.onWaitingForDevice();
		}
    }

    public void sendSubCommand(int cmdId) {
        // The follow-up action fires after the command timeout, giving the device time to reply.
        this.device.session.scheduleAction(5, commandTimeoutMs);
    }

    public void scheduleTimeout(long delay) {
        this.device.session.scheduleAction(1, delay);
    }

    public void onResult(PayData payData) {
        this.lastResult = payData;
        if (this.device.listener != null) {
            this.device.listener.onResult(this.device.session.lastResult);
        }
        this.device.session.lastResult = null;
    }

    /**
     * Normalises the code before reporting it. Null becomes -1 with a fixed message, and -3 is
     * kept. Codes above -4 (0, -1, -2 and positives) become -2. Codes of -4 and below become -3
     * when the message from DeviceError.fromCode equals the fixed text compared here, and -1
     * otherwise. Example: 5 becomes -2.
     */
    public void onError(DeviceError error) {
        this.device.stop();

        if (error == null) {
            error = new DeviceError(-1, "unknown error");
        } else if (error.code != -3) {
            if (error.code > -4) {
                error.code = -2;
            } else if ("KSN/密钥尚未设置".equals(DeviceError.fromCode((byte) error.code).message)) {
                error.code = -3;
            } else {
                error.code = -1;
            }
        }

        lastError = error;
        if (device.listener != null) {
            device.listener.onError(this.device.session.lastError.code, this.device.session.lastError.message);
        }
        this.device.session.lastError = null;
    }

    public void onKsn(String ksnValue) {
        device.status = DeviceStatus.STATUS_READY;
        if (device.listener != null) {
            device.listener.onDeviceReady(ksnValue);
        }
    }

    /**
     * The listener gets the bytes together with sentLength, after which both reset so the next
     * exchange starts from zero.
     */
    public void onData(byte[] data) {
        this.responseBytes = data;
        if (this.device.listener != null) {
            this.device.listener.onDataReceived(this.device.session.responseBytes, this.device.session.sentLength);
        }
        this.device.session.responseBytes = null;
        this.device.session.sentLength = 0;
    }

    public void scheduleWait() {
        this.device.session.scheduleAction(3, 4000);
    }

    /**
     * pollCount grows on every call, even after a reply has arrived. With no reply, calls 1 and 2
     * clear cmdSent, send the two-byte 0xF1 command and schedule action 1 after 2300 ms. The third
     * call exceeds maxAttempts and reports no response through onFailure.
     */
    public void onRetry() {
        pollCount++;
        if (!hasResponse) {
            if (pollCount > maxAttempts) {
                onFailure();
            } else {
                cmdSent = false;
                byte[] cmd = new byte[]{(byte) 0xF1, 0};
                device.transmitter.send(AudioDevice.buildCommand(cmd, cmdPrefix), false);
                scheduleTimeout(retryDelayMs);
            }
        }
    }

    public void onEmpty() {
    }

    public void onCancel() {
        if (this.device.listener != null) {
            this.device.listener.onDevicePlugged();
        }
    }

    /**
     * HeadsetReceiver calls this on unplug. It clears the device KSN before stopping, then reports
     * both disconnected and unplugged.
     */
    public void onReset() {
        this.device.ksn = "";
        this.device.stop();
        if (this.device.listener != null) {
            this.device.listener.onDisconnected();
            this.device.listener.onDeviceUnplugged();
        }
    }

    public void onFailure() {
        device.stop();
        if (device.listener != null) {
            device.listener.onNoResponse();
        }
    }

    /**
     * Resets all send and resend state and marks the session ready. It reports sentLength + 2 to
     * the listener before zeroing it, so after 10 bytes the listener sees 12.
     */
    public void clearBuffers() {
        this.device.session.sampleIndex = 0;
        this.device.session.bitIndex = 0;
        this.device.session.pendingCmd = null;
        this.device.session.resendPending = false;
        this.device.session.resendCount = 0;
        this.device.session.lastCmdBytes = null;

        this.device.session.readyFlag = true;
        this.device.session.pendingData = null;
        this.device.session.sendOffset = 0;

        if (this.device.listener != null) {
            this.device.listener.onSendComplete(this.device.session.sentLength + 2);
        }
        this.device.session.sentLength = 0;
    }

    /**
     * Acts only while resendPending is set. The first two calls resend lastCmdBytes and schedule
     * action 5 after commandTimeoutMs. The third call resets the counters and finishes through
     * clearBuffers.
     */
    public void resendCommand() {
        if (resendPending) {
            if (resendCount < resendLimit) {
                device.transmitter.send(lastCmdBytes, false);
                System.out.println("onResendCmd!");
                device.session.sendSubCommand(lastCmdId);
                resendCount++;
            } else {
                resendPending = false;
                resendCount = 0;
                clearBuffers();
            }
        }
    }
    /**
     * The path is the app-specific directory under external storage, built from the context's
     * package name.
     */
    public String getDataDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + this.context.getPackageName() + "/files";
    }
    public AudioManager getAudioManager() {
        // "audio" is the value of Context.AUDIO_SERVICE.
        return (AudioManager) this.context.getSystemService("audio");
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isConnected() {
        return false;
    }
}
