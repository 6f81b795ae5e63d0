package com.bbpos.audio;

import com.bbpos.audio.AudioSession.CardMode;
import com.bbpos.device.BBDeviceController.CheckCardMode;

import java.util.Hashtable;

/**
 * Conversions between the audio session's values and the device controller's.
 */
final class TagConverter {
  /** Digits after the decimal point, by ISO 4217 numeric currency code. */
  static final Hashtable currencyDecimals = new Hashtable();

  static {
    // Keys are four-digit, zero-padded strings and values are Integers. 0392 maps to 0 digits, so
    // 1500 means 1500 units; 0840 maps to 2, so 1500 reads as 15.00.
    currencyDecimals.put("0156", 2);
    currencyDecimals.put("0344", 2);
    currencyDecimals.put("0392", 0);
    currencyDecimals.put("0410", 0);
    currencyDecimals.put("0446", 2);
    currencyDecimals.put("0826", 2);
    currencyDecimals.put("0840", 2);
    currencyDecimals.put("0901", 2);
    currencyDecimals.put("0978", 2);
  }

  private TagConverter() {
  }

  static CheckCardMode toCheckCardMode(CardMode mode) {
    // Matched by name, so every CardMode needs a CheckCardMode of the same name. Null stays null.
    return mode == null ? null : CheckCardMode.valueOf(mode.name());
  }

  /** The device controller's check card parameters. */
  static Hashtable checkCardParams(CheckCardMode mode, int timeoutSeconds) {
    Hashtable params = new Hashtable();
    // mode must not be null: Hashtable throws NullPointerException on a null value, and
    // toCheckCardMode returns null for a null mode.
    params.put("checkCardMode", mode);
    params.put("checkCardTimeout", Integer.valueOf(timeoutSeconds));
    return params;
  }
}
