/*
 * Display contract: a single render call taking a command and a string parameter.
 */
package com.pos.sdk.peripheral.device.display;

import com.pos.sdk.peripheral.device.Peripheral;

abstract public class DisplayBase extends Peripheral
{
    abstract public String render(DisplayCommand command, String param);
}
