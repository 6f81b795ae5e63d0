/*
 * Implements IComm over the audio path: sent bytes go to MfAudioTrack for playback, and received
 * bytes are drained from MfAudioRecord's shared queue. connect parses key-value options from the
 * connect string into static fields of those two classes, then starts recording and powers on
 * playback. Those settings therefore apply to every user of the two classes. disconnect stops
 * recording and clears the power-on flag, and destory also calls MfAudioTrack.destory.
 */
package com.mf.mpos.message.comm;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mf.mpos.audio.MfAudioRecord;
import com.mf.mpos.audio.MfAudioTrack;
import com.mf.mpos.pub.ModelConnectInfo;

import java.util.Map;

public class CommAudio implements IComm {
	String TAG = "CommAudio";
	private String serror;
	public static Map connectparse(String addr) {
		return ModelConnectInfo.connectparse(addr);
	}

	@Override
	public void init(Context context) {
		MfAudioTrack.Init(context);
	}

	@Override
	public boolean isConnected() {
		return MfAudioTrack.isconnect();
	}

	@Override
	public int available() {
		return MfAudioRecord.queueData.size();
	}

	/**
	 * Drains the queue in 1024-byte reads until available reports zero, discarding whatever has
	 * arrived.
	 */
	@Override
	public void clear() {
		while (true) {
			int aval = available();
			if (aval > 0) {
				byte[] buffer = new byte[1024];
				recv(buffer, 0, buffer.length);
			} else {
				break;
			}
		}
	}

	/**
	 * Both decode flags default to 1 and 0, and one device model gets 1 and 1. The third slot
	 * stays 0, and connect may override the first two with dflag0 and dflag1.
	 */
	private void getDecodeFlag(int[] iflag) {
		// 获取设备型号
		String model = Build.MODEL;
		iflag[0] = 1;
		iflag[1] = 0;

		if ("HUAWEI G750-T01".equals(model)) {
			iflag[0] = 1;
			iflag[1] = 1;
		}

	}

	@Override
	public boolean connect(String connectinfo) {
		// Returns early when already connected, so the options in a new connect string are ignored
		// until disconnect.
		if (MfAudioTrack.isconnect()) {
			Log.w(TAG, "connect    MfAudioTrack.isconnect()");
			return true;
		}

		Map map = connectparse(connectinfo);
		boolean audiosave = false;
		if (map.containsKey("audiosave")) {
			String value = (String) map.get("audiosave");
			audiosave = value.equals("1");
			if (audiosave) {

				// The numbers parsed from the whole connect string are joined with dashes: values
				// 1, 2 and 3 give "1-2-3".
				String paramstr = "";
				int[] iAddr = ModelConnectInfo.AddressToValue(connectinfo);
				for (int i = 0; i < iAddr.length; i++) {
					if (i != 0)
						paramstr += "-";
					paramstr += iAddr[i];
				}
				MfAudioRecord.paramstr = paramstr;
			}
		}
		int setBpsBase = 0;
		if (map.containsKey("setBpsBase")) {
			String value = (String) map.get("setBpsBase");
			// Values other than 0 or 1 fall back to 0. A non-numeric value throws
			// NumberFormatException out of connect, as it does for every integer option here.
			int temp = Integer.parseInt(value);
			if (temp < 0 || temp > 1)
				setBpsBase = 0;
			else
				setBpsBase = temp;
		}
		if (map.containsKey("sendleading")) {
			String value = (String) map.get("sendleading");
			MfAudioTrack.sendleading = Integer.parseInt(value);
		}
		if (map.containsKey("sendleading2")) {
			String value = (String) map.get("sendleading2");
			MfAudioTrack.sendleading2 = Integer.parseInt(value);
		}
		if (map.containsKey("nMaxVolume")) {
			String value = (String) map.get("nMaxVolume");
			MfAudioTrack.nMaxVolume = Integer.parseInt(value);
		}

		// When absent, sendleading, sendleading2 and nMaxVolume keep their earlier values, but
		// sendpacklen, audioSource and sendmode are reset to defaults on every connect.
		if (map.containsKey("nsendpacksize")) {
			String value = (String) map.get("nsendpacksize");
			MfAudioTrack.sendpacklen = Integer.parseInt(value);
		} else {
			MfAudioTrack.sendpacklen = 0;
		}
		int[] iflag = new int[3];
		getDecodeFlag(iflag);
		if (map.containsKey("dflag0")) {
			String value = (String) map.get("dflag0");
			iflag[0] = Integer.parseInt(value);
		}
		if (map.containsKey("dflag1")) {
			String value = (String) map.get("dflag1");
			iflag[1] = Integer.parseInt(value);
		}
		
		if (map.containsKey("audioSource")) {
			String value = (String) map.get("audioSource");
			MfAudioRecord.audioSource = Integer.parseInt(value);
		}else {
			MfAudioRecord.audioSource = 1;
		}
		
		if (map.containsKey("sendmode")) {
			String value = (String) map.get("sendmode");
			MfAudioTrack.sendmode = Integer.parseInt(value);
		}else {
			MfAudioTrack.sendmode = 0;
		}

		MfAudioRecord.setDecodeFlag(iflag);
		MfAudioRecord.setBpsBase(setBpsBase);
		MfAudioRecord.startRecord(audiosave, false);
		MfAudioTrack.powerOnPlay();
		// The connection check follows a 100 ms pause; if the pause is interrupted, the stack
		// trace is printed and the check still runs.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return MfAudioTrack.isconnect();
	}

	@Override
	public int send(byte[] src, int offset, int count) {
		// The requested slice is copied into its own array so playback gets exactly count bytes.
		// count is then reported as sent.
		MfAudioRecord.recvheaderdata = false;
		byte[] tmpsrc = new byte[count];
		for (int i = 0; i < count; i++) {
			tmpsrc[i] = src[offset + i];
		}
		MfAudioTrack.startPlay(tmpsrc);
		return count;
	}

	@Override
	public int recv(byte[] dst, int offset, int count) {
		int ret = 0;
		// Stops at the first empty poll, so it may return fewer than count bytes, even 0, rather
		// than waiting.
		for (int i = 0; i < count; i++) {
			if (MfAudioRecord.queueData.isEmpty()) {
				break;
			}
			dst[i + offset] = MfAudioRecord.queueData.poll();
			ret++;
		}
		return ret;
	}

	@Override
	public void disconnect() {
		MfAudioRecord.stopRecord();
		MfAudioTrack.isplaypoweron = false;
	}

	@Override
	public void destory() {
		disconnect();
		MfAudioTrack.destory();
	}
}
