package com.lanlador.framework;

public final class R {
    /**
     * Android resource IDs for animations in this library; the values must match the packaged
     * resources, so edit them only by regenerating.
     */
    public static final class anim {
    public static final int hide_fade_out_com_lanlador_framework = 2130968578;
    public static final int home_fade_in_com_lanlador_framework = 2130968579;
    public static final int in_slide_bottom_to_top_com_lanlador_framework = 2130968580;
    public static final int load_fade_in_com_lanlador_framework = 2130968581;
    public static final int out_slide_top_to_bottom_com_lanlador_framework = 2130968582;
    public static final int rotate_com_lanlador_framework = 2130968587;
    public static final int slide_in_right_com_lanlador_framework = 2130968588;
    public static final int slide_out_left_com_lanlador_framework = 2130968589;
    }
    /**
     * Custom attribute IDs; the index constants in R$styleable refer to these through its arrays, so
     * both must be regenerated together.
     */
    public static final class attr {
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
    /**
     * Color resource IDs; names ending in a hex value are used by the style names in R$style, so
     * renaming one affects lookups by name.
     */
    public static final class color {
    public static final int c_50000000 = 2131165201;
    public static final int c_c8c8c8 = 2131165195;
    public static final int calendar_active_month_bg = 2131165196;
    public static final int calendar_inactive_month_bg = 2131165197;
    public static final int calendar_text_inactive = 2131165198;
    public static final int calendar_text_selector = 2131165375;
    public static final int se_333333 = 2131165194;
    public static final int se_666666 = 2131165187;
public static final int se_888888 = 2131165190;
public static final int se_abd9f9 = 2131165188;
    public static final int se_bgconfirm_cancel = 2131165200;
    public static final int se_bgconfirm_confirm = 2131165199;
    public static final int se_cccccc = 2131165192;
public static final int se_dddddd = 2131165186;
public static final int se_f4a926 = 2131165189;
public static final int se_f4f4f4 = 2131165193;
public static final int se_f4f9fd = 2131165191;
    /**  白色     */
public static final int se_ffffff = 2131165185;
    /**  透明     */
public static final int se_transparent = 2131165184;
    public static final int se_unchecked = 2131165202;
    }
    /**
     * Dimension resource IDs used by the calendar layouts; the values come from resource generation
     * and are not edited by hand.
     */
    public static final class dimen {
    /**  item底部空白   */
public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 2131230720;
    /**  月份标题底部间距  */
public static final int calendar_month_title_bottommargin_com_lanlador_framework = 2131230722;
    /**  每个月的上间距  */
public static final int calendar_month_topmargin_com_lanlador_framework = 2131230721;
    /**  标准尺寸文字大小  */
public static final int calendar_text_medium_com_lanlador_framework = 2131230723;
    /**  较小尺寸文字大小  */
public static final int calendar_text_small_com_lanlador_framework = 2131230724;
    }
    /**
     * Drawable resource IDs; anim_1 to anim_8 have consecutive IDs, but code should reference each by
     * name and never compute one from another.
     */
    public static final class drawable {
    public static final int anim_1 = 2130837514;
    public static final int anim_2 = 2130837515;
    public static final int anim_3 = 2130837516;
    public static final int anim_4 = 2130837517;
    public static final int anim_5 = 2130837518;
    public static final int anim_6 = 2130837519;
    public static final int anim_7 = 2130837520;
    public static final int anim_8 = 2130837521;
    public static final int anim_loading_shape = 2130837522;
/**
 * The drawables from here on are dialog, button and line shapes; each ID is fixed by the generated
 * resource table.
 */
public static final int btn_style_datebackg = 2130837612;
    public static final int calendar_bg_selector = 2130837633;
public static final int dr_489fdc = 2130838243;
public static final int dr_f4f9fd = 2130838242;
    public static final int fontlogo = 2130837707;
    public static final int ic_launcher = 2130837778;
    public static final int loadprompt = 2130837977;
public static final int refresh_arrow = 2130838089;
    /**  取消按钮背景样式    */
public static final int selector_btn_dialog_bg_cancel = 2130838117;
    /**  确定按钮背景样式    */
public static final int selector_btn_dialog_bg_confirm = 2130838118;
    public static final int selector_btn_dialog_font_cancel = 2130838119;
    public static final int selector_btn_dialog_font_confirm = 2130838120;
    /**  dialog取消按钮shape   */
public static final int shape_btn_dialog_cancel = 2130838135;
    /**  dialog确定按钮shape   */
public static final int shape_btn_dialog_confirm = 2130838136;
public static final int shape_line_cccccc_fill_f4f4f4 = 2130838157;
    /**  白色填充灰色边框矩形shape   */
public static final int shape_line_ebebeb_fill_ffffff = 2130838162;
    /**  蓝色填充白色边框矩形shape   */
public static final int shape_line_ffffff_fill_abd9f9 = 2130838172;
    public static final int transit_anim_dialog_animlist = 2130838222;
    }
    /**
     * View IDs looked up in the layouts; UpdateDialogListener compares against btnCancel and
     * btnUpdate, so those two must stay in the dialog layout.
     */
    public static final class id {
    public static final int btnCancel_com_lanlador_framework = 2131493443;
    public static final int btnUpdate_com_lanlador_framework = 2131493664;
    public static final int btn_negative = 2131493170;
    public static final int btn_neutral = 2131493169;
    public static final int btn_positive = 2131493168;
    public static final int calendar_grid = 2131493369;
    public static final int edPwd_com_lanlador_framework = 2131493444;
    public static final int head_arrowImageView_com_lanlador_framework = 2131493336;
    public static final int head_contentLayout = 2131493334;
    public static final int head_lastUpdatedTextView_com_lanlador_framework = 2131493339;
    public static final int head_progressBar_com_lanlador_framework = 2131493337;
    public static final int head_tipsLayout_com_lanlador_framework = 2131493335;
    public static final int head_tipsTextView_com_lanlador_framework = 2131493338;
    public static final int img_loadingSpin = 2131493678;
    public static final int keyboard_view_com_lanlador_framework = 2131493445;
    public static final int loading_img = 2131493079;
    public static final int title = 2131493040;
    public static final int tv_eng = 2131493120;
    public static final int tv_loadingMsg = 2131493679;
    public static final int tv_message = 2131493080;
    public static final int tv_title = 2131492875;
    public static final int updatemessage = 2131493663;
    }
    /**
     * Layout resource IDs for the dialogs, calendar month and week views, and the list header.
     */
    public static final class layout {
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
    /**
     * String resource IDs; there are only two in this library.
     */
    public static final class string {
    public static final int app_name = 2131296256;
public static final int bluetooch_dev_list = 2131296257;
    }
    /**
     * Style resource IDs; UiEnvService builds its update dialog with NoTitileDialog, so that name is
     * used as spelled.
     */
    public static final class style {
    public static final int AnimDialogStyle = 2131099665;
    public static final int AppBaseTheme = 2131099649;
    public static final int AppTheme = 2131099650;
    public static final int BG_ButtonCancel_com_lanlador_framework = 2131099663;
    public static final int BG_ButtonConfirm_com_lanlador_framework = 2131099662;
    public static final int BG_Button_com_lanlador_framework = 2131099661;
    public static final int CalendarCell_CalendarDate_com_lanlador_framework = 2131099651;
    public static final int ConfirmDialog_com_lanlador_framework = 2131099660;
    public static final int NoTitileDialog_com_lanlador_framework = 2131099658;
    public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework = 2131099655;
    public static final int TextAppear_Theme_Size15_se_ffffff_com_lanlador_framework = 2131099654;
    public static final int TextAppear_Theme_Size16_se_333333_com_lanlador_framework = 2131099656;
    public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework = 2131099657;
/**
 * The Size and colour suffixes in these names match the dimen and color entries they are named
 * after.
 */
public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework = 2131099653;
public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework = 2131099652;
public static final int Transparent_com_lanlador_framework = 2131099664;
public static final int WaitDialog_com_lanlador_framework = 2131099659;
    }
    /**
     * Each int array lists attribute IDs in index order, and each int constant is a position within
     * that array, not a resource ID.
     */
    public static final class styleable {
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
    /**
     * XML resource ID; only the symbols definition is here.
     */
    public static final class xml {
    public static final int symbols_com_lanlador_framework = 2131034112;
    }
}
