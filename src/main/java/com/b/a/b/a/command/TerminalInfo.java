/*
 * Decodes the first 14 bytes of a reply into an 8-byte terminal id and a 6-byte version. Both are
 * UTF-8 and untrimmed, so any padding bytes stay in the strings.
 */
package com.b.a.b.a.command;

import java.io.UnsupportedEncodingException;

public class TerminalInfo
{
  private String terminalId;
  private String version;

  public TerminalInfo(byte[] data)
  {
    byte[] terId = new byte[8];
    byte[] version = new byte[6];
    // data must hold at least 14 bytes, or arraycopy throws IndexOutOfBoundsException before
    // either field is set.
    System.arraycopy(data, 0, terId, 0, 8);
    System.arraycopy(data, 8, version, 0, 6);
    try {
      this.terminalId = new String(terId, "UTF-8");
      this.version = new String(version, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  public String getTerminalId()
  {
    return this.terminalId;
  }

  public String getVersion() {
    return this.version;
  }
}
