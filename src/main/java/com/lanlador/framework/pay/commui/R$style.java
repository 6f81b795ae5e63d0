package com.lanlador.framework.pay.commui;

/**
 * Style resource IDs. Every value shares the high bytes 0x7f06, so 0x7f060017 is entry 0x17 of the
 * same type. Values must stay unique within this class, because a lookup by ID returns whichever
 * style owns it.
 */
public final class R$style {
  /**
   * Constants with an initializer here are compile-time constants. Callers copy the number into
   * their own code, so changing one has no effect until every user is recompiled.
   */
  public static final int ActionSheetDialogAnimation=0x7f060017;
  public static final int ActionSheetDialogStyle=0x7f060016;
  public static final int Activity_Fullscreen_com_lanlador_framework_pay=0x7f06009c;
  public static final int AnimDialogStyle=0x7f060011;
  /**
   * This field is assigned in the static block below rather than here. That makes it a
   * non-constant: it cannot be a switch case label, and callers read it when the class initializes
   * instead of copying it in.
   */
  public static final int TextAppear_Theme_Size10_14b98c_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size10_c_333333_com_lanlador_framework_pay=0x7f060055;
  public static final int TextAppear_Theme_Size10_c_yf_com_lanlador_framework_pay=0x7f060045;
  /**
   * Assigned in the static block, like the Size10_14b98c field. Both keep their values apart:
   * 0x7f06002f here and 0x7f060030 there.
   */
  public static final int TextAppear_Theme_Size10_h_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size10_j_com_lanlador_framework_pay=0x7f06001b;
  public static final int TextAppear_Theme_Size10_se_666666_com_lanlador_framework_pay=0x7f060057;
  public static final int TextAppear_Theme_Size10_se_888888_com_lanlador_framework_pay=0x7f060058;
  public static final int TextAppear_Theme_Size10_se_999999_com_lanlador_framework_pay=0x7f060056;
  public static final int TextAppear_Theme_Size10_se_cccccc_com_lanlador_framework_pay=0x7f060053;
  public static final int TextAppear_Theme_Size10_x_com_lanlador_framework_pay=0x7f060044;
  public static final int TextAppear_Theme_Size11_k_com_lanlador_framework_pay=0x7f060037;
  public static final int TextAppear_Theme_Size11_l_com_lanlador_framework_pay=0x7f060038;
  public static final int TextAppear_Theme_Size12_a_com_lanlador_framework_pay=0x7f06001d;
  public static final int TextAppear_Theme_Size12_black_com_lanlador_framework_pay=0x7f06004b;
  public static final int TextAppear_Theme_Size12_c_2695d3_com_lanlador_framework_pay=0x7f060094;
  public static final int TextAppear_Theme_Size12_c_2c99d2_com_lanlador_framework_pay=0x7f060096;
  public static final int TextAppear_Theme_Size12_c_333333_com_lanlador_framework_pay=0x7f060059;
  public static final int TextAppear_Theme_Size12_c_46555c_com_lanlador_framework_pay=0x7f060097;
  public static final int TextAppear_Theme_Size12_c_am_com_lanlador_framework_pay=0x7f060093;
  public static final int TextAppear_Theme_Size12_c_e1_com_lanlador_framework_pay=0x7f06001f;
  public static final int TextAppear_Theme_Size12_c_ffffff_com_lanlador_framework_pay=0x7f06005b;
  public static final int TextAppear_Theme_Size12_c_g_com_lanlador_framework_pay=0x7f060095;
  public static final int TextAppear_Theme_Size12_h_com_lanlador_framework_pay=0x7f060031;
  public static final int TextAppear_Theme_Size12_j_com_lanlador_framework_pay=0x7f06001c;
  public static final int TextAppear_Theme_Size12_k_com_lanlador_framework_pay=0x7f06002b;
  public static final int TextAppear_Theme_Size12_l_com_lanlador_framework_pay=0x7f060039;
  public static final int TextAppear_Theme_Size12_se_00a3e7_com_lanlador_framework_pay=0x7f060061;
  public static final int TextAppear_Theme_Size12_se_333333_com_lanlador_framework_pay=0x7f060051;
  public static final int TextAppear_Theme_Size12_se_555555_com_lanlador_framework_pay=0x7f060050;
  public static final int TextAppear_Theme_Size12_se_666666_com_lanlador_framework_pay=0x7f060062;
  public static final int TextAppear_Theme_Size12_se_888888_com_lanlador_framework_pay=0x7f060063;
  public static final int TextAppear_Theme_Size12_se_999999_com_lanlador_framework_pay=0x7f060064;
  public static final int TextAppear_Theme_Size12_se_ce3500_com_lanlador_framework_pay=0x7f060060;
  public static final int TextAppear_Theme_Size12_se_e57200_com_lanlador_framework_pay=0x7f060080;
  public static final int TextAppear_Theme_Size12_se_f57f00_com_lanlador_framework_pay=0x7f060069;
  public static final int TextAppear_Theme_Size12_se_fefefe_com_lanlador_framework_pay=0x7f06005a;
  public static final int TextAppear_Theme_Size12_x_com_lanlador_framework_pay=0x7f06002c;
  public static final int TextAppear_Theme_Size12_yf_com_lanlador_framework_pay=0x7f06003a;
  public static final int TextAppear_Theme_Size12_z_com_lanlador_framework_pay=0x7f060049;
  public static final int TextAppear_Theme_Size14_a_b_com_lanlador_framework_pay=0x7f060035;
  public static final int TextAppear_Theme_Size14_a_com_lanlador_framework_pay=0x7f060034;
  public static final int TextAppear_Theme_Size14_black_com_lanlador_framework_pay=0x7f06004c;
  public static final int TextAppear_Theme_Size14_c_333333_com_lanlador_framework_pay=0x7f060066;
  public static final int TextAppear_Theme_Size14_c_e1_com_lanlador_framework_pay=0x7f060020;
  public static final int TextAppear_Theme_Size14_c_ffffff_com_lanlador_framework_pay=0x7f06005c;
  public static final int TextAppear_Theme_Size14_h_com_lanlador_framework_pay=0x7f060032;
  public static final int TextAppear_Theme_Size14_j_com_lanlador_framework_pay=0x7f060021;
  public static final int TextAppear_Theme_Size14_k_com_lanlador_framework_pay=0x7f06002d;
  public static final int TextAppear_Theme_Size14_l_com_lanlador_framework_pay=0x7f06003b;
  public static final int TextAppear_Theme_Size14_se_00a3e7_com_lanlador_framework_pay=0x7f060067;
  public static final int TextAppear_Theme_Size14_se_222222_com_lanlador_framework_pay=0x7f060024;
  /**
   * The names ending in com_lanlador_framework are separate entries from the _com_lanlador_framework_pay
   * ones. For example, this is 0x7f060007, while the _pay variant below gets 0x7f06006e.
   */
  public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework=0x7f060007;
  /**
   * No value here. The static block sets it to 0x7f06006e, which differs from the 0x7f060007 of
   * the shorter-named field above.
   */
  public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size14_se_38e1f5_com_lanlador_framework_pay=0x7f060028;
  public static final int TextAppear_Theme_Size14_se_3faeee_com_lanlador_framework_pay=0x7f06002a;
  public static final int TextAppear_Theme_Size14_se_555555_com_lanlador_framework_pay=0x7f060068;
  public static final int TextAppear_Theme_Size14_se_666666_com_lanlador_framework_pay=0x7f060070;
  public static final int TextAppear_Theme_Size14_se_88be32_com_lanlador_framework_pay=0x7f060025;
  public static final int TextAppear_Theme_Size14_se_999999_com_lanlador_framework_pay=0x7f060065;
  public static final int TextAppear_Theme_Size14_se_cccccc_com_lanlador_framework_pay=0x7f060054;
  public static final int TextAppear_Theme_Size14_se_e57200_com_lanlador_framework_pay=0x7f060081;
  public static final int TextAppear_Theme_Size14_se_f57f00_com_lanlador_framework_pay=0x7f06006a;
  public static final int TextAppear_Theme_Size14_se_facd0a_com_lanlador_framework_pay=0x7f060029;
  public static final int TextAppear_Theme_Size14_se_fd6c58_com_lanlador_framework_pay=0x7f060026;
  public static final int TextAppear_Theme_Size14_se_ff8d3a_com_lanlador_framework_pay=0x7f060027;
  public static final int TextAppear_Theme_Size14_se_ffffff_com_lanlador_framework_pay=0x7f060022;
  public static final int TextAppear_Theme_Size14_se_se_ff8d3a_com_lanlador_framework_pay=0x7f060023;
  public static final int TextAppear_Theme_Size14_white_com_lanlador_framework_pay=0x7f06006f;
  public static final int TextAppear_Theme_Size14_x_com_lanlador_framework_pay=0x7f060046;
  public static final int TextAppear_Theme_Size14_y_com_lanlador_framework_pay=0x7f060040;
  public static final int TextAppear_Theme_Size14_yf_com_lanlador_framework_pay=0x7f06003e;
  public static final int TextAppear_Theme_Size14_yt_com_lanlador_framework_pay=0x7f06003f;
  /**
   * Set in the static block to 0x7f060036. Code that needs a constant expression, such as an
   * annotation value or a case label, cannot use it.
   */
  public static final int TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size15_a_com_lanlador_framework_pay=0x7f06001a;
  public static final int TextAppear_Theme_Size15_black_hint_se_aaaaaa_com_lanlador_framework_pay=0x7f06006c;
  public static final int TextAppear_Theme_Size15_c_ffffff_com_lanlador_framework_pay=0x7f06005d;
  public static final int TextAppear_Theme_Size15_c_yt_com_lanlador_framework_pay=0x7f060042;
  public static final int TextAppear_Theme_Size15_h_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size15_l_com_lanlador_framework_pay=0x7f060041;
  public static final int TextAppear_Theme_Size15_se_00a3e7_com_lanlador_framework_pay=0x7f060071;
  public static final int TextAppear_Theme_Size15_se_333333_com_lanlador_framework_pay=0x7f06006d;
  public static final int TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size15_se_999999_com_lanlador_framework_pay=0x7f06006b;
  public static final int TextAppear_Theme_Size15_se_ce3500_com_lanlador_framework_pay=0x7f060072;
  public static final int TextAppear_Theme_Size15_se_f57f00_com_lanlador_framework_pay=0x7f060073;
  public static final int TextAppear_Theme_Size15_se_ffffff_com_lanlador_framework=0x7f060006;
  /**
   * Set in the static block to 0x7f060075. Reading it before R$style has initialized is not
   * possible, because the first access triggers that initialization.
   */
  public static final int TextAppear_Theme_Size15_white_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size15_x_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size15_z_com_lanlador_framework_pay=0x7f060076;
  public static final int TextAppear_Theme_Size16_black_com_lanlador_framework_pay=0x7f06004d;
  public static final int TextAppear_Theme_Size16_c_333333_com_lanlador_framework_pay=0x7f060077;
  public static final int TextAppear_Theme_Size16_k_com_lanlador_framework_pay=0x7f06002e;
  public static final int TextAppear_Theme_Size16_l_com_lanlador_framework_pay=0x7f060043;
  public static final int TextAppear_Theme_Size16_se_333333_com_lanlador_framework=0x7f060008;
  public static final int TextAppear_Theme_Size18_black_com_lanlador_framework_pay=0x7f060079;
  public static final int TextAppear_Theme_Size18_c_333333_com_lanlador_framework_pay=0x7f060014;
  /**
   * Set in the static block to 0x7f060015, a low entry next to 0x7f060014, which belongs to the
   * Size18_c_333333 field.
   */
  public static final int TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay;
  public static final int TextAppear_Theme_Size18_se_00a3e7_com_lanlador_framework_pay=0x7f060083;
  public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework=0x7f060009;
  public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework_pay=0x7f060052;
  public static final int TextAppear_Theme_Size18_se_ce3500_com_lanlador_framework_pay=0x7f06007f;
  public static final int TextAppear_Theme_Size18_se_e57200_com_lanlador_framework_pay=0x7f060082;
  public static final int TextAppear_Theme_Size18_se_eb7500_com_lanlador_framework_pay=0x7f060084;
  public static final int TextAppear_Theme_Size18_yf_com_lanlador_framework_pay=0x7f06007a;
  public static final int TextAppear_Theme_Size19_c_00744b_com_lanlador_framework_pay=0x7f06005f;
  public static final int TextAppear_Theme_Size19_c_333333_com_lanlador_framework_pay=0x7f060078;
  public static final int TextAppear_Theme_Size19_c_ffffff_com_lanlador_framework_pay=0x7f06005e;
  public static final int TextAppear_Theme_Size20_c_i_com_lanlador_framework_pay=0x7f060088;
  public static final int TextAppear_Theme_Size20_c_q_com_lanlador_framework_pay=0x7f060086;
  public static final int TextAppear_Theme_Size20_c_yf_com_lanlador_framework_pay=0x7f060087;
  public static final int TextAppear_Theme_Size20_se_ce3500_com_lanlador_framework_pay=0x7f060085;
  public static final int TextAppear_Theme_Size21_c_333333_com_lanlador_framework_pay=0x7f06007d;
  public static final int TextAppear_Theme_Size21_c_f57f00_com_lanlador_framework_pay=0x7f060089;
  public static final int TextAppear_Theme_Size21_x_com_lanlador_framework_pay=0x7f060048;
  public static final int TextAppear_Theme_Size22_yf_com_lanlador_framework_pay=0x7f06007b;
  public static final int TextAppear_Theme_Size24_black_com_lanlador_framework_pay=0x7f06008a;
  public static final int TextAppear_Theme_Size24_c_333333_com_lanlador_framework_pay=0x7f06007e;
  public static final int TextAppear_Theme_Size24_c_ffffff_com_lanlador_framework_pay=0x7f06008d;
  public static final int TextAppear_Theme_Size24_c_yf_com_lanlador_framework_pay=0x7f06008c;
  public static final int TextAppear_Theme_Size24_se_ce3500_com_lanlador_framework_pay=0x7f06008e;
  public static final int TextAppear_Theme_Size24_se_e57200_com_lanlador_framework_pay=0x7f06008b;
  public static final int TextAppear_Theme_Size27_c_b14077_com_lanlador_framework_pay=0x7f060092;
  public static final int TextAppear_Theme_Size30_c_ffffff_com_lanlador_framework_pay=0x7f06008f;
  public static final int TextAppear_Theme_Size36_c_ffb2c2_com_lanlador_framework_pay=0x7f060091;
  public static final int TextAppear_Theme_Size40_top_title_com_lanlador_framework_pay=0x7f060090;
  public static final int TextAppear_Theme_Size8_l_com_lanlador_framework_pay=0x7f06003c;
  public static final int TextAppear_Theme_Size8_se_444444_com_lanlador_framework_pay=0x7f06003d;
  public static final int TextAppear_Theme_Size9_a_com_lanlador_framework_pay=0x7f06001e;
  public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework=0x7f060005;
  public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework_pay=0x7f06004e;
  public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework=0x7f060004;
  public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework_pay=0x7f06004f;
  public static final int CalendarCell_CalendarDate_com_lanlador_framework=0x7f060003;
  /**
   * Set in the static block to 0x7f060010. It sits between BG_ButtonCancel at 0x7f06000f and
   * AnimDialogStyle at 0x7f060011.
   */
  public static final int Transparent_com_lanlador_framework;
  /**
   * The entry numbers here are not in name order. For example, AppBaseTheme is 0x7f060001 and
   * AppTheme is 0x7f060002, though they appear after the text styles.
   */
  public static final int AppBaseTheme=0x7f060001;
  public static final int AppTheme=0x7f060002;
  public static final int dialog=0x7f060013;
  public static final int line_h=0x7f060012;
  public static final int NoTitileDialog_com_lanlador_framework=0x7f06000a;
  public static final int ConfirmDialog_com_lanlador_framework=0x7f06000c;
  public static final int WaitDialog_com_lanlador_framework=0x7f06000b;
  public static final int BG_ButtonCancel_com_lanlador_framework=0x7f06000f;
  public static final int BG_ButtonConfirm_com_lanlador_framework=0x7f06000e;
  public static final int BG_Button_com_lanlador_framework=0x7f06000d;
  public static final int Dialog_NoTitle_com_lanlador_framework_pay=0x7f06009d;
  public static final int Dialog_Fullscreen_com_lanlador_framework_pay=0x7f06009e;
  public static final int segment_radioButton=0x7f0600a0;
  public static final int CustomTitleTheme_com_lanlador_framework_pay=0x7f060098;
  public static final int CustomTitleTheme_2_com_lanlador_framework_pay=0x7f06009a;
  public static final int CalendarCell_com_lanlador_framework_pay=0x7f060018;
  public static final int base_listview_style_com_lanlador_framework_pay=0x7f060019;
  public static final int CalendarCell_CalendarTitle_com_lanlador_framework_pay=0x7f06004a;
  public static final int Animation_com_lanlador_framework_pay=0x7f060099;
  public static final int Animation_2_com_lanlador_framework_pay=0x7f06009b;
  public static final int ShareDialog_com_lanlador_framework_pay=0x7f06009f;
  static {
    TextAppear_Theme_Size10_14b98c_com_lanlador_framework_pay=0x7f060030;
    TextAppear_Theme_Size10_h_com_lanlador_framework_pay=0x7f06002f;
    TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay=0x7f06006e;
    TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay=0x7f060036;
    TextAppear_Theme_Size15_h_com_lanlador_framework_pay=0x7f060033;
    TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay=0x7f060074;
    TextAppear_Theme_Size15_white_com_lanlador_framework_pay=0x7f060075;
    TextAppear_Theme_Size15_x_com_lanlador_framework_pay=0x7f060047;
    TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay=0x7f060015;
    TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay=0x7f06007c;
    Transparent_com_lanlador_framework=0x7f060010;
  }
}
