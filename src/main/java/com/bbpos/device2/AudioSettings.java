/*
 * Static holder of the audio link's tuning values and of the controller, dispatcher, player and
 * recorder of the running link. save and refresh act as a checkpoint over two of the values: save
 * copies volumeOffset and transmitRate aside, and refresh restores them and asks the recorder, if
 * one exists, to reset its detector.
 */
package com.bbpos.device2;

import android.media.MediaRecorder;

/**
 * Audio link settings and the objects of the running audio link. audioEnabled is set while the
 * audio self-test tunes the settings; a passed test keeps the tuned values (save()).
 */
final class AudioSettings {
  /** Bits of lead-in and trailing signal around each frame. */
  static int transmitPreamble = 20;
  static int transmitPostamble = 4;
  /** Bits per second sent to the reader. */
  static double transmitRate = 2205;
  /** 0: two-phase signal starting high; 1: starting low. */
  static int transmitMode = 0;
  /**
   * Steps below the stream maximum. AudioTest raises it by one after each failed loopback, up to
   * 10.
   */
  static int volumeOffset = 2;
  static int audioSource = MediaRecorder.AudioSource.MIC;
  /** Samples per bit and bits per second of the reader's signal, and the silence level. */
  static int receiveSamplesPerSymbol = 20;
  static int receiveRate = 2205;
  static int receiveThreshold = 600;
  /** First byte of every frame sent over audio. */
  static int framePrefix = 0x5A;

  static boolean audioEnabled = false;

  static DeviceController controller;
  static DeviceCommandDispatcher dispatcher;
  static AudioPlayer player;
  static AudioRecorder recorder;

  /**
   * These start equal to the defaults, so a refresh before any save restores 2 and 2205.
   */
  private static int savedVolumeOffset = volumeOffset;
  private static double savedTransmitRate = transmitRate;

  private AudioSettings() {
  }

  /** Keeps the current values as the ones to come back to. */
  static void save() {
    savedVolumeOffset = volumeOffset;
    savedTransmitRate = transmitRate;
  }

  /** Goes back to the kept values and renews the decoder for them. */
  static void refresh() {
    volumeOffset = savedVolumeOffset;
    transmitRate = savedTransmitRate;
    if (recorder != null) {
      recorder.resetDetector();
    }
  }
}
