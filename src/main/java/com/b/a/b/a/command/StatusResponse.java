/*
 * Parses a fixed layout of at least 78 bytes. A status byte, where zero means success, and a code
 * byte kept as hex come first. A 16-byte merchant name and three 20-byte fields follow, each
 * decoded as UTF-8 and trimmed.
 */
package com.b.a.b.a.command;

import com.mpos.sdk.device.util.HexUtil;

import java.io.UnsupportedEncodingException;

public class StatusResponse
{
  private Boolean success;
  private String code;
  private String merchantName;
  private String merchantId;
  private String terminalNo;
  private String batchNo;

  public StatusResponse(byte[] data)
  {
    this.success = Boolean.valueOf(data[0] == 0);
    this.code = HexUtil.toHex(data[1]);
    byte[] merName = new byte[16];
    // One 20-byte buffer is reused for the last three fields. Each copy overwrites all 20 bytes
    // before decoding, so nothing carries over between fields.
    byte[] left = new byte[20];
    System.arraycopy(data, 2, merName, 0, 16);
    try {
      // trim removes every character up to U+0020, including NUL, so zero padding is stripped. A
      // shorter data array makes arraycopy throw IndexOutOfBoundsException.
      this.merchantName = new String(merName, "UTF-8").trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }System.arraycopy(data, 18, left, 0, 20);
    try {
      this.merchantId = new String(left, "UTF-8").trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }System.arraycopy(data, 38, left, 0, 20);
    try {
      this.terminalNo = new String(left, "UTF-8").trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }System.arraycopy(data, 58, left, 0, 20);
    try {
      this.batchNo = new String(left, "UTF-8").trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
}
