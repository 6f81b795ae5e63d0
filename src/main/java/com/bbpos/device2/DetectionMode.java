package com.bbpos.device2;

/** How the bit decoder finds the end of a frame: at silence, or at the length in its header. */
enum DetectionMode {
  /**
   * The frame ends only after a pause, so no header length is needed.
   */
  SILENCE,
  LENGTH
}
