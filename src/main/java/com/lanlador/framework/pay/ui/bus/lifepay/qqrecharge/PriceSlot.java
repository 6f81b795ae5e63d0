/*
 * The three price tiles the recharge screen lets the user choose between.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge;

public enum PriceSlot {
	LEFT, MIDDLE, RIGHT
}
