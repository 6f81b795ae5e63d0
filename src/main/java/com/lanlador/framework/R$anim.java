package com.lanlador.framework;

/**
 * Android resource IDs for animations in this library; the values must match the packaged
 * resources, so edit them only by regenerating.
 */
public final class R$anim {
    public static final int hide_fade_out_com_lanlador_framework = 2130968578;
    public static final int home_fade_in_com_lanlador_framework = 2130968579;
    public static final int in_slide_bottom_to_top_com_lanlador_framework = 2130968580;
    public static final int load_fade_in_com_lanlador_framework = 2130968581;
    public static final int out_slide_top_to_bottom_com_lanlador_framework = 2130968582;
    public static final int rotate_com_lanlador_framework = 2130968587;
    public static final int slide_in_right_com_lanlador_framework = 2130968588;
    public static final int slide_out_left_com_lanlador_framework = 2130968589;
}
