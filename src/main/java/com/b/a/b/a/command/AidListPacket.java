/*
 * Packs up to three key slots from a MultiSlotCommand into the body of a CMD_E103 frame. getData
 * supplies the command code and getHeader builds the body. Each slot is first encoded into its own
 * array, then the arrays are copied in order after a two-byte prefix.
 */
package com.b.a.b.a.command;

import com.renvatec.Frame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.mpos.sdk.device.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

class AidListPacket
  implements Frame
{
  final MultiSlotCommand params;

  AidListPacket(MultiSlotCommand command)
  {
    this.params = command;
  }

  @Override
  public byte[] getData() {
    return NexgoPackage.CMD_E103;
  }

  @Override
  public byte[] getHeader()
  {
    List<byte[]> aids = new ArrayList<>();
    // pos starts at 2 to reserve the two prefix bytes, then grows by each entry length, so at the
    // end it is the exact body size.
    int pos = 2;
    // at most three slots are sent
    for (int i = 0; i < Math.min(this.params.slots.getSlots().length, 3); i ++) {
      SlotInfo slot = this.params.slots.getSlots()[i];
      int len;
      // A timeout of -1 means the entry has no timeout byte. Any other value adds one leading
      // byte. Example: a 16-byte key and 8-byte iv with timeout 5 give 16+8+2+2+1 = 29 bytes.
      if (slot.getTimeout() != -1) {
        len = slot.getKey().length + slot.getIv().length + 2 + 2 + 1;
      } else {
        len = slot.getKey().length + slot.getIv().length + 2 + 2;
      }
      pos += len;
      byte[] aid = new byte[len];
      int off = 0;
      if (slot.getTimeout() != -1)
        aid[(off++)] = ((byte)slot.getTimeout());
      aid[(off++)] = ((byte)slot.getIndex());
      aid[(off++)] = ((byte)slot.getFlags());
      byte[] key_len = HexUtil.toBytes(slot.getKey().length);
      byte[] iv_len = HexUtil.toBytes(slot.getIv().length);
      // Each length field is one byte, taken from index 1 of the HexUtil.toBytes result.
      aid[(off++)] = key_len[1];
      System.arraycopy(slot.getKey(), 0, aid, off, slot.getKey().length);
      off += slot.getKey().length;
      aid[(off++)] = iv_len[1];
      System.arraycopy(slot.getIv(), 0, aid, off, slot.getIv().length);
      aids.add(aid);
    }
    byte[] mEntity = new byte[pos];
    int off = 0;
    // The first byte is the count reported by the slots object. The second is the number of
    // entries actually packed, which is lower when more than three slots exist.
    mEntity[(off++)] = ((byte)this.params.slots.getCount());
    mEntity[(off++)] = ((byte)aids.size());
    for (byte[] aid : aids) {
      System.arraycopy(aid, 0, mEntity, off, aid.length);
      off += aid.length;
    }
    return mEntity;
  }
}
