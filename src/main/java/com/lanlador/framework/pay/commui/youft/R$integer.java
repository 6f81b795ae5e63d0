package com.lanlador.framework.pay.commui.youft;

/**
 * cal_waittime is an integer resource ID at 0x7F0B0000 (2131427328). The wait value itself must be
 * read through Resources. This constant is only its handle.
 */
public final class R$integer {
    public static final int cal_waittime = 2131427328;

    public R$integer() {
    }
}
