/*
 * Stand-in for com.pos.sdk.driver.util.Crc of the XGD/Nexgo reader SDK (outside code): the frame check and sequence byte of com.pos.sdk.core.util.Crc.
 */
package com.pos.sdk.driver.util;

public class Crc extends com.pos.sdk.core.util.Crc {
}
