/*
 * Base for every device: holds its type, display name and transport channel, which subclass
 * constructors fill in.
 */
package com.pos.sdk.peripheral.device;

import com.pos.transport.Channel;

public abstract class Peripheral {
    public DeviceType    type;
    public String        name;
    public Channel connection;
}
