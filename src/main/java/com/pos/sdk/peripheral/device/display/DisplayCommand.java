/*
 * Operations that PosLcdDisplay.render switches on; each one sends one request to the display.
 */
package com.pos.sdk.peripheral.device.display;

public enum DisplayCommand
{
    CLEAN_SCREEN,
    GET_ATTRIBUTE,
    SHOW_IMAGE,
    SHOW_QRCODE,
    SHOW_SINGLE_LINE,
    SHOW_MULTI_LINE
}
