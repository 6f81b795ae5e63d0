package com.lanlador.framework.pay.commui.youft;

/**
 * Each constant is an Android resource ID for an animation. Because these fields are static final
 * ints, javac copies the values into the code that uses them. If a value changes here, any caller
 * compiled against the old value still carries the old number until it is rebuilt.
 */
public final class R$anim {
    /**
     * The values follow the packed 0xPPTTEEEE layout. 2130968576 is 0x7F040000: package 0x7F, type
     * 0x04, entry 0. Each next animation adds one to the entry.
     */
    public static final int actionsheet_dialog_in = 2130968576;
    public static final int actionsheet_dialog_out = 2130968577;
    public static final int hide_fade_out_com_lanlador_framework = 2130968578;
    public static final int home_fade_in_com_lanlador_framework = 2130968579;
    public static final int in_slide_bottom_to_top_com_lanlador_framework = 2130968580;
    public static final int load_fade_in_com_lanlador_framework = 2130968581;
    public static final int out_slide_top_to_bottom_com_lanlador_framework = 2130968582;
    public static final int push_left_in = 2130968583;
    public static final int push_left_out = 2130968584;
    public static final int push_right_in = 2130968585;
    public static final int push_right_out = 2130968586;
    public static final int rotate_com_lanlador_framework = 2130968587;
    public static final int slide_in_right_com_lanlador_framework = 2130968588;
    public static final int slide_out_left_com_lanlador_framework = 2130968589;

    /**
     * This class holds only constants. The public constructor has no state to set up.
     */
    public R$anim() {
    }
}
