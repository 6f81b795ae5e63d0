package com.lanlador.framework;

/**
 * Color resource IDs; names ending in a hex value are used by the style names in R$style, so
 * renaming one affects lookups by name.
 */
public final class R$color {
    public static final int c_50000000 = 2131165201;
    public static final int c_c8c8c8 = 2131165195;
    public static final int calendar_active_month_bg = 2131165196;
    public static final int calendar_inactive_month_bg = 2131165197;
    public static final int calendar_text_inactive = 2131165198;
    public static final int calendar_text_selector = 2131165375;
    public static final int se_333333 = 2131165194;
    public static final int se_666666 = 2131165187;
public static final int se_888888 = 2131165190;
public static final int se_abd9f9 = 2131165188;
    public static final int se_bgconfirm_cancel = 2131165200;
    public static final int se_bgconfirm_confirm = 2131165199;
    public static final int se_cccccc = 2131165192;
public static final int se_dddddd = 2131165186;
public static final int se_f4a926 = 2131165189;
public static final int se_f4f4f4 = 2131165193;
public static final int se_f4f9fd = 2131165191;
    /**  白色     */
public static final int se_ffffff = 2131165185;
    /**  透明     */
public static final int se_transparent = 2131165184;
    public static final int se_unchecked = 2131165202;
}
