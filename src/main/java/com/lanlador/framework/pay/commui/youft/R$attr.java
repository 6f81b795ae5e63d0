package com.lanlador.framework.pay.commui.youft;

/**
 * Attribute IDs are not listed in numeric order. border_width (…974) sits below border_color
 * (…975). Any code that depends on ID order has to sort by value, not by the order of the fields
 * here.
 */
public final class R$attr {
    public static final int border_color = 2130771975;
    public static final int border_overlay = 2130771976;
    public static final int border_width = 2130771974;
    /**
     * The state_* IDs count up from 0x7F010000 (2130771968), with selectable first. A drawable
     * state array reads these values as plain ints.
     */
    public static final int state_current_month_com_lanlador_framework = 2130771969;
    public static final int state_range_first_com_lanlador_framework = 2130771971;
    public static final int state_range_last_com_lanlador_framework = 2130771973;
    public static final int state_range_middle_com_lanlador_framework = 2130771972;
    public static final int state_selectable_com_lanlador_framework = 2130771968;
    public static final int state_today_com_lanlador_framework = 2130771970;

    public R$attr() {
    }
}
