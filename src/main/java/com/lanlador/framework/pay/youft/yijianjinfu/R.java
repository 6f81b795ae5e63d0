package com.lanlador.framework.pay.youft.yijianjinfu;

public final class R {
	
}
