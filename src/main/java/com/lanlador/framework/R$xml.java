package com.lanlador.framework;

/**
 * XML resource ID; only the symbols definition is here.
 */
public final class R$xml {
    public static final int symbols_com_lanlador_framework = 2131034112;
}
