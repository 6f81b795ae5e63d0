package com.bbpos.audio;

import com.bbpos.device.HexUtil;
import com.bbpos.device.TlvParser;

import java.util.Hashtable;

/**
 * One application (AID) record of the reader: its TLV fields by tag name.
 */
public final class AidInfo {
  public final Hashtable tags;

  /**
   * The table is kept as given, not copied, so later changes to it show here.
   */
  AidInfo(Hashtable tags) {
    this.tags = tags;
  }

  /** Tag name to value of a TLV hex string; null when it is not well-formed. */
  static Hashtable parse(String tlvHex) {
    return HexUtil.toTagTable(TlvParser.parse(tlvHex));
  }
}
