package com.lanlador.framework;

/**
 * Style resource IDs; UiEnvService builds its update dialog with NoTitileDialog, so that name is
 * used as spelled.
 */
public final class R$style {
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
