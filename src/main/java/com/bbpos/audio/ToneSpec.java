package com.bbpos.audio;

/** A tone the decoder may meet: frequency in Hz and its lowest accepted level. */
final class ToneSpec {
  /**
   * Stored as given; nothing here checks that either value is positive.
   */
  final int frequency;
  final int level;

  ToneSpec(int frequency, int level) {
    this.frequency = frequency;
    this.level = level;
  }
}
