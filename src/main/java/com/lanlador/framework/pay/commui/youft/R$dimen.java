package com.lanlador.framework.pay.commui.youft;

/**
 * Dimension IDs from 0x7F080000 (2131230720). anim_width (…725) is one below anim_height (…726),
 * even though height is listed first.
 */
public final class R$dimen {
    public static final int anim_height = 2131230726;
    public static final int anim_width = 2131230725;
    public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 2131230720;
    public static final int calendar_month_title_bottommargin_com_lanlador_framework = 2131230722;
    public static final int calendar_month_topmargin_com_lanlador_framework = 2131230721;
    public static final int calendar_text_medium_com_lanlador_framework = 2131230723;
    public static final int calendar_text_small_com_lanlador_framework = 2131230724;

    public R$dimen() {
    }
}
