package com.lanlador.framework;

/**
 * Each int array lists attribute IDs in index order, and each int constant is a position within
 * that array, not a resource ID.
 */
public final class R$styleable {
    public static final int[] CircleImageView_com_lanlador_framework = { 0x7f010006, 0x7f010007, 0x7f010008 };
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    /**
     * border_width sits at index 0 because its attribute ID is the lowest of the three in the
     * array.
     */
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    public static final int[] calendar_cell_com_lanlador_framework = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    /**
     * Index order follows the attribute IDs in R$attr, from selectable at 0x7f010000 to range_last
     * at 0x7f010005.
     */
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
}
