package com.lanlador.framework.pay.commui.youft;

/**
 * Attribute tables for custom views. Each int[] lists attribute resource IDs, and the matching int
 * fields are indices into that array, not attribute IDs themselves.
 */
public final class R$styleable {
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    /**
     * These indices are positions in CircleImageView_com_lanlador_framework. border_width is slot 0,
     * border_color slot 1 and border_overlay slot 2. Reading a styled attribute with the wrong
     * index returns the value of a different attribute.
     */
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    /**
     * Indices 0 to 5 address the six entries of calendar_cell_com_lanlador_framework, in the order
     * selectable, current_month, today, range_first, range_middle, range_last.
     */
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    /**
     * The attribute IDs here, 0x7F010006 to 0x7F010008, follow on from the calendar attributes at
     * 0x7F010000 to 0x7F010005. The array length of 3 must match the highest index plus one.
     */
    public static final int[] CircleImageView_com_lanlador_framework = new int[]{2130771974, 2130771975, 2130771976};
    public static final int[] calendar_cell_com_lanlador_framework = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
}
