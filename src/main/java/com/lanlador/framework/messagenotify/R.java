package com.lanlador.framework.messagenotify;

public final class R {
	public static final class id {
		public static final int btnClose = 2131493184;
		public static final int tvMsg = 2131493183;
		public static final int tvPubTime = 2131493182;
		public static final int tvTitle = 2131493615;
	}

	public static final class layout {
		public static final int tipdialog_com_lanlador_framework_messagenotify = 0x7f0300b6;
	}
}
