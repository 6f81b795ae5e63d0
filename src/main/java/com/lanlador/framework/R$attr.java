package com.lanlador.framework;

/**
 * Custom attribute IDs; the index constants in R$styleable refer to these through its arrays, so
 * both must be regenerated together.
 */
public final class R$attr {
    public static final int border_color = 2130771975;
    public static final int border_overlay = 2130771976;
    public static final int border_width = 2130771974;
    public static final int state_current_month_com_lanlador_framework = 2130771969;
    public static final int state_range_first_com_lanlador_framework = 2130771971;
    public static final int state_range_last_com_lanlador_framework = 2130771973;
    public static final int state_range_middle_com_lanlador_framework = 2130771972;
    public static final int state_selectable_com_lanlador_framework = 2130771968;
    public static final int state_today_com_lanlador_framework = 2130771970;
}
