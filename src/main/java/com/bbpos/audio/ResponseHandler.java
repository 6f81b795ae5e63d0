package com.bbpos.audio;

import com.bbpos.audio.AudioSession.AidType;
import com.bbpos.audio.AudioSession.CardMode;
import com.bbpos.audio.AudioSession.CardType;
import com.bbpos.audio.AudioSession.ErrorCode;
import com.bbpos.audio.AudioSession.KeyType;
import com.bbpos.audio.AudioSession.PinType;
import com.bbpos.audio.AudioSession.TagType;
import com.bbpos.device.HexUtil;
import com.bbpos.device.TrackDataParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Handles the command frames the reader sends. An answer carries the code of the command it
 * answers; the reader's own requests and reports have codes of their own (0x40 to 0x4D). Where
 * a frame names a result, its first payload byte is the result's number and TLVs follow.
 */
final class ResponseHandler {
  /**
   * First bytes of the cipher transformation of CryptoUtil. The name is kept hidden in the
   * reader code and is not written out here, so decryption stays unavailable.
   */
  static final byte[] cipherSpec = new byte[8];

  private final EmvSwipeController2 controller;
  private byte lastTag = (byte) 0xFF;

  ResponseHandler(EmvSwipeController2 controller) {
    this.controller = controller;
  }

  /** Code of the last frame handled; a repeat of it with a nonzero subcommand is a continuation. */
  byte getLastTag() {
    return lastTag;
  }

  void handleResponse(Command command) {
    // Set before the switch, so codes with no case still count as the last frame.
    lastTag = command.getCommand();
    byte[] payload = command.getPayload() == null ? new byte[0] : command.getPayload();
    String hex = HexUtil.toHex(payload);
    // This is the payload hex without its first byte (two hex digits). It is empty when the
    // payload has one byte or none.
    String rest = payload.length > 1 ? hex.substring(2) : "";
    // An empty payload gives -1, which every range check below rejects.
    int first = payload.length > 0 ? payload[0] & 0xFF : -1;
    switch (command.getCommand()) {
    case 0x50:
      controller.storeResponse(payload);
      break;
    case 0x54:
      controller.postFlagDataEvent(true, table(hex));
      break;
    case 0x5A:
      controller.postReadyTextEvent(hex);
      break;
    case 0x7A:
      if (first < 0 || first >= KeyType.values().length) {
        controller.postErrorEvent(ErrorCode.UNKNOWN);
      } else {
        Hashtable data = table(rest);
        // The parsed track fields replace the whole table, so the frame's other TLVs are not
        // passed on.
        if (data.containsKey("DF41")) {
          // a swipe's track block, read into its named fields
          data = new TrackDataParser(HexUtil.toBytes((String) data.get("DF41"))).getData();
        }
        controller.postKeyEventWithData(KeyType.values()[first], data);
      }
      break;
    case 0x78:
      controller.postStartEvent();
      break;
    case 0x76:
      // the chip's card number (5A), read from the card by an APDU exchange
      String pan = (String) table(hex).get("5A");
      // Trailing F padding is cut, so 12345678FF gives 12345678. A missing 5A posts an empty
      // string.
      controller.postNoticeEventWithText(TagType.APDU_RESPONSE, pan == null ? "" : pan.replaceAll("[Ff]+$", ""));
      break;
    case 0x6C:
      controller.handleTagResponse(hex);
      break;
    case 0x70:
      controller.handleResponseText(hex);
      break;
    case 0x0E:
      controller.postRetryTextEvent(hex);
      break;
    case 0x40:
      // Unknown numbers here are dropped silently, while 0x7A and 0x4C report UNKNOWN.
      if (first >= 0 && first < CardType.values().length) {
        controller.postPromptEvent(CardType.values()[first]);
      }
      break;
    case 0x46:
      controller.postListEvent(names(payload));
      break;
    case 0x48:
      controller.postBatchDataEvent(hex);
      break;
    case 0x4A:
      if (first >= 0 && first < CardMode.values().length) {
        controller.postCardModeEvent(CardMode.values()[first]);
      }
      break;
    case 0x4B:
      if (first >= 0 && first < AidType.values().length) {
        controller.postBatteryEvent(AidType.values()[first]);
      }
      break;
    case 0x4C:
      if (first < 0 || first >= PinType.values().length) {
        controller.postErrorEvent(ErrorCode.UNKNOWN);
      } else {
        controller.postDataMapEvent(PinType.values()[first], table(rest));
      }
      break;
    case 0x4D:
      controller.postReversalEvent(hex);
      break;
    default:
      break;
    }
  }

  private static Hashtable table(String tlvHex) {
    Hashtable table = AidInfo.parse(tlvHex);
    // Callers get an empty table instead of null for malformed TLV.
    return table == null ? new Hashtable() : table;
  }

  /** Names separated by zero bytes. */
  private static ArrayList names(byte[] data) {
    ArrayList list = new ArrayList();
    ByteArrayOutputStream name = new ByteArrayOutputStream();
    // Running one index past the end flushes a last name that has no closing zero. Runs of zeros
    // add no empty names, so bytes A B 0 0 C give [AB, C].
    for (int i = 0; i <= data.length; i++) {
      if (i == data.length || data[i] == 0) {
        if (name.size() > 0) {
          // The bytes are decoded with the platform default charset.
          list.add(new String(name.toByteArray()));
          name.reset();
        }
      } else {
        name.write(data[i]);
      }
    }
    return list;
  }
}
