package com.lanlador.framework.pay.commui.youft;

public final class R {
}
