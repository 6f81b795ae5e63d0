/*
 * Static state of the audio self-test. start clears the result, may set a trial offset, and turns
 * audio on. onLoopbackResult records each echo and then keeps the settings, tries the next offset,
 * or ends the test.
 */
package com.bbpos.device2;

/**
 * The audio self-test: loopback frames are sent with trial settings, and each echo tells whether
 * the reader heard them. A failed loopback steps the volume to the next trial value.
 */
final class AudioTest {
  static boolean running = false;
  static Boolean lastResult = null;

  private AudioTest() {
  }

  /** @param settings the trial volume offset, in decimal; empty keeps the current one */
  static void start(String settings) {
    running = true;
    lastResult = null;
    // One or two decimal digits only: "7" sets offset 7, while "abc" or "123" keep the current
    // offset.
    if (settings != null && settings.matches("[0-9]{1,2}")) {
      AudioSettings.volumeOffset = Integer.parseInt(settings);
    }
    setActive(true);
  }

  static void stop() {
    running = false;
    setActive(false);
  }

  static void setActive(boolean active) {
    AudioSettings.audioEnabled = active;
  }

  static void onLoopbackResult(boolean passed) {
    lastResult = Boolean.valueOf(passed);
    if (passed) {
      AudioSettings.save();
      running = false;
    } else if (AudioSettings.volumeOffset < 10) {
      AudioSettings.volumeOffset++;
    } else {
      // Reached after a failure at offset 10. The test ends with lastResult false, nothing saved,
      // and audioEnabled left as it was.
      running = false;
    }
  }
}
