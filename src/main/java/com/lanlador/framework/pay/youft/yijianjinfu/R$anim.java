package com.lanlador.framework.pay.youft.yijianjinfu;

/**
 * Each value is an Android resource ID for an animation, in the 0x7f04 type block; the last four
 * hex digits are the entry index, so 0x7f04000d is entry 13 of that type.
 */
public final class R$anim {
	    public static final int actionsheet_dialog_in=0x7f040000;
	    public static final int actionsheet_dialog_out=0x7f040001;
	    public static final int hide_fade_out_com_lanlador_framework=0x7f040002;
	    public static final int home_fade_in_com_lanlador_framework=0x7f040003;
	    public static final int in_slide_bottom_to_top_com_lanlador_framework=0x7f040004;
	    public static final int load_fade_in_com_lanlador_framework=0x7f040005;
	    public static final int out_slide_top_to_bottom_com_lanlador_framework=0x7f040006;
	    public static final int push_left_in=0x7f040007;
	    public static final int push_left_out=0x7f040008;
	    public static final int push_right_in=0x7f040009;
	    public static final int push_right_out=0x7f04000a;
	    public static final int rotate_com_lanlador_framework=0x7f04000b;
	    public static final int slide_in_right_com_lanlador_framework=0x7f04000c;
	    public static final int slide_out_left_com_lanlador_framework=0x7f04000d;
}
