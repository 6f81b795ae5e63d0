/*
 * Adds no members of its own, so any implementor is simply a DeviceChannel.
 */
package com.cylalix.bluetooth.manage.listener;

import com.cylalix.device.channel.DeviceChannel;

public interface BluetoothEventListener extends DeviceChannel {

}
