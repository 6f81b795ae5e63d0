package com.lanlador.framework.pay.commui.youft;

/**
 * Android resource IDs for style resources, as plain int constants. Each value packs three fields
 * into one 32-bit int: package in the top byte, resource type in the next byte, and entry index in
 * the low 16 bits. For example, 2131099671 is 0x7F060017: package 0x7F, type 0x06, entry 0x17.
 * Every constant here shares the 0x7F06 prefix, so only the low bits tell them apart. Code
 * resolves a style by passing one of these ints to the framework, so the number matters only at
 * runtime. Callers must not store these values or compare them across builds, because a rebuild
 * may reassign entry indices.
 */
public final class R$style {
    /**
     * Constants are listed by name, not by ID. ActionSheetDialogAnimation (entry 0x17) comes just
     * before ActionSheetDialogStyle (entry 0x16), so a field's position in this file says nothing
     * about its numeric value.
     */
    public static final int ActionSheetDialogAnimation = 2131099671;
    public static final int ActionSheetDialogStyle = 2131099670;
    /**
     * IDs range from 2131099649 (AppBaseTheme, entry 0x01) to 2131099808 (segment_radioButton,
     * entry 0xA0). That gives 160 consecutive entries with no gaps, so each field maps to exactly
     * one style entry.
     */
    public static final int Activity_Fullscreen_com_lanlador_framework_pay = 2131099804;
    public static final int AnimDialogStyle = 2131099665;
    public static final int Animation_2_com_lanlador_framework_pay = 2131099803;
    public static final int Animation_com_lanlador_framework_pay = 2131099801;
    /**
     * AppBaseTheme and AppTheme hold the two lowest entries here, 0x01 and 0x02. Their names carry
     * no library suffix, unlike most fields in this class.
     */
    public static final int AppBaseTheme = 2131099649;
    public static final int AppTheme = 2131099650;
    public static final int BG_ButtonCancel_com_lanlador_framework = 2131099663;
    public static final int BG_ButtonConfirm_com_lanlador_framework = 2131099662;
    public static final int BG_Button_com_lanlador_framework = 2131099661;
    public static final int CalendarCell_CalendarDate_com_lanlador_framework = 2131099651;
    public static final int CalendarCell_CalendarTitle_com_lanlador_framework_pay = 2131099722;
    public static final int CalendarCell_com_lanlador_framework_pay = 2131099672;
    public static final int ConfirmDialog_com_lanlador_framework = 2131099660;
    public static final int CustomTitleTheme_2_com_lanlador_framework_pay = 2131099802;
    public static final int CustomTitleTheme_com_lanlador_framework_pay = 2131099800;
    public static final int Dialog_Fullscreen_com_lanlador_framework_pay = 2131099806;
    public static final int Dialog_NoTitle_com_lanlador_framework_pay = 2131099805;
    /**
     * The spelling "Titile" is part of the resource name. Any reference to this style must use the
     * same spelling, or the build fails to resolve it.
     */
    public static final int NoTitileDialog_com_lanlador_framework = 2131099658;
    public static final int ShareDialog_com_lanlador_framework_pay = 2131099807;
    /**
     * These TextAppear names encode a size number and a trailing tag, such as a six-digit hex-like
     * token or a short letter code. The int value itself carries none of this, so renaming the
     * underlying style changes the field name that callers must use.
     */
    public static final int TextAppear_Theme_Size10_14b98c_com_lanlador_framework_pay = 2131099696;
    public static final int TextAppear_Theme_Size10_c_333333_com_lanlador_framework_pay = 2131099733;
    public static final int TextAppear_Theme_Size10_c_yf_com_lanlador_framework_pay = 2131099717;
    public static final int TextAppear_Theme_Size10_h_com_lanlador_framework_pay = 2131099695;
    public static final int TextAppear_Theme_Size10_j_com_lanlador_framework_pay = 2131099675;
    public static final int TextAppear_Theme_Size10_se_666666_com_lanlador_framework_pay = 2131099735;
    public static final int TextAppear_Theme_Size10_se_888888_com_lanlador_framework_pay = 2131099736;
    public static final int TextAppear_Theme_Size10_se_999999_com_lanlador_framework_pay = 2131099734;
    public static final int TextAppear_Theme_Size10_se_cccccc_com_lanlador_framework_pay = 2131099731;
    public static final int TextAppear_Theme_Size10_x_com_lanlador_framework_pay = 2131099716;
    public static final int TextAppear_Theme_Size11_k_com_lanlador_framework_pay = 2131099703;
    public static final int TextAppear_Theme_Size11_l_com_lanlador_framework_pay = 2131099704;
    public static final int TextAppear_Theme_Size12_a_com_lanlador_framework_pay = 2131099677;
    public static final int TextAppear_Theme_Size12_black_com_lanlador_framework_pay = 2131099723;
    public static final int TextAppear_Theme_Size12_c_2695d3_com_lanlador_framework_pay = 2131099796;
    public static final int TextAppear_Theme_Size12_c_2c99d2_com_lanlador_framework_pay = 2131099798;
    public static final int TextAppear_Theme_Size12_c_333333_com_lanlador_framework_pay = 2131099737;
    public static final int TextAppear_Theme_Size12_c_46555c_com_lanlador_framework_pay = 2131099799;
    public static final int TextAppear_Theme_Size12_c_am_com_lanlador_framework_pay = 2131099795;
    public static final int TextAppear_Theme_Size12_c_e1_com_lanlador_framework_pay = 2131099679;
    public static final int TextAppear_Theme_Size12_c_ffffff_com_lanlador_framework_pay = 2131099739;
    public static final int TextAppear_Theme_Size12_c_g_com_lanlador_framework_pay = 2131099797;
    public static final int TextAppear_Theme_Size12_h_com_lanlador_framework_pay = 2131099697;
    public static final int TextAppear_Theme_Size12_j_com_lanlador_framework_pay = 2131099676;
    public static final int TextAppear_Theme_Size12_k_com_lanlador_framework_pay = 2131099691;
    public static final int TextAppear_Theme_Size12_l_com_lanlador_framework_pay = 2131099705;
    public static final int TextAppear_Theme_Size12_se_00a3e7_com_lanlador_framework_pay = 2131099745;
    public static final int TextAppear_Theme_Size12_se_333333_com_lanlador_framework_pay = 2131099729;
    public static final int TextAppear_Theme_Size12_se_555555_com_lanlador_framework_pay = 2131099728;
    public static final int TextAppear_Theme_Size12_se_666666_com_lanlador_framework_pay = 2131099746;
    public static final int TextAppear_Theme_Size12_se_888888_com_lanlador_framework_pay = 2131099747;
    public static final int TextAppear_Theme_Size12_se_999999_com_lanlador_framework_pay = 2131099748;
    public static final int TextAppear_Theme_Size12_se_ce3500_com_lanlador_framework_pay = 2131099744;
    public static final int TextAppear_Theme_Size12_se_e57200_com_lanlador_framework_pay = 2131099776;
    public static final int TextAppear_Theme_Size12_se_f57f00_com_lanlador_framework_pay = 2131099753;
    public static final int TextAppear_Theme_Size12_se_fefefe_com_lanlador_framework_pay = 2131099738;
    public static final int TextAppear_Theme_Size12_x_com_lanlador_framework_pay = 2131099692;
    public static final int TextAppear_Theme_Size12_yf_com_lanlador_framework_pay = 2131099706;
    public static final int TextAppear_Theme_Size12_z_com_lanlador_framework_pay = 2131099721;
    public static final int TextAppear_Theme_Size14_a_b_com_lanlador_framework_pay = 2131099701;
    public static final int TextAppear_Theme_Size14_a_com_lanlador_framework_pay = 2131099700;
    public static final int TextAppear_Theme_Size14_black_com_lanlador_framework_pay = 2131099724;
    public static final int TextAppear_Theme_Size14_c_333333_com_lanlador_framework_pay = 2131099750;
    public static final int TextAppear_Theme_Size14_c_e1_com_lanlador_framework_pay = 2131099680;
    public static final int TextAppear_Theme_Size14_c_ffffff_com_lanlador_framework_pay = 2131099740;
    public static final int TextAppear_Theme_Size14_h_com_lanlador_framework_pay = 2131099698;
    public static final int TextAppear_Theme_Size14_j_com_lanlador_framework_pay = 2131099681;
    public static final int TextAppear_Theme_Size14_k_com_lanlador_framework_pay = 2131099693;
    public static final int TextAppear_Theme_Size14_l_com_lanlador_framework_pay = 2131099707;
    public static final int TextAppear_Theme_Size14_se_00a3e7_com_lanlador_framework_pay = 2131099751;
    public static final int TextAppear_Theme_Size14_se_222222_com_lanlador_framework_pay = 2131099684;
    /**
     * Two fields can differ only by the suffix "_com_lanlador_framework" versus
     * "_com_lanlador_framework_pay". They are still distinct styles with distinct IDs: here entry 0x07
     * versus 0x6E for Size14_se_333333. Swapping one for the other picks up the other style's
     * definition.
     */
    public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework = 2131099655;
    public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay = 2131099758;
    public static final int TextAppear_Theme_Size14_se_38e1f5_com_lanlador_framework_pay = 2131099688;
    public static final int TextAppear_Theme_Size14_se_3faeee_com_lanlador_framework_pay = 2131099690;
    public static final int TextAppear_Theme_Size14_se_555555_com_lanlador_framework_pay = 2131099752;
    public static final int TextAppear_Theme_Size14_se_666666_com_lanlador_framework_pay = 2131099760;
    public static final int TextAppear_Theme_Size14_se_88be32_com_lanlador_framework_pay = 2131099685;
    public static final int TextAppear_Theme_Size14_se_999999_com_lanlador_framework_pay = 2131099749;
    public static final int TextAppear_Theme_Size14_se_cccccc_com_lanlador_framework_pay = 2131099732;
    public static final int TextAppear_Theme_Size14_se_e57200_com_lanlador_framework_pay = 2131099777;
    public static final int TextAppear_Theme_Size14_se_f57f00_com_lanlador_framework_pay = 2131099754;
    public static final int TextAppear_Theme_Size14_se_facd0a_com_lanlador_framework_pay = 2131099689;
    public static final int TextAppear_Theme_Size14_se_fd6c58_com_lanlador_framework_pay = 2131099686;
    public static final int TextAppear_Theme_Size14_se_ff8d3a_com_lanlador_framework_pay = 2131099687;
    public static final int TextAppear_Theme_Size14_se_ffffff_com_lanlador_framework_pay = 2131099682;
    /**
     * The doubled "se_se" segment is part of the name. This field has its own ID (entry 0x62),
     * separate from the single "se" variant below it (entry 0x63).
     */
    public static final int TextAppear_Theme_Size14_se_se_ff8d3a_com_lanlador_framework_pay = 2131099683;
    public static final int TextAppear_Theme_Size14_white_com_lanlador_framework_pay = 2131099759;
    public static final int TextAppear_Theme_Size14_x_com_lanlador_framework_pay = 2131099718;
    public static final int TextAppear_Theme_Size14_y_com_lanlador_framework_pay = 2131099712;
    public static final int TextAppear_Theme_Size14_yf_com_lanlador_framework_pay = 2131099710;
    public static final int TextAppear_Theme_Size14_yt_com_lanlador_framework_pay = 2131099711;
    public static final int TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay = 2131099702;
    public static final int TextAppear_Theme_Size15_a_com_lanlador_framework_pay = 2131099674;
    public static final int TextAppear_Theme_Size15_black_hint_se_aaaaaa_com_lanlador_framework_pay = 2131099756;
    public static final int TextAppear_Theme_Size15_c_ffffff_com_lanlador_framework_pay = 2131099741;
    public static final int TextAppear_Theme_Size15_c_yt_com_lanlador_framework_pay = 2131099714;
    public static final int TextAppear_Theme_Size15_h_com_lanlador_framework_pay = 2131099699;
    public static final int TextAppear_Theme_Size15_l_com_lanlador_framework_pay = 2131099713;
    public static final int TextAppear_Theme_Size15_se_00a3e7_com_lanlador_framework_pay = 2131099761;
    public static final int TextAppear_Theme_Size15_se_333333_com_lanlador_framework_pay = 2131099757;
    public static final int TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay = 2131099764;
    public static final int TextAppear_Theme_Size15_se_999999_com_lanlador_framework_pay = 2131099755;
    public static final int TextAppear_Theme_Size15_se_ce3500_com_lanlador_framework_pay = 2131099762;
    public static final int TextAppear_Theme_Size15_se_f57f00_com_lanlador_framework_pay = 2131099763;
    public static final int TextAppear_Theme_Size15_se_ffffff_com_lanlador_framework = 2131099654;
    public static final int TextAppear_Theme_Size15_white_com_lanlador_framework_pay = 2131099765;
    public static final int TextAppear_Theme_Size15_x_com_lanlador_framework_pay = 2131099719;
    public static final int TextAppear_Theme_Size15_z_com_lanlador_framework_pay = 2131099766;
    public static final int TextAppear_Theme_Size16_black_com_lanlador_framework_pay = 2131099725;
    public static final int TextAppear_Theme_Size16_c_333333_com_lanlador_framework_pay = 2131099767;
    public static final int TextAppear_Theme_Size16_k_com_lanlador_framework_pay = 2131099694;
    public static final int TextAppear_Theme_Size16_l_com_lanlador_framework_pay = 2131099715;
    public static final int TextAppear_Theme_Size16_se_333333_com_lanlador_framework = 2131099656;
    public static final int TextAppear_Theme_Size18_black_com_lanlador_framework_pay = 2131099769;
    public static final int TextAppear_Theme_Size18_c_333333_com_lanlador_framework_pay = 2131099668;
    public static final int TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay = 2131099669;
    public static final int TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay = 2131099772;
    public static final int TextAppear_Theme_Size18_se_00a3e7_com_lanlador_framework_pay = 2131099779;
    public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework = 2131099657;
    public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework_pay = 2131099730;
    public static final int TextAppear_Theme_Size18_se_ce3500_com_lanlador_framework_pay = 2131099775;
    public static final int TextAppear_Theme_Size18_se_e57200_com_lanlador_framework_pay = 2131099778;
    public static final int TextAppear_Theme_Size18_se_eb7500_com_lanlador_framework_pay = 2131099780;
    public static final int TextAppear_Theme_Size18_yf_com_lanlador_framework_pay = 2131099770;
    public static final int TextAppear_Theme_Size19_c_00744b_com_lanlador_framework_pay = 2131099743;
    public static final int TextAppear_Theme_Size19_c_333333_com_lanlador_framework_pay = 2131099768;
    public static final int TextAppear_Theme_Size19_c_ffffff_com_lanlador_framework_pay = 2131099742;
    public static final int TextAppear_Theme_Size20_c_i_com_lanlador_framework_pay = 2131099784;
    public static final int TextAppear_Theme_Size20_c_q_com_lanlador_framework_pay = 2131099782;
    public static final int TextAppear_Theme_Size20_c_yf_com_lanlador_framework_pay = 2131099783;
    public static final int TextAppear_Theme_Size20_se_ce3500_com_lanlador_framework_pay = 2131099781;
    public static final int TextAppear_Theme_Size21_c_333333_com_lanlador_framework_pay = 2131099773;
    public static final int TextAppear_Theme_Size21_c_f57f00_com_lanlador_framework_pay = 2131099785;
    public static final int TextAppear_Theme_Size21_x_com_lanlador_framework_pay = 2131099720;
    public static final int TextAppear_Theme_Size22_yf_com_lanlador_framework_pay = 2131099771;
    public static final int TextAppear_Theme_Size24_black_com_lanlador_framework_pay = 2131099786;
    public static final int TextAppear_Theme_Size24_c_333333_com_lanlador_framework_pay = 2131099774;
    public static final int TextAppear_Theme_Size24_c_ffffff_com_lanlador_framework_pay = 2131099789;
    public static final int TextAppear_Theme_Size24_c_yf_com_lanlador_framework_pay = 2131099788;
    public static final int TextAppear_Theme_Size24_se_ce3500_com_lanlador_framework_pay = 2131099790;
    public static final int TextAppear_Theme_Size24_se_e57200_com_lanlador_framework_pay = 2131099787;
    public static final int TextAppear_Theme_Size27_c_b14077_com_lanlador_framework_pay = 2131099794;
    public static final int TextAppear_Theme_Size30_c_ffffff_com_lanlador_framework_pay = 2131099791;
    public static final int TextAppear_Theme_Size36_c_ffb2c2_com_lanlador_framework_pay = 2131099793;
    public static final int TextAppear_Theme_Size40_top_title_com_lanlador_framework_pay = 2131099792;
    public static final int TextAppear_Theme_Size8_l_com_lanlador_framework_pay = 2131099708;
    public static final int TextAppear_Theme_Size8_se_444444_com_lanlador_framework_pay = 2131099709;
    public static final int TextAppear_Theme_Size9_a_com_lanlador_framework_pay = 2131099678;
    /**
     * Size9_se_888888 and Size9_se_f4a926 each exist in both suffix forms, with four separate IDs.
     * Choosing a form selects a different entry.
     */
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework = 2131099653;
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework_pay = 2131099726;
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework = 2131099652;
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework_pay = 2131099727;
    public static final int Transparent_com_lanlador_framework = 2131099664;
    public static final int WaitDialog_com_lanlador_framework = 2131099659;
    public static final int base_listview_style_com_lanlador_framework_pay = 2131099673;
    /**
     * The short lowercase names dialog, line_h and segment_radioButton hold IDs of the same kind
     * as the longer names. Lowercase names do not mark a different resource type.
     */
    public static final int dialog = 2131099667;
    public static final int line_h = 2131099666;
    /**
     * This is the highest entry in the class at 0xA0. Style IDs that sit above it in the 0x7F06
     * range are not defined in this file.
     */
    public static final int segment_radioButton = 2131099808;
}
