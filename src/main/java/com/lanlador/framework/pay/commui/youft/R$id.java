package com.lanlador.framework.pay.commui.youft;

/**
 * Holds the view ID constants for this package in the Android resource-ID form 0xPPTTEEEE: package
 * byte, type byte, then a 16-bit entry index. Each value has to match the entry in the compiled
 * resource table that the layouts were built against. A hand-edited value makes lookups such as
 * findViewById return null or a different view, without any compile error.
 */
public final class R$id
{

    /**
     * The class exists only as a holder of static constants, so nothing needs an instance.
     */
    public R$id()
    {
    }

    /**
     * Example of the ID layout: 0x7f0c02fc splits into package 0x7f, type 0x0c and entry 0x02fc
     * (764). Every constant below shares the 0x7f0c prefix, so only the low 16 bits tell them
     * apart. Because these are compile-time constant ints, Java copies the literal into every
     * class that reads them. Changing a value here therefore does not reach already-compiled
     * callers until they are rebuilt too.
     */
    public static final int Linear_chooseCY = 0x7f0c02fc;
    public static final int Linear_chooseD0 = 0x7f0c02f3;
    public static final int Linear_chooseLS = 0x7f0c02fa;
    public static final int Linear_chooseMS = 0x7f0c02f6;
    public static final int Linear_choosePF = 0x7f0c02f8;
    /**
     * Names are listed alphabetically, not in ID order, and the values are not contiguous across
     * related names. For example, T1 here is 0x02f0 while D0 below is 0x02f3. Look each ID up by
     * name instead of computing it from a neighbour.
     */
    public static final int Linear_chooseT1 = 0x7f0c02f0;
    /**
     * This group of names uses a separate, lower block of entries (0x0265 to 0x026b) than the
     * group above (0x02f0 to 0x02fc). Code that tests whether an ID falls within a single range
     * would miss one of the two groups.
     */
    public static final int Linear_chooseYCS = 0x7f0c0265;
    public static final int Linear_chooseYCY = 0x7f0c026b;
    public static final int Linear_chooseYLS = 0x7f0c0269;
    public static final int Linear_chooseYPF = 0x7f0c0267;
    public static final int bottom_1 = 0x7f0c00a5;
    public static final int btnAboutSoft = 0x7f0c002e;
    public static final int btnAccInfo = 0x7f0c0020;
    public static final int btnAccRecharge = 0x7f0c0021;
    public static final int btnAccWithdraw = 0x7f0c0022;
    public static final int btnBeginGuide = 0x7f0c0027;
    public static final int btnBuyDevice = 0x7f0c002a;
    public static final int btnCalculate = 0x7f0c0054;
    public static final int btnCancel_com_lanlador_framework = 0x7f0c0243;
    public static final int btnCardIdentity = 0x7f0c0018;
    public static final int btnCardMng = 0x7f0c0017;
    public static final int btnCashFlowQuery = 0x7f0c0023;
    public static final int btnChangeLoginPwd = 0x7f0c0024;
    public static final int btnChangePayPwd = 0x7f0c0025;
    public static final int btnCheckUpdate = 0x7f0c002b;
    public static final int btnCity = 0x7f0c0323;
    public static final int btnCompany = 0x7f0c0325;
    public static final int btnEwm = 0x7f0c00df;
    public static final int btnForgetPW = 0x7f0c01e2;
    public static final int btnForgetWord = 0x7f0c021e;
    public static final int btnGo = 0x7f0c0293;
    public static final int btnIdPic = 0x7f0c0112;
    public static final int btnLogin = 0x7f0c01e3;
    public static final int btnLoginout = 0x7f0c001d;
    public static final int btnMerchantIden = 0x7f0c002f;
    public static final int btnMyPic = 0x7f0c0114;
    public static final int btnOrderQuery = 0x7f0c0019;
    public static final int btnProvince = 0x7f0c0321;
    public static final int btnQuestFeedback = 0x7f0c0029;
    public static final int btnRealIden = 0x7f0c0014;
    public static final int btnRegister = 0x7f0c01e4;
    public static final int btnSelectDevice = 0x7f0c002c;
    public static final int btnServiceCenter = 0x7f0c0028;
    public static final int btnServiceTel = 0x7f0c0026;
    public static final int btnSubmit = 0x7f0c004c;
    public static final int btnSubmit2 = 0x7f0c0046;
    public static final int btnT1 = 0x7f0c018c;
    public static final int btnUpdate_com_lanlador_framework = 0x7f0c0320;
    /**
     * The keypad IDs cannot be derived as btn_0 + n. btn_1 through btn_9 run from 0x026d to
     * 0x0275, btn_point is 0x0276 and btn_0 is 0x0277. So btn_0 + 1 gives 0x0278, which is
     * btn_delete, not btn_1. Map digits through an explicit table or switch.
     */
    public static final int btn_0 = 0x7f0c0277;
    public static final int btn_1 = 0x7f0c026d;
    public static final int btn_2 = 0x7f0c026e;
    public static final int btn_3 = 0x7f0c026f;
    public static final int btn_4 = 0x7f0c0270;
    public static final int btn_5 = 0x7f0c0271;
    public static final int btn_6 = 0x7f0c0272;
    public static final int btn_7 = 0x7f0c0273;
    public static final int btn_8 = 0x7f0c0274;
    public static final int btn_9 = 0x7f0c0275;
    public static final int btn_back = 0x7f0c00dd;
    public static final int btn_collect_holder_submit = 0x7f0c0209;
    /**
     * btn_delete directly follows btn_0 in entry order (0x0278). Any loop that walks a numeric ID
     * range over the keypad would pick up this key as well.
     */
    public static final int btn_delete = 0x7f0c0278;
    public static final int btn_js = 0x7f0c0073;
    public static final int btn_main_bkcx = 0x7f0c0195;
    public static final int btn_main_fjp = 0x7f0c018f;
    public static final int btn_main_fjwd = 0x7f0c0194;
    public static final int btn_main_ghkdcz = 0x7f0c0196;
    public static final int btn_main_grfk = 0x7f0c0198;
    public static final int btn_main_grsk = 0x7f0c0197;
    public static final int btn_main_hcp = 0x7f0c0190;
    public static final int btn_main_hyzz = 0x7f0c019a;
    public static final int btn_main_qbcz = 0x7f0c01a0;
    public static final int btn_main_shjf_df = 0x7f0c0192;
    public static final int btn_main_shjf_rq = 0x7f0c0193;
    public static final int btn_main_shjf_sf = 0x7f0c0191;
    public static final int btn_main_sjcz = 0x7f0c018e;
    public static final int btn_main_sssk = 0x7f0c019f;
    public static final int btn_main_xykhk = 0x7f0c0158;
    public static final int btn_main_yecx = 0x7f0c0156;
    public static final int btn_main_zhcz = 0x7f0c0199;
    public static final int btn_main_zzhk = 0x7f0c0157;
    public static final int btn_negative = 0x7f0c0132;
    public static final int btn_neutral = 0x7f0c0131;
    public static final int btn_not_remember = 0x7f0c015b;
    public static final int btn_ok = 0x7f0c02ee;
    public static final int btn_point = 0x7f0c0276;
    public static final int btn_positive = 0x7f0c0130;
    public static final int btn_remember = 0x7f0c015a;
    public static final int btn_remember_IC = 0x7f0c015c;
    /**
     * These two names differ only by suffix and happen to be adjacent (0x0105, 0x0106). Nothing in
     * this class guarantees that adjacency, so handlers should compare against each constant
     * directly.
     */
    public static final int btn_rightdel_0 = 0x7f0c0105;
    public static final int btn_rightdel_1 = 0x7f0c0106;
    public static final int btn_vaild_phonesms_submit = 0x7f0c033d;
    public static final int btnfinish = 0x7f0c0292;
    public static final int calendar_grid = 0x7f0c01f9;
    public static final int calendar_view = 0x7f0c0133;
    public static final int card_no_index = 0x7f0c0165;
    public static final int cardsItem = 0x7f0c0117;
    public static final int cbAgree = 0x7f0c027c;
    public static final int cbSaveUser = 0x7f0c004d;
    public static final int cbirember = 0x7f0c02ac;
    public static final int city_content_container = 0x7f0c0127;
    public static final int citys_bladeview = 0x7f0c0129;
    public static final int citys_list = 0x7f0c0128;
    public static final int column_title = 0x7f0c0125;
    public static final int confirm = 0x7f0c0069;
    public static final int connect = 0x7f0c01d5;
    public static final int connectAnim = 0x7f0c01be;
    public static final int connectCloser = 0x7f0c01bd;
    public static final int connectLayout = 0x7f0c01bc;
    public static final int container = 0x7f0c0122;
    public static final int desc = 0x7f0c01d4;
    public static final int deviceIcon = 0x7f0c01d2;
    public static final int deviceText = 0x7f0c01d3;
    public static final int edAdrr = 0x7f0c0072;
    public static final int edCode = 0x7f0c0138;
    public static final int edCorpAddr = 0x7f0c01f0;
    public static final int edCorpName = 0x7f0c01ee;
    public static final int edID = 0x7f0c027b;
    public static final int edIdN = 0x7f0c014b;
    public static final int edName = 0x7f0c027a;
    public static final int edOldPW = 0x7f0c011e;
    public static final int edPW = 0x7f0c011f;
    public static final int edPW2 = 0x7f0c0120;
    public static final int edPassword = 0x7f0c005b;
    public static final int edPasswordR = 0x7f0c0279;
    public static final int edPassword_1 = 0x7f0c006d;
    public static final int edPrice = 0x7f0c004a;
    public static final int edPwd_com_lanlador_framework = 0x7f0c0244;
    public static final int edTel = 0x7f0c0136;
    public static final int edTelAreaNumber = 0x7f0c02c9;
    public static final int edTelNumber = 0x7f0c02ca;
    public static final int edWk = 0x7f0c00f3;
    public static final int edYZM = 0x7f0c014c;
    public static final int ed_accountID = 0x7f0c0050;
    public static final int ed_cardofnumber_1 = 0x7f0c00f5;
    public static final int ed_cardofnumber_2 = 0x7f0c00f6;
    public static final int ed_collect_holder_code = 0x7f0c0207;
    public static final int ed_collect_holder_idcard = 0x7f0c0205;
    public static final int ed_collect_holder_name = 0x7f0c0204;
    public static final int ed_collect_holder_phone = 0x7f0c0206;
    public static final int ed_credentials = 0x7f0c02af;
    public static final int ed_detail = 0x7f0c0145;
    public static final int ed_fkIdCard = 0x7f0c02c2;
    public static final int ed_fkname = 0x7f0c02c1;
    public static final int ed_fktel = 0x7f0c02c3;
    public static final int ed_idcard = 0x7f0c00f7;
    public static final int ed_name = 0x7f0c007d;
    public static final int ed_paymoney = 0x7f0c00f8;
    public static final int ed_qqnumber = 0x7f0c024b;
    public static final int ed_tel = 0x7f0c00fa;
    public static final int ed_telnumber = 0x7f0c022c;
    public static final int ed_vaild_phonesms_code = 0x7f0c033b;
    public static final int edwangId = 0x7f0c0330;
    public static final int empty = 0x7f0c01ba;
    public static final int et_money = 0x7f0c032d;
    public static final int et_name = 0x7f0c02bd;
    public static final int failedCloser = 0x7f0c01c2;
    public static final int failedLayout = 0x7f0c01c1;
    public static final int friends_item_alpha_line = 0x7f0c0124;
    public static final int gd_colum = 0x7f0c01f5;
    public static final int group_title = 0x7f0c0123;
    public static final int haoshiorder = 0x7f0c030a;
    public static final int head_arrowImageView_com_lanlador_framework = 0x7f0c01d8;
    public static final int head_contentLayout = 0x7f0c01d6;
    public static final int head_gallery = 0x7f0c0183;
    public static final int head_lastUpdatedTextView_com_lanlador_framework = 0x7f0c01db;
    public static final int head_progressBar_com_lanlador_framework = 0x7f0c01d9;
    public static final int head_tipsLayout_com_lanlador_framework = 0x7f0c01d7;
    public static final int head_tipsTextView_com_lanlador_framework = 0x7f0c01da;
    public static final int home_body = 0x7f0c0185;
    public static final int imgLoadingBase = 0x7f0c0289;
    public static final int img_arrive = 0x7f0c0097;
    public static final int img_arrow = 0x7f0c0119;
    public static final int img_back = 0x7f0c0062;
    public static final int img_btn_delete0 = 0x7f0c0104;
    public static final int img_chooseD0 = 0x7f0c02f4;
    public static final int img_chooseT1 = 0x7f0c02f1;
    public static final int img_city_swap = 0x7f0c0099;
    public static final int img_clear = 0x7f0c0167;
    public static final int img_code_app = 0x7f0c0008;
    public static final int img_code_weixin = 0x7f0c0009;
    public static final int img_d0 = 0x7f0c0331;
    public static final int img_flight = 0x7f0c02da;
    public static final int img_go = 0x7f0c0094;
    public static final int img_haoshi_compar = 0x7f0c030b;
    public static final int img_head = 0x7f0c018d;
    public static final int img_icon = 0x7f0c01f8;
    public static final int img_icon3 = 0x7f0c022a;
    public static final int img_isSelect = 0x7f0c01f6;
    public static final int img_jiage_compar = 0x7f0c00d1;
    public static final int img_jiantou = 0x7f0c030f;
    public static final int img_jiantou_1 = 0x7f0c0088;
    public static final int img_jiantou_2 = 0x7f0c008d;
    public static final int img_loadingSpin = 0x7f0c032e;
    public static final int img_newversion = 0x7f0c0002;
    public static final int img_pic = 0x7f0c024a;
    public static final int img_rule = 0x7f0c02e5;
    public static final int img_shijian_compar = 0x7f0c00cd;
    public static final int img_shuaka = 0x7f0c0134;
    public static final int img_sign = 0x7f0c0291;
    public static final int img_status = 0x7f0c0118;
    public static final int img_t1 = 0x7f0c0334;
    public static final int img_tag_1 = 0x7f0c02bc;
    public static final int img_time_change_1 = 0x7f0c00d5;
    public static final int img_time_change_2 = 0x7f0c00d6;
    public static final int img_time_left = 0x7f0c0306;
    public static final int img_time_right = 0x7f0c0307;
    public static final int img_tip = 0x7f0c02ec;
    public static final int img_yy = 0x7f0c0091;
    public static final int isShowPwd = 0x7f0c014d;
    public static final int ivIcon = 0x7f0c0037;
    public static final int ivIdPic = 0x7f0c0113;
    public static final int ivMyPic = 0x7f0c0115;
    public static final int ivPos = 0x7f0c0160;
    public static final int iv_tel_img = 0x7f0c02b4;
    public static final int keyboard_view = 0x7f0c00db;
    public static final int keyboard_view_com_lanlador_framework = 0x7f0c0245;
    public static final int lRow = 0x7f0c011a;
    public static final int layoutWk = 0x7f0c00f2;
    public static final int layout_collect_holder = 0x7f0c0202;
    public static final int layout_vaild_phonesms = 0x7f0c0338;
    public static final int lin_add = 0x7f0c0327;
    public static final int lin_air = 0x7f0c02e0;
    public static final int lin_back = 0x7f0c00a9;
    public static final int lin_bank = 0x7f0c005d;
    public static final int lin_btn_dengjiren = 0x7f0c00ab;
    public static final int lin_btnshuakaquhao = 0x7f0c007e;
    public static final int lin_buttoncheck = 0x7f0c0318;
    public static final int lin_buy = 0x7f0c0295;
    public static final int lin_charge_order = 0x7f0c00cf;
    public static final int lin_city = 0x7f0c0299;
    public static final int lin_daohang = 0x7f0c0308;
    public static final int lin_del = 0x7f0c02c0;
    public static final int lin_delete = 0x7f0c012e;
    public static final int lin_denjiren = 0x7f0c00ae;
    public static final int lin_detail_rule = 0x7f0c02e6;
    public static final int lin_double = 0x7f0c031b;
    public static final int lin_first = 0x7f0c0141;
    public static final int lin_gd = 0x7f0c0312;
    public static final int lin_getfail = 0x7f0c00a3;
    public static final int lin_go = 0x7f0c00a8;
    public static final int lin_hen = 0x7f0c02d4;
    public static final int lin_hen_2 = 0x7f0c02d6;
    public static final int lin_in_back = 0x7f0c009b;
    public static final int lin_in_go = 0x7f0c009a;
    public static final int lin_input_left = 0x7f0c00aa;
    public static final int lin_left = 0x7f0c022e;
    public static final int lin_left_1 = 0x7f0c022f;
    public static final int lin_left_2 = 0x7f0c0232;
    public static final int lin_lianxi = 0x7f0c0296;
    public static final int lin_lianxiren = 0x7f0c009d;
    public static final int lin_lin = 0x7f0c02fe;
    public static final int lin_middle = 0x7f0c0233;
    public static final int lin_middle_1 = 0x7f0c0234;
    public static final int lin_middle_2 = 0x7f0c0237;
    public static final int lin_next = 0x7f0c0075;
    public static final int lin_print = 0x7f0c0045;
    public static final int lin_putong = 0x7f0c0313;
    public static final int lin_quanbu = 0x7f0c0311;
    public static final int lin_recharge = 0x7f0c005f;
    public static final int lin_recharge_2 = 0x7f0c009f;
    public static final int lin_repeat_1 = 0x7f0c02d3;
    public static final int lin_repeat_2 = 0x7f0c02d9;
    public static final int lin_right = 0x7f0c0238;
    public static final int lin_right_1 = 0x7f0c0239;
    public static final int lin_right_2 = 0x7f0c023c;
    public static final int lin_rootview = 0x7f0c000a;
    public static final int lin_rule = 0x7f0c02e4;
    public static final int lin_second = 0x7f0c0142;
    public static final int lin_selectbank = 0x7f0c029b;
    public static final int lin_selecttype = 0x7f0c02ae;
    public static final int lin_sf = 0x7f0c0297;
    public static final int lin_shaixuan = 0x7f0c030c;
    public static final int lin_shousuo = 0x7f0c009c;
    public static final int lin_shuakapay = 0x7f0c00b4;
    public static final int lin_signPic = 0x7f0c028b;
    public static final int lin_single = 0x7f0c0319;
    public static final int lin_sub = 0x7f0c0056;
    public static final int lin_submit = 0x7f0c0043;
    public static final int lin_task = 0x7f0c00a0;
    public static final int lin_tel_1 = 0x7f0c02b3;
    public static final int lin_tel_2 = 0x7f0c02b6;
    public static final int lin_text = 0x7f0c0174;
    public static final int lin_third = 0x7f0c0143;
    public static final int lin_time_order = 0x7f0c00cb;
    public static final int lin_timeorder = 0x7f0c0309;
    public static final int lin_tixian = 0x7f0c003a;
    public static final int lin_trian = 0x7f0c02de;
    public static final int lin_trian_detail_rule = 0x7f0c02e9;
    public static final int lin_type = 0x7f0c0248;
    public static final int lin_type1 = 0x7f0c02a3;
    public static final int lin_type2 = 0x7f0c02a5;
    public static final int lin_type4 = 0x7f0c02a7;
    public static final int lin_type5 = 0x7f0c02aa;
    public static final int lin_type6 = 0x7f0c02a0;
    public static final int lin_waikuang = 0x7f0c02cf;
    public static final int lin_xinzeng = 0x7f0c0101;
    public static final int lin_zhanghupay = 0x7f0c00b5;
    public static final int lin_zhifu = 0x7f0c00b1;
    public static final int linearLayout = 0x7f0c0161;
    public static final int list_banklist = 0x7f0c00f4;
    public static final int list_tickets = 0x7f0c00a1;
    public static final int list_zzhk = 0x7f0c012f;
    public static final int listview = 0x7f0c00ff;
    public static final int llPos = 0x7f0c0184;
    public static final int llyLoadMoreBar = 0x7f0c01dd;
    public static final int llyLoadMoreNull = 0x7f0c01de;
    public static final int loadmorellay = 0x7f0c01dc;
    public static final int loading_img = 0x7f0c00d7;
    public static final int lvCard = 0x7f0c010e;
    public static final int lv_personlist = 0x7f0c00af;
    public static final int lv_text = 0x7f0c0177;
    public static final int lv_voice = 0x7f0c014f;
    public static final int moneyorder = 0x7f0c030d;
    public static final int myList = 0x7f0c011d;
    public static final int myView = 0x7f0c0168;
    public static final int newPwd = 0x7f0c0153;
    public static final int newPwdAgain = 0x7f0c0154;
    public static final int noData = 0x7f0c010f;
    public static final int originPwd = 0x7f0c0152;
    /**
     * The six password cells do occupy consecutive entries, 0x0218 to 0x021d. That ordering comes
     * from the resource build, not from this class, so indexing them as password1 + i relies on
     * the build keeping it.
     */
    public static final int password1 = 0x7f0c0218;
    public static final int password2 = 0x7f0c0219;
    public static final int password3 = 0x7f0c021a;
    public static final int password4 = 0x7f0c021b;
    public static final int password5 = 0x7f0c021c;
    public static final int password6 = 0x7f0c021d;
    public static final int pay_price = 0x7f0c0052;
    public static final int pb_loading = 0x7f0c01a5;
    public static final int public_web_webview = 0x7f0c01a4;
    public static final int rdoCorp = 0x7f0c01e8;
    public static final int rdoMerchant = 0x7f0c01e7;
    public static final int re_server_discrip = 0x7f0c0246;
    public static final int reSearchw = 0x7f0c01bb;
    public static final int rebind = 0x7f0c01c3;
    public static final int rel_1 = 0x7f0c0087;
    public static final int rel_2 = 0x7f0c008c;
    public static final int rel_arriv = 0x7f0c0096;
    public static final int rel_btn = 0x7f0c01f7;
    public static final int rel_click_date = 0x7f0c0315;
    public static final int rel_dindanlianxi = 0x7f0c00b6;
    public static final int rel_go = 0x7f0c0093;
    public static final int rel_in_item1_arrive = 0x7f0c0098;
    public static final int rel_in_itme1_go = 0x7f0c0095;
    public static final int rel_shuaixuan = 0x7f0c030e;
    public static final int rel_tel1 = 0x7f0c0004;
    public static final int rel_tel2 = 0x7f0c0007;
    public static final int rel_time = 0x7f0c0305;
    public static final int rel_timechange = 0x7f0c00d3;
    public static final int rel_title = 0x7f0c0092;
    public static final int rel_version = 0x7f0c0000;
    public static final int resultCloser = 0x7f0c01b8;
    public static final int resultLayout = 0x7f0c01b7;
    public static final int resultList = 0x7f0c01b9;
    public static final int sc_other = 0x7f0c0186;
    public static final int searchAnim = 0x7f0c01b6;
    public static final int searchCloser = 0x7f0c01b5;
    public static final int search_box = 0x7f0c0126;
    public static final int search_content_container = 0x7f0c012a;
    public static final int search_edit = 0x7f0c0294;
    public static final int search_empty = 0x7f0c012c;
    public static final int search_list = 0x7f0c012b;
    public static final int searcherLayout = 0x7f0c01b4;
    public static final int segmentView = 0x7f0c0121;
    public static final int skqh = 0x7f0c006e;
    public static final int spChargetype = 0x7f0c02c6;
    public static final int spPervalue = 0x7f0c02c8;
    public static final int spTeltype = 0x7f0c02c7;
    public static final int successCloser = 0x7f0c01c0;
    public static final int successLayout = 0x7f0c01bf;
    public static final int tabBody = 0x7f0c0187;
    public static final int tabHeader = 0x7f0c0137;
    public static final int tabInfo1 = 0x7f0c01e6;
    public static final int tabInfo2 = 0x7f0c01f3;
    public static final int textView1 = 0x7f0c003c;
    public static final int textView3 = 0x7f0c003d;
    public static final int this_cash = 0x7f0c0164;
    public static final int title = 0x7f0c00b0;
    public static final int tvAccountBalance = 0x7f0c004f;
    public static final int tvAgreement = 0x7f0c027d;
    public static final int tvBegin = 0x7f0c024d;
    public static final int tvCard = 0x7f0c0058;
    public static final int tvChargetype = 0x7f0c02cb;
    public static final int tvCity = 0x7f0c0324;
    public static final int tvCompany = 0x7f0c0326;
    public static final int tvCorpAddr = 0x7f0c01ef;
    public static final int tvCorpName = 0x7f0c01ed;
    public static final int tvDis = 0x7f0c011c;
    public static final int tvEnd = 0x7f0c024e;
    public static final int tvFee = 0x7f0c020b;
    public static final int tvGet = 0x7f0c00da;
    public static final int tvID = 0x7f0c0049;
    public static final int tvIdCard = 0x7f0c01ea;
    public static final int tvIdCardTitle = 0x7f0c01e9;
    public static final int tvIdName = 0x7f0c01ec;
    public static final int tvIdNameTitle = 0x7f0c01eb;
    public static final int tvIdPic = 0x7f0c01f2;
    public static final int tvMemo = 0x7f0c0149;
    public static final int tvName = 0x7f0c0030;
    public static final int tvOwnmoney = 0x7f0c0264;
    public static final int tvP1 = 0x7f0c01f1;
    public static final int tvPervalue = 0x7f0c02cd;
    public static final int tvPhone = 0x7f0c0031;
    public static final int tvPosid = 0x7f0c0135;
    public static final int tvPrice = 0x7f0c0032;
    public static final int tvPrice2 = 0x7f0c0033;
    public static final int tvProvince = 0x7f0c0322;
    public static final int tvShouxufei = 0x7f0c0053;
    public static final int tvSubmit = 0x7f0c0044;
    public static final int tvTel = 0x7f0c02ce;
    public static final int tvTeltype = 0x7f0c02cc;
    public static final int tvTime = 0x7f0c011b;
    public static final int tvType = 0x7f0c020a;
    /**
     * tv_0 is 0x0228 while tv_1 through tv_9 run from 0x021f to 0x0227, matching the keypad layout
     * above. The same rule applies: tv_0 + n does not give tv_n.
     */
    public static final int tv_0 = 0x7f0c0228;
    public static final int tv_1 = 0x7f0c021f;
    public static final int tv_2 = 0x7f0c0220;
    public static final int tv_3 = 0x7f0c0221;
    public static final int tv_4 = 0x7f0c0222;
    public static final int tv_5 = 0x7f0c0223;
    public static final int tv_6 = 0x7f0c0224;
    public static final int tv_7 = 0x7f0c0225;
    public static final int tv_8 = 0x7f0c0226;
    public static final int tv_9 = 0x7f0c0227;
    public static final int tv_Invalid = 0x7f0c0051;
    public static final int tv_Name = 0x7f0c000f;
    public static final int tv_aa = 0x7f0c0188;
    public static final int tv_account = 0x7f0c005c;
    public static final int tv_addchengke = 0x7f0c00ad;
    public static final int tv_agree = 0x7f0c004e;
    public static final int tv_agree1 = 0x7f0c02e7;
    public static final int tv_agree4 = 0x7f0c02e8;
    public static final int tv_agreetran1 = 0x7f0c02ea;
    public static final int tv_agreetran6 = 0x7f0c02eb;
    public static final int tv_airline = 0x7f0c02db;
    public static final int tv_airpot_arrive = 0x7f0c0084;
    public static final int tv_airpot_go = 0x7f0c0081;
    public static final int tv_airticketcounts = 0x7f0c0086;
    public static final int tv_airticketdiscount = 0x7f0c0083;
    public static final int tv_allPrice = 0x7f0c0055;
    public static final int tv_alltime = 0x7f0c0304;
    public static final int tv_amount = 0x7f0c00dc;
    public static final int tv_apply_time = 0x7f0c01f4;
    public static final int tv_arrive = 0x7f0c02d8;
    public static final int tv_arrive_date = 0x7f0c0082;
    public static final int tv_arrive_time = 0x7f0c02d5;
    public static final int tv_arrivecity = 0x7f0c0303;
    public static final int tv_arrivedate = 0x7f0c0301;
    public static final int tv_back = 0x7f0c0169;
    public static final int tv_back_city = 0x7f0c00c4;
    public static final int tv_back_danjia = 0x7f0c00ca;
    public static final int tv_back_date = 0x7f0c00c7;
    public static final int tv_back_dengjiren = 0x7f0c00c9;
    public static final int tv_back_time = 0x7f0c00c8;
    public static final int tv_back_type_1 = 0x7f0c00c5;
    public static final int tv_back_type_2 = 0x7f0c00c6;
    public static final int tv_balance = 0x7f0c005e;
    public static final int tv_bank = 0x7f0c006f;
    public static final int tv_bankname = 0x7f0c007a;
    public static final int tv_bb = 0x7f0c0189;
    public static final int tv_branch = 0x7f0c012d;
    public static final int tv_buy = 0x7f0c010d;
    public static final int tv_cangweiandzhekou = 0x7f0c02dd;
    public static final int tv_cangyong = 0x7f0c0103;
    public static final int tv_card_no = 0x7f0c028e;
    public static final int tv_cardNo = 0x7f0c0148;
    public static final int tv_cardbank = 0x7f0c0074;
    public static final int tv_cardholder = 0x7f0c006b;
    public static final int tv_cardname = 0x7f0c00fb;
    public static final int tv_cardno = 0x7f0c0166;
    public static final int tv_cardnumber = 0x7f0c00d9;
    public static final int tv_cc = 0x7f0c018a;
    public static final int tv_changecsbtn = 0x7f0c0036;
    public static final int tv_charge_order = 0x7f0c00d0;
    public static final int tv_chengke = 0x7f0c00ac;
    public static final int tv_chufachengshi = 0x7f0c0314;
    public static final int tv_city = 0x7f0c029a;
    public static final int tv_cityname = 0x7f0c0328;
    public static final int tv_collect_holder_bank = 0x7f0c0337;
    public static final int tv_collect_holder_cardNo = 0x7f0c0203;
    public static final int tv_collect_holder_get = 0x7f0c0208;
    public static final int tv_collectiontype = 0x7f0c014a;
    public static final int tv_csnumber = 0x7f0c0035;
    public static final int tv_date = 0x7f0c02d0;
    public static final int tv_date_tag = 0x7f0c0316;
    public static final int tv_datetime = 0x7f0c032c;
    /**
     * tv_del (0x0229) sits right after tv_0 in entry order, so a range check over the digit labels
     * that ends one entry late would include it.
     */
    public static final int tv_del = 0x7f0c0229;
    public static final int tv_destination = 0x7f0c02d2;
    public static final int tv_detail = 0x7f0c0039;
    public static final int tv_detail_1 = 0x7f0c00ba;
    public static final int tv_detail_2 = 0x7f0c00bc;
    public static final int tv_detail_3 = 0x7f0c00bf;
    public static final int tv_detail_4 = 0x7f0c00c1;
    public static final int tv_detailed = 0x7f0c031e;
    public static final int tv_device1 = 0x7f0c02a4;
    public static final int tv_device2 = 0x7f0c02a6;
    public static final int tv_device4 = 0x7f0c02a8;
    public static final int tv_device5 = 0x7f0c02ab;
    public static final int tv_device6 = 0x7f0c02a1;
    public static final int tv_devicetype = 0x7f0c002d;
    public static final int tv_digital = 0x7f0c022b;
    public static final int tv_dindanhao = 0x7f0c00b7;
    public static final int tv_dindanhao_value = 0x7f0c00b8;
    public static final int tv_double = 0x7f0c031c;
    public static final int tv_dzmoney = 0x7f0c005a;
    public static final int tv_eng = 0x7f0c0100;
    public static final int tv_fee = 0x7f0c00e4;
    public static final int tv_flatform = 0x7f0c0006;
    public static final int tv_fuhao_left = 0x7f0c0231;
    public static final int tv_fuhao_middle = 0x7f0c0236;
    public static final int tv_fuhao_right = 0x7f0c023b;
    public static final int tv_getYZM = 0x7f0c014e;
    public static final int tv_getfail = 0x7f0c00a4;
    public static final int tv_go = 0x7f0c02d7;
    public static final int tv_go_city = 0x7f0c00bb;
    public static final int tv_go_danjia = 0x7f0c00c3;
    public static final int tv_go_date = 0x7f0c007f;
    public static final int tv_go_dengjiren = 0x7f0c00c2;
    public static final int tv_go_time = 0x7f0c00c0;
    public static final int tv_go_type_1 = 0x7f0c00bd;
    public static final int tv_go_type_2 = 0x7f0c00be;
    public static final int tv_gocity = 0x7f0c0302;
    public static final int tv_godate = 0x7f0c0300;
    public static final int tv_goweek = 0x7f0c0317;
    public static final int tv_idCard = 0x7f0c0108;
    public static final int tv_idcard = 0x7f0c00fc;
    public static final int tv_idtype = 0x7f0c02ad;
    public static final int tv_jiage_left = 0x7f0c0230;
    public static final int tv_jiage_middle = 0x7f0c0235;
    public static final int tv_jiage_right = 0x7f0c023a;
    public static final int tv_jijian = 0x7f0c02e2;
    public static final int tv_jipiaojia = 0x7f0c02e1;
    public static final int tv_katou = 0x7f0c0034;
    public static final int tv_lianxiname = 0x7f0c00b9;
    public static final int tv_lianxiren = 0x7f0c009e;
    public static final int tv_loadingMsg = 0x7f0c032f;
    public static final int tv_maohao = 0x7f0c003b;
    public static final int tv_maohao1 = 0x7f0c0247;
    public static final int tv_message = 0x7f0c00d8;
    public static final int tv_money = 0x7f0c003f;
    public static final int tv_name = 0x7f0c0107;
    public static final int tv_null = 0x7f0c00a2;
    public static final int tv_number = 0x7f0c032b;
    public static final int tv_ok = 0x7f0c016a;
    public static final int tv_orderno = 0x7f0c028c;
    public static final int tv_owner = 0x7f0c032a;
    public static final int tv_payment = 0x7f0c0040;
    public static final int tv_paymoney = 0x7f0c00fd;
    public static final int tv_phone = 0x7f0c0201;
    public static final int tv_piaojia = 0x7f0c02df;
    public static final int tv_planetype = 0x7f0c02dc;
    public static final int tv_posId = 0x7f0c028d;
    public static final int tv_price = 0x7f0c0080;
    public static final int tv_qqnumber = 0x7f0c024c;
    public static final int tv_ranyoufei = 0x7f0c02e3;
    public static final int tv_select = 0x7f0c0076;
    public static final int tv_selectbank = 0x7f0c0079;
    public static final int tv_sf = 0x7f0c0298;
    public static final int tv_shoufeidanwei = 0x7f0c0329;
    public static final int tv_shouxu = 0x7f0c00f9;
    public static final int tv_shouxufei = 0x7f0c0059;
    public static final int tv_single = 0x7f0c031a;
    public static final int tv_speciesname = 0x7f0c031d;
    public static final int tv_status = 0x7f0c0110;
    public static final int tv_sub = 0x7f0c0057;
    public static final int tv_subject = 0x7f0c0290;
    public static final int tv_submit_order = 0x7f0c00a7;
    public static final int tv_successpay = 0x7f0c0038;
    public static final int tv_tag_2 = 0x7f0c02be;
    public static final int tv_tel = 0x7f0c0048;
    public static final int tv_tel1 = 0x7f0c02c4;
    public static final int tv_tel2 = 0x7f0c02c5;
    public static final int tv_tel_1 = 0x7f0c02b5;
    public static final int tv_tel_2 = 0x7f0c02b7;
    public static final int tv_text = 0x7f0c01a3;
    public static final int tv_theme = 0x7f0c0144;
    public static final int tv_ticket_count_1 = 0x7f0c008a;
    public static final int tv_ticket_count_2 = 0x7f0c008f;
    public static final int tv_ticketprice_1 = 0x7f0c008b;
    public static final int tv_ticketprice_2 = 0x7f0c0090;
    public static final int tv_time = 0x7f0c028f;
    public static final int tv_time_change = 0x7f0c00d4;
    public static final int tv_time_order = 0x7f0c00cc;
    public static final int tv_tip = 0x7f0c004b;
    public static final int tv_tishi = 0x7f0c00fe;
    public static final int tv_title = 0x7f0c000b;
    public static final int tv_totalprices = 0x7f0c00b3;
    public static final int tv_triantype = 0x7f0c02ff;
    public static final int tv_type = 0x7f0c0249;
    public static final int tv_type_airticket_1 = 0x7f0c0089;
    public static final int tv_type_airticket_2 = 0x7f0c008e;
    public static final int tv_type_name = 0x7f0c0310;
    public static final int tv_typeofair = 0x7f0c0085;
    public static final int tv_user = 0x7f0c02bf;
    public static final int tv_vaild_phonesms_cardNo = 0x7f0c0339;
    public static final int tv_vaild_phonesms_get = 0x7f0c033c;
    public static final int tv_vaild_phonesms_phone = 0x7f0c033a;
    public static final int tv_version = 0x7f0c0003;
    public static final int tv_week = 0x7f0c02d1;
    public static final int tv_xinzeng = 0x7f0c0102;
    public static final int tv_yang = 0x7f0c00b2;
    public static final int tv_zongjine = 0x7f0c00a6;
    public static final int two_line_left = 0x7f0c00ce;
    public static final int two_line_right = 0x7f0c00d2;
    /**
     * These IDs belong to a different block (0x0331 to 0x0336) from the similarly named txt_choose
     * entries below (0x0266 to 0x02fd). Treat each name as its own view, with no link implied by
     * the shared suffix.
     */
    public static final int txt_D0 = 0x7f0c0333;
    public static final int txt_T1 = 0x7f0c0336;
    public static final int txt_chooseCY = 0x7f0c02fd;
    public static final int txt_chooseD0 = 0x7f0c02f5;
    public static final int txt_chooseLS = 0x7f0c02fb;
    public static final int txt_chooseMS = 0x7f0c02f7;
    public static final int txt_choosePF = 0x7f0c02f9;
    public static final int txt_chooseT1 = 0x7f0c02f2;
    /**
     * As with the Linear_choose entries, the txt_chooseY names use the lower 0x0266 to 0x026c
     * block. Each txt_ entry is one index above the Linear_ entry of the same suffix, for example
     * 0x0265 and 0x0266. That pairing is a result of layout order and should not be computed.
     */
    public static final int txt_chooseYCS = 0x7f0c0266;
    public static final int txt_chooseYCY = 0x7f0c026c;
    public static final int txt_chooseYLS = 0x7f0c026a;
    public static final int txt_chooseYPF = 0x7f0c0268;
    public static final int txt_grd = 0x7f0c0335;
    public static final int txt_jstx = 0x7f0c0332;
    public static final int updatemessage = 0x7f0c031f;
    public static final int voiceVerify = 0x7f0c0151;
    public static final int voice_tip = 0x7f0c0150;
}
