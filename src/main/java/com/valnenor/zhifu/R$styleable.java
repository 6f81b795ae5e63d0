package com.valnenor.zhifu;

public final class R$styleable {
    /**
     * Each index constant below is a position in this array, not an attribute ID. For example,
     * border_width = 0 selects 2130771974. Reordering the array without updating the indices would
     * read the wrong attribute.
     */
    public static final int[] CircleImageView_com_lanlador_framework = { 2130771974, 2130771975, 2130771976 };
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    /**
     * The six entries are addressed by the indices 0 to 5 below, which are declared out of order.
     * selectable is 0 and range_last is 5, so each index has to be matched by value, not by line
     * order.
     */
    public static final int[] calendar_cell_com_lanlador_framework = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    /**
     * drawableFocus = 0, drawableUnFocus = 1 and drawableError = 2 index this three-element array.
     * Any index of 3 or more would be out of bounds.
     */
    public static final int[] lineEdittext = { 2130771977, 2130771978, 2130771979 };
    public static final int lineEdittext_drawableError = 2;
    public static final int lineEdittext_drawableFocus = 0;
    public static final int lineEdittext_drawableUnFocus = 1;
}
