package com.bbpos.audio;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * Settings and shared objects of the audio session.
 */
final class Config {
  static int volumeOffset = 2;
  static boolean fixVolume = false;
  /** Keep one streaming AudioTrack instead of a new static one per packet. */
  static boolean useAudioTrack = false;
  static boolean useHeadset = true;
  static int sampleRate = 44100;
  /** Bits per second of the reader's two-phase signal. */
  static int bitRate = 2205;
  static int toneOffset = 0;
  static ToneSpec[] tones = null;
  static int audioSource = MediaRecorder.AudioSource.MIC;
  static byte keyIndex = 0;
  static String terminalTime = "";

  static EmvSwipeController2 controller;
  static AudioSender sender;
  static AudioCapture capture;
  static Context context;

  private Config() {
  }

  /** Recomputes the derived settings; a security reset also goes back to key 0. */
  static void apply(boolean resetSecurityId) {
    if (resetSecurityId) {
      keyIndex = 0;
    }
    // Only 44100 and 16000 are kept; any other rate falls back to 44100.
    if (sampleRate != 44100 && sampleRate != 16000) {
      sampleRate = 44100;
    }
  }
}
