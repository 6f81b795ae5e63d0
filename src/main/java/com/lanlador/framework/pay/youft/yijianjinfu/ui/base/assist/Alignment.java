/*
 * Three horizontal placements: left, middle and right.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

public enum Alignment {
    LEFT, MIDDLE, RIGHT
}
