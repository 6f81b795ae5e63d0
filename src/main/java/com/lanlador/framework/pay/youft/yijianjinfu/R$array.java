package com.lanlador.framework.pay.youft.yijianjinfu;

 /**
  * Refers to an array resource, not the array's contents; fetch the items through Resources with
  * this ID.
  */
 public final class R$array {
    public static final int idtype_com_lanlador_framework_pay=0x7f0a0000;
  }
