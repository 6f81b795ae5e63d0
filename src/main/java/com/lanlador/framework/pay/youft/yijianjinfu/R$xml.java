package com.lanlador.framework.pay.youft.yijianjinfu;

public final class R$xml {
    /**
     * This resource ID is in the xml type range (2131034112). It is separate from the style IDs,
     * which start at 2131099648.
     */
    public static final int symbols_com_lanlador_framework = 2131034112;
}
