// Stand-in for the MF audio-jack library's receiver (com.mf.mpos.audio.MfAudioRecord, not in the
// tree). The real one records the jack and demodulates the reader's answer into queueData; here
// the answer comes from the reader attached at the jack (reader), if any.
package com.mf.mpos.audio;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MfAudioRecord {
	/** What sits at the other end of the jack: takes a frame, returns the answer's bytes. */
	public interface JackReader {
		byte[] answer(byte[] frame);
	}

	public static volatile JackReader reader;
	public static final ConcurrentLinkedQueue<Byte> queueData = new ConcurrentLinkedQueue<Byte>();
	public static volatile boolean recvheaderdata = false;
	public static String paramstr = "";
	public static int audioSource = 1;
	static int bpsBase = 0;
	static int[] decodeFlag = new int[3];
	static volatile boolean recording = false;

	public static int getBpsBase() {
		return bpsBase;
	}

	public static void setBpsBase(int base) {
		bpsBase = base;
	}

	public static void setDecodeFlag(int[] flag) {
		decodeFlag = flag.clone();
	}

	public static void startRecord(boolean save, boolean test) {
		queueData.clear();
		recording = true;
	}

	public static void stopRecord() {
		recording = false;
		queueData.clear();
	}

	static void frameSent(byte[] frame) {
		JackReader r = reader;
		byte[] answer = r == null ? null : r.answer(frame);
		if (answer != null) {
			recvheaderdata = true;
			for (byte b : answer) {
				queueData.add(b);
			}
		}
	}
}
