/*
 * Builds a CMD_F1D8 request from JSON parsed into PinParams. The count is split between a separate
 * byte and the first body byte, while duration and interval become two-byte fields. The reply is
 * decoded by BooleanPacket(true).
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.BooleanPacket;
import com.renvatec.CommandFrame;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.pos.sdk.core.transport.protocol.nexgo.NexgoPackage;
import com.mpos.sdk.device.util.HexUtil;
import com.google.gson.Gson;

class SetTimeCommand
        implements ApduCommand {
    final MposXgdHandler owner;
    private PinParams params;

    public SetTimeCommand(MposXgdHandler owner, String json) {
        this.owner = owner;
        this.params = new Gson().fromJson(json, PinParams.class);
    }

    @Override
    public Frame getRequest() {
        // The body is count byte 1, two zero bytes, duration bytes 0 and 1, then interval bytes 0
        // and 1: seven bytes in all.
        byte[] data = new byte[7];
        int i = 0;
        // Casting to short keeps only the low 16 bits, so 70000 is sent as 4464. The same holds
        // for duration and interval.
        byte[] shortBytes = HexUtil.toBytes((short) this.params.getCount());
        // the high byte is passed to the frame separately, the low byte starts the body
        byte b = shortBytes[0];
        data[(i++)] = shortBytes[1];
        // bytes 1 and 2 stay zero
        i += 2;
        shortBytes = HexUtil.toBytes((short) this.params.getDuration());
        data[(i++)] = shortBytes[0];
        data[(i++)] = shortBytes[1];
        shortBytes = HexUtil.toBytes((short) this.params.getInterval());
        data[(i++)] = shortBytes[0];
        data[(i++)] = shortBytes[1];

        return new CommandFrame(NexgoPackage.CMD_F1D8, b, data);
    }


    @Override
    public Decoder getResponse() {
        return new BooleanPacket(true);
    }
}
