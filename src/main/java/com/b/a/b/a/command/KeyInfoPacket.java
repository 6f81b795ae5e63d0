/*
 * Frames a CMD_F1D6 request from the LogWriteCommand's logInfo. The body is one count byte, a
 * 16-byte model field, a two-byte payload length, then the payload itself.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.mpos.sdk.device.util.HexUtil;

class KeyInfoPacket
  implements Frame
{
  final LogWriteCommand request;

  KeyInfoPacket(LogWriteCommand request)
  {
    this.request = request;
  }

  @Override
  public byte[] getData()
  {
    return NexgoPackage.CMD_F1D6;
  }

  @Override
  public byte[] getHeader() {
    // 18 is the 16-byte model field plus two length bytes, and 1 is the count byte. Example: a
    // 10-byte payload gives a 29-byte body.
    byte[] mEntity = new byte[18 + 1 + request.logInfo.getPayload().length];
    int off = 0;
    mEntity[(off++)] = ((byte)request.logInfo.getCount());
    byte[] term_ver = request.logInfo.getModel().getBytes();
    // fixed 16-byte field, longer values are cut
    System.arraycopy(term_ver, 0, mEntity, off, Math.min(16, term_ver.length));
    // The offset always advances by 16, so a shorter model leaves zero bytes as padding in the new
    // array.
    off += 16;
    byte[] len = HexUtil.toBytes(request.logInfo.getPayload().length);
    mEntity[(off++)] = len[0];
    mEntity[(off++)] = len[1];
    System.arraycopy(request.logInfo.getPayload(), 0, mEntity, off, request.logInfo.getPayload().length);
    return mEntity;
  }
}
