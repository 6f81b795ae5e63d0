/*
 * Declares no members of its own; every member comes from DeviceChannel.
 */
package com.cylalix.audio.device;

import com.cylalix.device.channel.DeviceChannel;

public interface AudioListener extends DeviceChannel {
}
