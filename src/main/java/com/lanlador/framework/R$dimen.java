package com.lanlador.framework;

/**
 * Dimension resource IDs used by the calendar layouts; the values come from resource generation
 * and are not edited by hand.
 */
public final class R$dimen {
    /**  item底部空白   */
public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 2131230720;
    /**  月份标题底部间距  */
public static final int calendar_month_title_bottommargin_com_lanlador_framework = 2131230722;
    /**  每个月的上间距  */
public static final int calendar_month_topmargin_com_lanlador_framework = 2131230721;
    /**  标准尺寸文字大小  */
public static final int calendar_text_medium_com_lanlador_framework = 2131230723;
    /**  较小尺寸文字大小  */
public static final int calendar_text_small_com_lanlador_framework = 2131230724;
}
