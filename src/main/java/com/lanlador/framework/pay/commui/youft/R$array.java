package com.lanlador.framework.pay.commui.youft;

/**
 * The string-array resource ID. 2131361792 is 0x7F0A0000, entry 0 of its type, like the other IDs
 * in this package.
 */
public final class R$array {
    public static final int idtype_com_lanlador_framework_pay = 2131361792;

    public R$array() {
    }
}
