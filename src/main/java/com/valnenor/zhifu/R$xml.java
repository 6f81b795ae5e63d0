package com.valnenor.zhifu;

public final class R$xml {
    /**
     * This is the only entry in this class. Its value lies below the style IDs, so it cannot
     * collide with them.
     */
    public static final int symbols_com_lanlador_framework = 2131034112;
}
