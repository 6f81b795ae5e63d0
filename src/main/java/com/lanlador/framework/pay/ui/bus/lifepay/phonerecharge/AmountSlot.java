/*
 * Names the three preset recharge amount tiles, left to right.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

public enum AmountSlot {
    LEFT, MIDDLE, RIGHT
}
