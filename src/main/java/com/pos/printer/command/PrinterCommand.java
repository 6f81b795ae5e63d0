/*
 * Binds a printer peripheral to a channel by setting the inherited connection, device type and
 * name.
 */
package com.pos.printer.command;

import com.pos.sdk.peripheral.device.DeviceType;
import com.pos.transport.Channel;

public class PrinterCommand extends PrinterCommandBase {

    public PrinterCommand(Channel channel) {
        this.connection = channel;
        type = DeviceType.POS_PRINTER;
        name = "PRINTER";
    }
}
