package com.lanlador.framework;

/**
 * Layout resource IDs for the dialogs, calendar month and week views, and the list header.
 */
public final class R$layout {
    public static final int anim_dialog_com_lanlador_framework = 2130903065;
    public static final int blade_view_com_lanlador_framework = 2130903073;
    public static final int confirm_dialog_com_lanlador_framework = 2130903092;
    public static final int listview_scroll_head_com_lanlador_framework = 2130903140;
    public static final int month_com_lanlador_framework = 2130903150;
    public static final int pin_dialog_com_lanlador_framework = 2130903162;
    public static final int upd_dialog_com_lanlador_framework = 2130903240;
    public static final int wait_dialog_com_lanlador_framework = 2130903245;
    public static final int week_com_lanlador_framework = 2130903247;
}
