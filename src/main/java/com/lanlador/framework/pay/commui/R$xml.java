package com.lanlador.framework.pay.commui;

public final class R$xml {
  /**
   * Written in decimal, unlike the other files. 2131034112 is 0x7f050000: type 0x05, entry 0.
   */
  public static final int symbols_com_lanlador_framework=2131034112;
}
