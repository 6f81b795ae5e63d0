/*
 * Decoder stages: idle, preamble and data; BitDecoder.setPhase acts on each change.
 */
package com.bbpos.device2;

enum Phase
{
  IDLE, 
  PREAMBLE, 
  DATA;
}
