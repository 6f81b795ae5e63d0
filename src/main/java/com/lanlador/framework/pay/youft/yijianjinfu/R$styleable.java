package com.lanlador.framework.pay.youft.yijianjinfu;

public final class R$styleable {
    /**
     * Each value in this array is an attribute ID. The constants below give the position of each
     * attribute in the array, not an attribute ID. For example, index 1 means border_color, which
     * is 2130771975.
     */
    public static final int[] CircleImageView_com_lanlador_framework = new int[]{2130771974, 2130771975, 2130771976};
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    /**
     * The index constants must match the order of entries in the array. Here border_width is 0,
     * border_color is 1 and border_overlay is 2, so they are not in the order their names might
     * suggest.
     */
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    /**
     * This array holds six calendar cell state attributes, with indices 0 through 5. Any index
     * outside that range passed against this array is out of bounds.
     */
    public static final int[] calendar_cell_com_lanlador_framework = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    public static final int[] lineEdittext = new int[]{2130771977, 2130771978, 2130771979};
    /**
     * drawableFocus is 0, drawableUnFocus is 1 and drawableError is 2. These are indices into
     * lineEdittext.
     */
    public static final int lineEdittext_drawableError = 2;
    public static final int lineEdittext_drawableFocus = 0;
    public static final int lineEdittext_drawableUnFocus = 1;
}
