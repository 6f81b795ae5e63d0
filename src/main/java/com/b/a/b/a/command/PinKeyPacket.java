/*
 * Frames a CMD_E107 request from the KeyQueryCommand's keyInfo. The body is index, type, algorithm
 * and mode as one byte each, then a one-byte check-value length and the check value.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.mpos.sdk.device.util.HexUtil;

class PinKeyPacket
  implements Frame
{
  final KeyQueryCommand request;

  PinKeyPacket(KeyQueryCommand request)
  {
    this.request = request;
  }

  @Override
  public byte[] getData() {
    return NexgoPackage.CMD_E107;
  }

  @Override
  public byte[] getHeader() {
    int check_len = request.keyInfo.getCheckValue().length;
    byte[] check_len_b = HexUtil.toBytes(check_len);
    // 5 counts the four field bytes plus the length byte. Example: an 8-byte check value gives a
    // 13-byte body.
    byte[] mEntity = new byte[5 + check_len];
    int off = 0;
    // Each int field is cast to byte, so only its low eight bits are sent.
    mEntity[(off++)] = ((byte)request.keyInfo.getIndex());
    mEntity[(off++)] = ((byte)request.keyInfo.getType());
    mEntity[(off++)] = ((byte)request.keyInfo.getAlgorithm());
    mEntity[(off++)] = ((byte)request.keyInfo.getMode());
    mEntity[(off++)] = check_len_b[1];
    System.arraycopy(request.keyInfo.getCheckValue(), 0, mEntity, off, check_len);
    return mEntity;
  }
}
