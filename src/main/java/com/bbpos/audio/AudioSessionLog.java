/*
 * Gates debug output on a flag that only init sets, so every message logged before init runs is
 * dropped.
 */
package com.bbpos.audio;

import android.util.Log;

/** Debug log of the audio session. */
final class AudioSessionLog {
  private static final String TAG = "AudioSession";
  private static boolean enabled = false;

  private AudioSessionLog() {
  }

  static void init() {
    enabled = Log.isLoggable(TAG, Log.DEBUG);
  }

  static void log(String message) {
    if (enabled) {
      Log.d(TAG, message);
    }
  }
}
