package com.cylalix.usb.listener;

import com.cylalix.device.channel.DeviceChannel;

/**
 * USB 监听
 */
public interface UsbClientApi extends DeviceChannel {

}
