package com.lanlador.framework.pay.youft.yijianjinfu;

/**
 * The values are dimension resource IDs in the 0x7f08 block; resolve them to pixels through
 * Resources to get a size.
 */
public final class R$dimen {
	    /**
	     * The calendar dimensions take 0x7f080000 to 0x7f080004 in declaration order.
	     */
	    public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 0x7f080000;
	    public static final int calendar_month_topmargin_com_lanlador_framework = 0x7f080001;
	    public static final int calendar_month_title_bottommargin_com_lanlador_framework = 0x7f080002;
	    public static final int calendar_text_medium_com_lanlador_framework = 0x7f080003;
	    public static final int calendar_text_small_com_lanlador_framework = 0x7f080004;
	    public static final int anim_width = 0x7f080005;
	    public static final int anim_height = 0x7f080006;
	    public static final int amount_btn_height = 0x7f080007;
	    public static final int withdraw_btn_textsize = 0x7f080008;
	    public static final int withdraw_tips_padding = 0x7f080009;
}
