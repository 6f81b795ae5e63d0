package com.lanlador.framework;

/**
 * String resource IDs; there are only two in this library.
 */
public final class R$string {
    public static final int app_name = 2131296256;
public static final int bluetooch_dev_list = 2131296257;
}
