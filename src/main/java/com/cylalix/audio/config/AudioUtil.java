/*
 * Builds the byte frames used by the audio link and offers two helpers: hex-formatting a byte
 * array and raising the media stream to full volume. Every frame starts with 0xF0, a command byte,
 * two zero bytes and a length byte, followed by the payload. randomBytes feeds buildPacket, and
 * the C6 and C7 builders emit fixed two-byte payloads.
 */
package com.cylalix.audio.config;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.Random;

public class AudioUtil {
	private static Random RANDOM = new Random();

	public static String bytesToHexString(byte[] src, int size) {
		// Returns null instead of throwing when the array is null or empty, or when size falls
		// outside 1..src.length. Only the first size bytes are formatted.
		if (src == null || src.length <= 0 || size <= 0 || size > src.length) {
			Log.e("bytesToHexString(byte[], int", "Illegal arguments!");
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < size; i++) {
			// Masking with 0xFF turns a negative byte into 0–255, so toHexString gives at most two
			// lowercase digits. A single digit gets a leading zero, e.g. byte 0x0A becomes "0a".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 设置媒体音量为最大
	 */
	public static void setMaxVolume(Context context) {
		// 获取音频管理器
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// 设置音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}

	/**
	 * 生成随机数据并封装成数据包
	 */
	public static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			// nextInt(128) keeps every payload byte in 0..127.
			int n = RANDOM.nextInt(128);
			bytes[i] = (byte) n;
		}
		return buildPacket(bytes);
	}

	/**
	 * 构建一个数据包
	 */
	public static byte[] buildPacket(byte[] data) {
		byte[] result = new byte[5 + data.length];
		result[0] = (byte) 0xF0;
		result[1] = (byte) 0xC3;
		result[2] = 0;
		result[3] = 0;
		// The cast keeps only the low 8 bits of the payload length, e.g. 5 data bytes give 0x05.
		result[4] = (byte) data.length;
		for (int i = 0; i < data.length; i++) {
			result[5 + i] = data[i];
		}
		return result;
	}

	/**
	 * 构建一个C7命令
	 */
	public static byte[] buildCommandC7(int value) {
		byte[] result = new byte[7];
		result[0] = (byte) 0xF0;
		result[1] = (byte) 0xC7;
		result[2] = 0;
		result[3] = 0;
		result[4] = (byte) 2;
		// Values below 0xFF go straight into the low byte. Larger ones are split into high and low
		// bytes, keeping only the low 16 bits, e.g. 300 (0x012C) gives 0x01, 0x2C.
		if (value < 0xFF) {
			result[5] = (byte) 0x00;
			result[6] = (byte) value;
		} else {
			result[5] = (byte) ((value >> 8) & 0xFF);
			result[6] = (byte) (value & 0xFF);
		}
		return result;
	}

	/**
	 * 构建一个C6命令
	 */
	public static byte[] buildCommandC6(int value) {
		byte[] result = new byte[7];
		result[0] = (byte) 0xF0;
		result[1] = (byte) 0xC6;
		result[2] = 0;
		result[3] = 0;
		result[4] = (byte) 2;
		if (value < 0xFF) {
			result[5] = (byte) 0x00;
			result[6] = (byte) value;
		} else {
			result[5] = (byte) ((value >> 8) & 0xFF);
			result[6] = (byte) (value & 0xFF);
		}
		return result;
	}
}
