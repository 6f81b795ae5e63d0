/*
 * Names three connection kinds; PinpadCommands sends commands only for audio and Bluetooth.
 */
package com.cylalix.pinpad.device;

public enum DeviceType {
    BT_DEVICE, AUDIO_DEVICE, USB_DEVICE
}
