package com.lanlador.framework;

/**
 * View IDs looked up in the layouts; UpdateDialogListener compares against btnCancel and
 * btnUpdate, so those two must stay in the dialog layout.
 */
public final class R$id {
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
