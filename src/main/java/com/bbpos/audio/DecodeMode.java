package com.bbpos.audio;

/** How the decoder finds the end of a frame: at silence, or at the length in its header. */
enum DecodeMode {
  /**
   * ToneDecoder hands this on to FrameDecoder unchanged.
   */
  SILENCE,
  LENGTH
}
