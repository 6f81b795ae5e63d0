/*
 * Concrete Peripheral with no behaviour of its own, extended by CashboxDevice.
 */
package com.pos.sdk.peripheral.device.generic;

import com.pos.sdk.peripheral.device.Peripheral;

public class GenericDevice extends Peripheral {
}
