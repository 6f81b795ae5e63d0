/*
 * Base for peripherals that run an MposCommand with a string parameter and return a string. By
 * default it reports no sub-devices by returning null.
 */
package com.b.a.b.a.command;

import com.pos.sdk.peripheral.device.Peripheral;

import java.util.List;

public abstract class CommandHandler extends Peripheral
{
    public abstract String execute(MposCommand mposCommand, String params);

    public List getSubDevices()
    {
        return null;
    }
}
