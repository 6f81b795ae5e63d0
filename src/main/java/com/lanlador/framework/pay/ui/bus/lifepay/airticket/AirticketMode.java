/*
 * Selects which flight list is queried and shown: one-way, round-trip outbound, or round-trip
 * return.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

public enum AirticketMode {
    SINGLE,
    DOUBLE_GO,
    DOUBLE_BACK
}
