package com.lanlador.framework.pay.commui;

/**
 * Attribute arrays and the indices into them. Each index names a position in its array, so the
 * array order and the index values must change together.
 */
public final class R$styleable {
  /**
   * The array is public and mutable, so any caller can overwrite an entry and affect every later
   * reader.
   */
  public static final int[] CircleImageView_com_lanlador_framework=new int[]{0x7f010006,0x7f010007,0x7f010008};
  public static final int[] calendar_cell_com_lanlador_framework=new int[]{0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005};
  /**
   * Index 1 selects 0x7f010007 from the CircleImageView array. Index 0, for border_width, selects
   * 0x7f010006.
   */
  public static final int CircleImageView_com_lanlador_framework_border_color=1;
  public static final int CircleImageView_com_lanlador_framework_border_overlay=2;
  public static final int CircleImageView_com_lanlador_framework_border_width=0;
  /**
   * The six calendar_cell indices run 0 to 5, matching that array's six entries. For example,
   * today is index 2, which is 0x7f010002.
   */
  public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework=1;
  public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework=3;
  public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework=5;
  public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework=4;
  public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework=0;
  public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework=2;
}
