/*
 * Magnetic card handler. execute always returns null, so reading goes through readMagCard, which
 * sends a ParamCommand over the connection and decodes the reply with ApduResponse into a JSON
 * string.
 */
package com.pay.emv.tlv;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.transport.Channel;
import com.pos.transport.CommandExecutor;

public class MagCardHandler
        extends AbstractCardHandler {
    public MagCardHandler(Channel channel) {
        this.connection = channel;
        this.type = DeviceType.MAG_CARD;
        this.name = "MAG_CARD";
    }

    @Override
    public String execute(CommandType type, String payload) {
        return null;
    }

    @Override
    public String readMagCard(int track2, int loadMagKey, int model, int track) {
        // ParamCommand takes loadMagKey before track2, which is not this method's parameter order.
        return new CommandExecutor(this.connection)
                .sendCommand(new ParamCommand(this, loadMagKey, track2, model, track), new ApduResponse());
    }
}
