package com.lanlador.framework;

/**
 * Drawable resource IDs; anim_1 to anim_8 have consecutive IDs, but code should reference each by
 * name and never compute one from another.
 */
public final class R$drawable {
    public static final int anim_1 = 2130837514;
    public static final int anim_2 = 2130837515;
    public static final int anim_3 = 2130837516;
    public static final int anim_4 = 2130837517;
    public static final int anim_5 = 2130837518;
    public static final int anim_6 = 2130837519;
    public static final int anim_7 = 2130837520;
    public static final int anim_8 = 2130837521;
    public static final int anim_loading_shape = 2130837522;
/**
 * The drawables from here on are dialog, button and line shapes; each ID is fixed by the generated
 * resource table.
 */
public static final int btn_style_datebackg = 2130837612;
    public static final int calendar_bg_selector = 2130837633;
public static final int dr_489fdc = 2130838243;
public static final int dr_f4f9fd = 2130838242;
    public static final int fontlogo = 2130837707;
    public static final int ic_launcher = 2130837778;
    public static final int loadprompt = 2130837977;
public static final int refresh_arrow = 2130838089;
    /**  取消按钮背景样式    */
public static final int selector_btn_dialog_bg_cancel = 2130838117;
    /**  确定按钮背景样式    */
public static final int selector_btn_dialog_bg_confirm = 2130838118;
    public static final int selector_btn_dialog_font_cancel = 2130838119;
    public static final int selector_btn_dialog_font_confirm = 2130838120;
    /**  dialog取消按钮shape   */
public static final int shape_btn_dialog_cancel = 2130838135;
    /**  dialog确定按钮shape   */
public static final int shape_btn_dialog_confirm = 2130838136;
public static final int shape_line_cccccc_fill_f4f4f4 = 2130838157;
    /**  白色填充灰色边框矩形shape   */
public static final int shape_line_ebebeb_fill_ffffff = 2130838162;
    /**  蓝色填充白色边框矩形shape   */
public static final int shape_line_ffffff_fill_abd9f9 = 2130838172;
    public static final int transit_anim_dialog_animlist = 2130838222;
}
