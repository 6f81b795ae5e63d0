/*
 * Printer peripheral base that owns a PrinterSettings instance created along with it.
 */
package com.pos.printer.command;

import com.pos.sdk.peripheral.device.Peripheral;

public class PrinterCommandBase  extends Peripheral {

    protected PrinterSettings settings = new PrinterSettings();
}
