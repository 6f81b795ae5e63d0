package com.lanlador.framework.pay.youft.yijianjinfu;

/**
 * 整型常量的资源文件
 */
public final class R$integer
	  {
	    /**
	     * cal_waittime is an ID in the 0x7f0b block; read the wait value through the resources
	     * instead of using 0x7f0b0000 as the time.
	     */
	    public static final int cal_waittime = 0x7f0b0000;
	  }
