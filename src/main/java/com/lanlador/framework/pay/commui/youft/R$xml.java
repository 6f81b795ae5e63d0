package com.lanlador.framework.pay.commui.youft;

/**
 * XML resource IDs. They use type byte 0x04, so 2131034112 is 0x7F040000, entry 0 of that type.
 */
public final class R$xml {
    public static final int symbols_com_lanlador_framework = 2131034112;
}
