package com.lanlador.framework.pay.youft.yijianjinfu;

/**
 * View id constants for this package, looked up with findViewById or matched against View.getId().
 * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then a
 * 16-bit entry index. For example, rel_version = 2131492864 = 0x7F0C0000 has package 0x7F, type
 * 0x0C and entry 0. Every id here shares that 0x7F0C prefix. Fields are listed by name, not by
 * value, so adjacent lines do not hold adjacent ids.
 */
public final class R$id {

	/**
	 * The Linear_choose and txt_choose pairs sit next to each other in value, with the txt_ id one
	 * higher (2131493628 and 2131493629 for CY). The numbering is not a contract, so code must
	 * pair them by name.
	 */
	public static final int Linear_chooseCY = 2131493628;
	public static final int Linear_chooseD0 = 2131493619;
	public static final int Linear_chooseLS = 2131493626;
	public static final int Linear_chooseMS = 2131493622;
	public static final int Linear_choosePF = 2131493624;
	/**
	 * T1 and D0 also have img_choose ids (2131493617 and 2131493620) between their Linear_ and
	 * txt_ ids. That gives each of them a three-id run.
	 */
	public static final int Linear_chooseT1 = 2131493616;
	public static final int Linear_chooseYCS = 2131493477;
	public static final int Linear_chooseYCY = 2131493483;
	public static final int Linear_chooseYLS = 2131493481;
	public static final int Linear_chooseYPF = 2131493479;
	public static final int actionbarLayoutId = 2131493294;
	public static final int amount = 2131492965;
	public static final int amountInputLayout = 2131492967;
	/**
	 * Names such as arrow and arrow1 are separate ids. A lookup that mixes them up still compiles,
	 * because both are plain ints.
	 */
	public static final int arrow = 2131492865;
	public static final int arrow1 = 2131492869;
	public static final int bankCard = 2131492964;
	public static final int bankNum = 2131493089;
	public static final int bottomBarView = 2131492895;
	public static final int bottom_1 = 2131493029;
	public static final int btnAboutSoft = 2131492910;
	public static final int btnAccInfo = 2131492896;
	public static final int btnAccRecharge = 2131492897;
	public static final int btnAccWithdraw = 2131492898;
	public static final int btnAccount_balance = 2131492883;
	public static final int btnBankName = 2131493088;
	public static final int btnBeginGuide = 2131492903;
	public static final int btnBuyDevice = 2131492906;
	public static final int btnCalculate = 2131492948;
	/**
	 * The _com_lanlador_framework suffix keeps this id apart from a plain btnCancel. Both names can
	 * exist in one table only because the full names differ.
	 */
	public static final int btnCancel_com_lanlador_framework = 2131493443;
	public static final int btnCardIdentity = 2131492888;
	public static final int btnCardMng = 2131492887;
	public static final int btnCashFlowQuery = 2131492899;
	public static final int btnChangeLoginPwd = 2131492900;
	public static final int btnChangePayPwd = 2131492901;
	public static final int btnCheckUpdate = 2131492907;
	public static final int btnCity = 2131493667;
	public static final int btnClose = 2131493184;
	public static final int btnCompany = 2131493669;
	public static final int btnConfirm = 2131493219;
	public static final int btnEwm = 2131493087;
	public static final int btnForHelp = 2131493552;
	public static final int btnForgetPW = 2131493346;
	public static final int btnForgetWord = 2131493406;
	public static final int btnGo = 2131493523;
	public static final int btnHelpCenter = 2131493553;
	public static final int btnIdPic = 2131493138;
	public static final int btnIdVerfifyCode = 2131493462;
	public static final int btnLogin = 2131493347;
	public static final int btnLoginout = 2131492893;
	public static final int btnMerchantIden = 2131492911;
	public static final int btnMyPic = 2131493140;
	public static final int btnMyService = 2131493554;
	/**
	 * btnNum1 to btnNum9 run from 2131493093 to 2131493101, then btnNum0, btnNumPoint and
	 * btnNumDel follow. A keypad that computes a digit as id - btnNum0 would give wrong results.
	 * Map each id to its digit explicitly.
	 */
	public static final int btnNum0 = 2131493102;
	public static final int btnNum1 = 2131493093;
	public static final int btnNum2 = 2131493094;
	public static final int btnNum3 = 2131493095;
	public static final int btnNum4 = 2131493096;
	public static final int btnNum5 = 2131493097;
	public static final int btnNum6 = 2131493098;
	public static final int btnNum7 = 2131493099;
	public static final int btnNum8 = 2131493100;
	public static final int btnNum9 = 2131493101;
	/**
	 * btnNumDel (2131493104) comes after btnNumPoint (2131493103), even though the names sort the
	 * other way.
	 */
	public static final int btnNumDel = 2131493104;
	public static final int btnNumPoint = 2131493103;
	public static final int btnOrderQuery = 2131492889;
	public static final int btnOrder_mon = 2131492882;
	public static final int btnOrder_today = 2131493237;
	public static final int btnPasswordManager = 2131492890;
	public static final int btnProvince = 2131493665;
	public static final int btnQuestFeedback = 2131492905;
	public static final int btnRealIden = 2131492884;
	public static final int btnRecharge = 2131492891;
	public static final int btnRegister = 2131493348;
	public static final int btnSelectDevice = 2131492908;
	public static final int btnServiceCenter = 2131492904;
	public static final int btnServiceTel = 2131492902;
	public static final int btnSetup = 2131493229;
	public static final int btnSubmit = 2131492940;
	public static final int btnSubmit2 = 2131492934;
	public static final int btnT1 = 2131493260;
	public static final int btnTab_acc = 2131493132;
	public static final int btnTab_module = 2131493129;
	public static final int btnTab_server = 2131493130;
	public static final int btnTab_wallet = 2131493131;
	public static final int btnUpdate_com_lanlador_framework = 2131493664;
	public static final int btnWithDraw_ = 2131492892;
	/**
	 * btn_1 to btn_9 are consecutive from 2131493485, and btn_0 comes after btn_point. Here too, a
	 * digit cannot be derived as btn_0 plus an offset.
	 */
	public static final int btn_0 = 2131493495;
	public static final int btn_1 = 2131493485;
	public static final int btn_2 = 2131493486;
	public static final int btn_3 = 2131493487;
	public static final int btn_4 = 2131493488;
	public static final int btn_5 = 2131493489;
	public static final int btn_6 = 2131493490;
	public static final int btn_7 = 2131493491;
	public static final int btn_8 = 2131493492;
	public static final int btn_9 = 2131493493;
	public static final int btn_add = 2131493209;
	public static final int btn_back = 2131493085;
	public static final int btn_cancel = 2131493511;
	public static final int btn_change_device = 2131493179;
	public static final int btn_collect_holder_submit = 2131493385;
	/**
	 * btn_delete (2131493496) closes the btn_ keypad run started by btn_1 (2131493485).
	 */
	public static final int btn_delete = 2131493496;
	public static final int btn_delete_device = 2131493180;
	public static final int btn_feeNum = 2131493090;
	public static final int btn_go = 2131493510;
	public static final int btn_js = 2131492979;
	public static final int btn_main_bkcx = 2131493269;
	public static final int btn_main_fjp = 2131493263;
	public static final int btn_main_fjwd = 2131493268;
	public static final int btn_main_gd = 2131493275;
	public static final int btn_main_ghkdcz = 2131493270;
	public static final int btn_main_grfk = 2131493272;
	public static final int btn_main_grsk = 2131493271;
	public static final int btn_main_hcp = 2131493264;
	public static final int btn_main_hyzz = 2131493274;
	public static final int btn_main_jdq = 2131493278;
	public static final int btn_main_qbcz = 2131493280;
	public static final int btn_main_shjf_df = 2131493266;
	public static final int btn_main_shjf_rq = 2131493267;
	public static final int btn_main_shjf_sf = 2131493265;
	public static final int btn_main_sjcz = 2131493262;
	public static final int btn_main_snyg = 2131493282;
	public static final int btn_main_sssk = 2131493279;
	public static final int btn_main_tnh = 2131493277;
	public static final int btn_main_xykbl = 2131493281;
	public static final int btn_main_xykhk = 2131493208;
	public static final int btn_main_yecx = 2131493206;
	public static final int btn_main_zhcz = 2131493273;
	public static final int btn_main_zssc = 2131493276;
	public static final int btn_main_zzhk = 2131493207;
	/**
	 * btn_positive, btn_neutral and btn_negative have decreasing values (2131493168, 2131493169,
	 * 2131493170). Do not assume they follow dialog button order.
	 */
	public static final int btn_negative = 2131493170;
	public static final int btn_neutral = 2131493169;
	public static final int btn_not_remember = 2131493211;
	public static final int btn_ok = 2131493614;
	public static final int btn_point = 2131493494;
	public static final int btn_positive = 2131493168;
	public static final int btn_remember = 2131493210;
	public static final int btn_remember_IC = 2131493212;
	/**
	 * btn_rightdel_0 and btn_rightdel_1 are consecutive, and img_btn_delete0 is one id below them.
	 */
	public static final int btn_rightdel_0 = 2131493125;
	public static final int btn_rightdel_1 = 2131493126;
	public static final int btn_vaild_phonesms_submit = 2131493693;
	public static final int btn_xieyi = 2131493191;
	public static final int btnfinish = 2131493522;
	public static final int btntDeviceNo = 2131493370;
	public static final int calendar_grid = 2131493369;
	public static final int calendar_view = 2131493171;
	public static final int card_no_index = 2131493221;
	public static final int cardsItem = 2131493143;
	/**
	 * These are int constants, not view references. A findViewById call with an id whose view is
	 * absent from the inflated layout returns null.
	 */
	public static final int cbAgree = 2131493500;
	public static final int cbSaveUser = 2131492941;
	public static final int cbirember = 2131493548;
	public static final int city_content_container = 2131493159;
	public static final int citys_bladeview = 2131493161;
	public static final int citys_list = 2131493160;
	public static final int column_title = 2131493157;
	public static final int confirm = 2131492969;
	public static final int connect = 2131493333;
	public static final int connectAnim = 2131493310;
	public static final int connectCloser = 2131493309;
	public static final int connectLayout = 2131493308;
	public static final int container = 2131493154;
	public static final int decimalPoint = 2131493325;
	public static final int delNum = 2131493327;
	public static final int delPwd = 2131492968;
	public static final int del_btn1 = 2131492972;
	public static final int del_btn2 = 2131493460;
	public static final int desc = 2131493332;
	public static final int deviceIcon = 2131493330;
	public static final int deviceNoDisplay = 2131493371;
	public static final int deviceNoList = 2131493532;
	public static final int deviceText = 2131493331;
	public static final int divider_1 = 2131493502;
	public static final int divider_2 = 2131493504;
	public static final int divider_3 = 2131493506;
	public static final int drawLabel = 2131493329;
	public static final int edAdrr = 2131492978;
	public static final int edCode = 2131493176;
	public static final int edCorpAddr = 2131493360;
	public static final int edCorpName = 2131493358;
	public static final int edID = 2131493499;
	public static final int edIdN = 2131493195;
	public static final int edName = 2131493498;
	public static final int edOldPW = 2131493150;
	public static final int edPW = 2131493151;
	public static final int edPW2 = 2131493152;
	public static final int edPassword = 2131492955;
	public static final int edPasswordR = 2131493497;
	public static final int edPassword_ = 2131493345;
	public static final int edPassword_1 = 2131492973;
	public static final int edPrice = 2131492938;
	public static final int edPwd_com_lanlador_framework = 2131493444;
	public static final int edTel = 2131493174;
	public static final int edTelAreaNumber = 2131493577;
	public static final int edTelNumber = 2131493578;
	public static final int edTel_ = 2131493344;
	public static final int edWk = 2131493107;
	public static final int edYZM = 2131493196;
	public static final int ed_accountID = 2131492944;
	public static final int ed_cardBankName = 2131493512;
	public static final int ed_card_name = 2131492987;
	public static final int ed_cardofnumber1 = 2131492983;
	public static final int ed_cardofnumber2 = 2131492984;
	public static final int ed_cardofnumber_1 = 2131493109;
	public static final int ed_cardofnumber_2 = 2131493110;
	public static final int ed_collect_holder_code = 2131493383;
	public static final int ed_collect_holder_idcard = 2131493381;
	public static final int ed_collect_holder_name = 2131493380;
	public static final int ed_collect_holder_phone = 2131493382;
	public static final int ed_credentials = 2131493551;
	public static final int ed_detail = 2131493189;
	public static final int ed_fkIdCard = 2131493570;
	public static final int ed_fkname = 2131493569;
	public static final int ed_fktel = 2131493571;
	public static final int ed_idcard = 2131493111;
	public static final int ed_name = 2131492989;
	public static final int ed_paymoney = 2131493112;
	public static final int ed_qqnumber = 2131493451;
	public static final int ed_tel = 2131493114;
	public static final int ed_telnumber = 2131493420;
	public static final int ed_vaild_phonesms_code = 2131493691;
	public static final int edtIdno = 2131493459;
	public static final int edtName = 2131493456;
	public static final int edwangId = 2131493680;
	/**
	 * empty is only a view id, like every other field here. It carries no special lookup meaning.
	 */
	public static final int empty = 2131493306;
	public static final int erweima_fw = 2131493373;
	public static final int erweima_fw_img = 2131493374;
	public static final int erweima_xz = 2131493375;
	public static final int erweima_xz_img = 2131493376;
	public static final int et_money = 2131493677;
	public static final int et_name = 2131493565;
	public static final int failedCloser = 2131493314;
	public static final int failedLayout = 2131493313;
	public static final int flag_corner = 2131493259;
	public static final int friends_item_alpha_line = 2131493156;
	public static final int fullWebView = 2131493299;
	public static final int gd_colum = 2131493365;
	public static final int goPictures = 2131493613;
	public static final int goto_card_identify = 2131493213;
	public static final int group_title = 2131493155;
	public static final int hand_sign_txt = 2131493228;
	public static final int haoshiorder = 2131493642;
	public static final int head_arrowImageView_com_lanlador_framework = 2131493336;
	public static final int head_contentLayout = 2131493334;
	public static final int head_gallery = 2131493251;
	public static final int head_lastUpdatedTextView_com_lanlador_framework = 2131493339;
	public static final int head_progressBar_com_lanlador_framework = 2131493337;
	public static final int head_tipsLayout_com_lanlador_framework = 2131493335;
	public static final int head_tipsTextView_com_lanlador_framework = 2131493338;
	public static final int home_body = 2131493253;
	public static final int icon_agreement = 2131493142;
	public static final int iden_state = 2131492886;
	public static final int imgGuideBg = 2131493218;
	public static final int imgLoadingBase = 2131493513;
	public static final int imgRichpushBtnBack = 2131493296;
	public static final int imgView = 2131493297;
	public static final int img_arrive = 2131493015;
	public static final int img_arrow = 2131493145;
	public static final int img_auth = 2131493471;
	public static final int img_authState = 2131492885;
	public static final int img_back = 2131492962;
	public static final int img_btn_delete0 = 2131493124;
	/**
	 * img_chooseD0 and img_chooseT1 belong to the Linear_/txt_ choose groups further up.
	 */
	public static final int img_chooseD0 = 2131493620;
	public static final int img_chooseT1 = 2131493617;
	public static final int img_city_swap = 2131493017;
	public static final int img_clear = 2131493223;
	public static final int img_code_app = 2131492872;
	public static final int img_code_weixin = 2131492873;
	public static final int img_d0 = 2131493681;
	public static final int img_flight = 2131493594;
	public static final int img_go = 2131493012;
	public static final int img_haoshi_compar = 2131493643;
	public static final int img_head = 2131493261;
	public static final int img_icon = 2131493368;
	public static final int img_icon3 = 2131493418;
	public static final int img_isSelect = 2131493366;
	public static final int img_jiage_compar = 2131493073;
	public static final int img_jiantou = 2131493647;
	public static final int img_jiantou_1 = 2131493000;
	public static final int img_jiantou_2 = 2131493005;
	public static final int img_loadingSpin = 2131493678;
	public static final int img_merchantInfo1 = 2131493473;
	public static final int img_merchantInfo2 = 2131493474;
	public static final int img_merchantInfo3 = 2131493475;
	public static final int img_newversion = 2131492866;
	public static final int img_pic = 2131493450;
	public static final int img_rule = 2131493605;
	public static final int img_shijian_compar = 2131493069;
	public static final int img_shuaka = 2131493172;
	public static final int img_sign = 2131493521;
	public static final int img_status = 2131493144;
	public static final int img_t1 = 2131493684;
	public static final int img_tag_1 = 2131493564;
	public static final int img_time_change_1 = 2131493077;
	public static final int img_time_change_2 = 2131493078;
	public static final int img_time_left = 2131493638;
	public static final int img_time_right = 2131493639;
	public static final int img_tip = 2131493612;
	public static final int img_yy = 2131493009;
	public static final int inputPwd = 2131492970;
	public static final int inputTips = 2131492966;
	public static final int isShowPwd = 2131493197;
	public static final int ivIcon = 2131492919;
	public static final int ivIdPic = 2131493139;
	public static final int ivIdVerfifyCode = 2131493463;
	public static final int ivMyPic = 2131493141;
	public static final int ivPos = 2131493216;
	public static final int iv_Identify_img = 2131493241;
	public static final int iv_account_visble = 2131493238;
	public static final int iv_bank_icon = 2131493286;
	public static final int iv_clear_code = 2131493503;
	public static final int iv_close = 2131493181;
	public static final int iv_contact = 2131493421;
	public static final int iv_jishiGet = 2131493230;
	public static final int iv_mine_myicon = 2131492876;
	public static final int iv_putong_get = 2131493233;
	public static final int iv_shuaka = 2131493438;
	public static final int iv_tel_img = 2131493556;
	public static final int iv_zhanghu_pay = 2131493441;
	public static final int keyboard_view = 2131493083;
	/**
	 * Both keyboard_view and keyboard_view_com_lanlador_framework exist. Each layout refers to one of
	 * them, so a lookup with the other id returns null there.
	 */
	public static final int keyboard_view_com_lanlador_framework = 2131493445;
	public static final int lLayout_content = 2131493562;
	public static final int lRow = 2131493146;
	public static final int layoutWk = 2131493106;
	public static final int layout_collect_holder = 2131493378;
	public static final int layout_vaild_phonesms = 2131493688;
	public static final int lin_add = 2131493671;
	public static final int lin_addr = 2131492976;
	public static final int lin_agree = 2131493455;
	public static final int lin_air = 2131493600;
	public static final int lin_authInfo = 2131493466;
	public static final int lin_back = 2131493033;
	public static final int lin_bank = 2131492957;
	public static final int lin_btn_dengjiren = 2131493035;
	public static final int lin_btnshuakaquhao = 2131492990;
	public static final int lin_buttoncheck = 2131493656;
	public static final int lin_buy = 2131493525;
	public static final int lin_charge_order = 2131493071;
	public static final int lin_city = 2131493529;
	public static final int lin_daohang = 2131493640;
	public static final int lin_del = 2131493568;
	public static final int lin_delete = 2131493166;
	public static final int lin_denjiren = 2131493038;
	public static final int lin_detail_rule = 2131493606;
	public static final int lin_double = 2131493659;
	public static final int lin_first = 2131493185;
	public static final int lin_gd = 2131493650;
	public static final int lin_getfail = 2131493027;
	public static final int lin_go = 2131493032;
	public static final int lin_hen = 2131493588;
	public static final int lin_hen_2 = 2131493590;
	public static final int lin_in_back = 2131493019;
	public static final int lin_in_go = 2131493018;
	public static final int lin_input_left = 2131493034;
	public static final int lin_left = 2131493422;
	public static final int lin_left_1 = 2131493423;
	public static final int lin_left_2 = 2131493426;
	public static final int lin_lianxi = 2131493526;
	public static final int lin_lianxiren = 2131493021;
	public static final int lin_lin = 2131493630;
	public static final int lin_middle = 2131493427;
	public static final int lin_middle_1 = 2131493428;
	public static final int lin_middle_2 = 2131493431;
	public static final int lin_next = 2131492981;
	public static final int lin_print = 2131492933;
	public static final int lin_putong = 2131493651;
	public static final int lin_quanbu = 2131493649;
	public static final int lin_recharge = 2131492959;
	public static final int lin_recharge_2 = 2131493023;
	public static final int lin_repeat_1 = 2131493587;
	public static final int lin_repeat_2 = 2131493593;
	public static final int lin_right = 2131493432;
	public static final int lin_right_1 = 2131493433;
	public static final int lin_right_2 = 2131493436;
	public static final int lin_rootview = 2131492874;
	public static final int lin_rule = 2131493604;
	public static final int lin_second = 2131493186;
	public static final int lin_selectbank = 2131493531;
	public static final int lin_selecttype = 2131493550;
	public static final int lin_sf = 2131493527;
	public static final int lin_shaixuan = 2131493644;
	public static final int lin_shousuo = 2131493020;
	public static final int lin_shuakapay = 2131493044;
	public static final int lin_signPic = 2131493515;
	public static final int lin_single = 2131493657;
	public static final int lin_sub = 2131492950;
	public static final int lin_submit = 2131492931;
	public static final int lin_task = 2131493024;
	public static final int lin_tel_1 = 2131493555;
	public static final int lin_tel_2 = 2131493558;
	public static final int lin_text = 2131493236;
	public static final int lin_third = 2131493187;
	public static final int lin_time_order = 2131493067;
	public static final int lin_timeorder = 2131493641;
	public static final int lin_tixian = 2131492922;
	public static final int lin_trian = 2131493598;
	public static final int lin_trian_detail_rule = 2131493609;
	public static final int lin_type = 2131493448;
	public static final int lin_type1 = 2131493539;
	public static final int lin_type2 = 2131493541;
	public static final int lin_type4 = 2131493543;
	public static final int lin_type5 = 2131493546;
	public static final int lin_type6 = 2131493536;
	public static final int lin_waikuang = 2131493583;
	public static final int lin_xinzeng = 2131493121;
	public static final int lin_zhanghupay = 2131493045;
	public static final int lin_zhifu = 2131493041;
	public static final int line1 = 2131493457;
	public static final int line2 = 2131493461;
	public static final int linear001 = 2131492877;
	public static final int linear1 = 2131493465;
	public static final int linearLayout = 2131493217;
	public static final int linear_content = 2131493205;
	public static final int linear_login = 2131492878;
	public static final int linear_tel = 2131493472;
	public static final int linear_voiceCode = 2131493507;
	public static final int list_banklist = 2131493108;
	public static final int list_tickets = 2131493025;
	public static final int list_zzhk = 2131493167;
	public static final int listview = 2131493119;
	public static final int llPos = 2131493252;
	public static final int llyLoadMoreBar = 2131493341;
	public static final int llyLoadMoreNull = 2131493342;
	public static final int loading_img = 2131493079;
	public static final int loadmorellay = 2131493340;
	public static final int lvCard = 2131493134;
	public static final int lv_bankCardIdentify = 2131493244;
	public static final int lv_bankCardManager = 2131493245;
	public static final int lv_content = 2131493291;
	public static final int lv_getcardExtra = 2131493249;
	public static final int lv_merchantIdentify = 2131493240;
	public static final int lv_personlist = 2131493039;
	public static final int lv_phoneRecharge = 2131493250;
	public static final int lv_text = 2131493239;
	public static final int lv_voice = 2131493199;
	public static final int lv_xuksq = 2131493248;
	public static final int lv_xykhk = 2131493246;
	public static final int lv_zzhk = 2131493247;
	public static final int merchantIdentify = 2131493242;
	public static final int merchantIdentifyState = 2131493243;
	public static final int moneyorder = 2131493645;
	public static final int myList = 2131493149;
	public static final int myView = 2131493224;
	public static final int newPwd = 2131493203;
	public static final int newPwdAgain = 2131493204;
	public static final int noData = 2131493135;
	/**
	 * num1 to num9 run from 2131493316 to 2131493324. The zero key is the separate field zero
	 * (2131493326), with decimalPoint (2131493325) between them. zero is not num0, and it is not 0
	 * + num1.
	 */
	public static final int num1 = 2131493316;
	public static final int num2 = 2131493317;
	public static final int num3 = 2131493318;
	public static final int num4 = 2131493319;
	public static final int num5 = 2131493320;
	public static final int num6 = 2131493321;
	public static final int num7 = 2131493322;
	public static final int num8 = 2131493323;
	public static final int num9 = 2131493324;
	public static final int originPwd = 2131493202;
	/**
	 * password1 to password6 are consecutive (2131493400 to 2131493405), one per digit box. Within
	 * this group, index i maps to password1 + (i - 1), but only while the values stay as shown.
	 */
	public static final int password1 = 2131493400;
	public static final int password2 = 2131493401;
	public static final int password3 = 2131493402;
	public static final int password4 = 2131493403;
	public static final int password5 = 2131493404;
	public static final int password6 = 2131493405;
	public static final int password_clear = 2131493343;
	public static final int pay = 2131493105;
	public static final int payInfo = 2131492926;
	public static final int pay_price = 2131492946;
	public static final int pb_loading = 2131493285;
	public static final int popLayoutId = 2131493292;
	public static final int public_web_webview = 2131493284;
	public static final int rdoCorp = 2131493352;
	public static final int rdoMerchant = 2131493351;
	public static final int reSearchw = 2131493307;
	public static final int re_server_discrip = 2131493446;
	public static final int rebind = 2131493315;
	public static final int rel_1 = 2131492999;
	public static final int rel_2 = 2131493004;
	public static final int rel_arriv = 2131493014;
	public static final int rel_btn = 2131493367;
	public static final int rel_click_date = 2131493653;
	public static final int rel_dindanlianxi = 2131493046;
	public static final int rel_go = 2131493011;
	public static final int rel_in_item1_arrive = 2131493016;
	public static final int rel_in_itme1_go = 2131493013;
	public static final int rel_shuaixuan = 2131493646;
	public static final int rel_shuaka = 2131493437;
	public static final int rel_tel1 = 2131492868;
	public static final int rel_tel2 = 2131492871;
	public static final int rel_time = 2131493637;
	public static final int rel_timechange = 2131493075;
	public static final int rel_title = 2131493010;
	public static final int rel_version = 2131492864;
	public static final int rel_zhanghu = 2131493440;
	public static final int resultCloser = 2131493304;
	public static final int resultLayout = 2131493303;
	public static final int resultList = 2131493305;
	public static final int result_img = 2131493509;
	public static final int result_msg = 2131493508;
	public static final int rlRichpushTitleBar = 2131493295;
	public static final int sLayout_content = 2131493561;
	public static final int sc_other = 2131493254;
	public static final int searchAnim = 2131493302;
	public static final int searchCloser = 2131493301;
	public static final int search_box = 2131493158;
	public static final int search_content_container = 2131493162;
	public static final int search_edit = 2131493524;
	public static final int search_empty = 2131493164;
	public static final int search_list = 2131493163;
	public static final int searcherLayout = 2131493300;
	public static final int segmentView = 2131493153;
	public static final int skqh = 2131492974;
	public static final int spChargetype = 2131493574;
	public static final int spPervalue = 2131493576;
	public static final int spTeltype = 2131493575;
	public static final int stepView = 2131493137;
	public static final int successCloser = 2131493312;
	public static final int successLayout = 2131493311;
	public static final int tabBody = 2131493255;
	public static final int tabHeader = 2131493175;
	public static final int tabInfo1 = 2131493350;
	public static final int tabInfo2 = 2131493363;
	public static final int textView1 = 2131492924;
	public static final int textView3 = 2131492925;
	public static final int this_cash = 2131493220;
	public static final int title = 2131493040;
	public static final int title_noLogin = 2131492881;
	public static final int toCall = 2131492935;
	public static final int tvAccountBalance = 2131492943;
	public static final int tvAgreement = 2131493501;
	public static final int tvBegin = 2131493453;
	public static final int tvCard = 2131492952;
	public static final int tvChargetype = 2131493579;
	public static final int tvCity = 2131493668;
	public static final int tvCompany = 2131493670;
	public static final int tvCorpAddr = 2131493359;
	public static final int tvCorpName = 2131493357;
	public static final int tvDis = 2131493148;
	public static final int tvEnd = 2131493454;
	public static final int tvFee = 2131493387;
	public static final int tvGet = 2131493082;
	public static final int tvID = 2131492937;
	public static final int tvIdCard = 2131493354;
	public static final int tvIdCardTitle = 2131493353;
	public static final int tvIdName = 2131493356;
	public static final int tvIdNameTitle = 2131493355;
	public static final int tvIdPic = 2131493362;
	public static final int tvIdno = 2131493458;
	public static final int tvMemo = 2131493193;
	public static final int tvMsg = 2131493183;
	public static final int tvName = 2131492912;
	public static final int tvName2 = 2131492960;
	public static final int tvName3 = 2131492961;
	public static final int tvOwnmoney = 2131493476;
	public static final int tvP1 = 2131493361;
	public static final int tvPervalue = 2131493581;
	public static final int tvPhone = 2131492913;
	public static final int tvPosid = 2131493173;
	public static final int tvPrice = 2131492914;
	public static final int tvPrice2 = 2131492915;
	public static final int tvProvince = 2131493666;
	public static final int tvPubTime = 2131493182;
	public static final int tvRichpushTitle = 2131493298;
	public static final int tvShouxufei = 2131492947;
	public static final int tvSubmit = 2131492932;
	public static final int tvTel = 2131493582;
	public static final int tvTeltype = 2131493580;
	public static final int tvTime = 2131493147;
	public static final int tvTitle = 2131493615;
	public static final int tvType = 2131493386;
	public static final int tvUser = 2131493464;
	public static final int tv_ = 2131493091;
	/**
	 * tv_1 to tv_9 run from 2131493407 to 2131493415, with tv_0 at 2131493416 and tv_del after it.
	 * This mirrors the other keypads: zero comes last, not first.
	 */
	public static final int tv_0 = 2131493416;
	public static final int tv_01 = 2131493214;
	public static final int tv_02 = 2131493215;
	public static final int tv_1 = 2131493407;
	public static final int tv_2 = 2131493408;
	public static final int tv_3 = 2131493409;
	public static final int tv_4 = 2131493410;
	public static final int tv_5 = 2131493411;
	public static final int tv_6 = 2131493412;
	public static final int tv_7 = 2131493413;
	public static final int tv_8 = 2131493414;
	public static final int tv_9 = 2131493415;
	/**
	 * Names ending in an underscore or a case variant, such as tv_, tv_Name and tv_name, are
	 * distinct ids. Java names are case-sensitive, so tv_Name and tv_name point at different
	 * views.
	 */
	public static final int tv_Invalid = 2131492945;
	public static final int tv_Name = 2131492879;
	public static final int tv_Phone = 2131492880;
	public static final int tv_Title = 2131493086;
	public static final int tv_aa = 2131493256;
	public static final int tv_account = 2131492956;
	public static final int tv_addchengke = 2131493037;
	public static final int tv_addr = 2131492977;
	public static final int tv_agree = 2131492942;
	public static final int tv_agree1 = 2131493607;
	public static final int tv_agree4 = 2131493608;
	public static final int tv_agreetran1 = 2131493610;
	public static final int tv_agreetran6 = 2131493611;
	public static final int tv_airline = 2131493595;
	public static final int tv_airpot_arrive = 2131492996;
	public static final int tv_airpot_go = 2131492993;
	public static final int tv_airticketcounts = 2131492998;
	public static final int tv_airticketdiscount = 2131492995;
	public static final int tv_allPrice = 2131492949;
	public static final int tv_alltime = 2131493636;
	public static final int tv_amount = 2131493084;
	public static final int tv_apply_time = 2131493364;
	public static final int tv_arrive = 2131493592;
	public static final int tv_arrive_date = 2131492994;
	public static final int tv_arrive_time = 2131493589;
	public static final int tv_arrivecity = 2131493635;
	public static final int tv_arrivedate = 2131493633;
	public static final int tv_back = 2131493225;
	public static final int tv_back_city = 2131493060;
	public static final int tv_back_danjia = 2131493066;
	public static final int tv_back_date = 2131493063;
	public static final int tv_back_dengjiren = 2131493065;
	public static final int tv_back_time = 2131493064;
	public static final int tv_back_type_1 = 2131493061;
	public static final int tv_back_type_2 = 2131493062;
	public static final int tv_balance = 2131492958;
	public static final int tv_bank = 2131492975;
	public static final int tv_bankName = 2131493287;
	public static final int tv_bankname = 2131492986;
	public static final int tv_bb = 2131493257;
	public static final int tv_branch = 2131493165;
	public static final int tv_buy = 2131493133;
	public static final int tv_cangweiandzhekou = 2131493597;
	public static final int tv_cangyong = 2131493123;
	public static final int tv_cardNo = 2131493192;
	public static final int tv_cardNum = 2131493469;
	public static final int tv_card_no = 2131493518;
	public static final int tv_card_type = 2131493288;
	public static final int tv_cardbank = 2131492980;
	public static final int tv_cardholder = 2131492971;
	public static final int tv_cardname = 2131493115;
	public static final int tv_cardno = 2131493222;
	public static final int tv_cardnumber = 2131493081;
	public static final int tv_cc = 2131493258;
	public static final int tv_changecsbtn = 2131492918;
	public static final int tv_charge_order = 2131493072;
	public static final int tv_chengke = 2131493036;
	public static final int tv_chufachengshi = 2131493652;
	public static final int tv_city = 2131493530;
	public static final int tv_cityname = 2131493672;
	public static final int tv_clear = 2131493227;
	public static final int tv_collect_holder_bank = 2131493687;
	public static final int tv_collect_holder_cardNo = 2131493379;
	public static final int tv_collect_holder_get = 2131493384;
	public static final int tv_collectiontype = 2131493194;
	public static final int tv_csnumber = 2131492917;
	public static final int tv_date = 2131493584;
	public static final int tv_date_tag = 2131493654;
	public static final int tv_datetime = 2131493676;
	public static final int tv_del = 2131493417;
	public static final int tv_destination = 2131493586;
	public static final int tv_detail = 2131492921;
	public static final int tv_detail_1 = 2131493050;
	public static final int tv_detail_2 = 2131493052;
	public static final int tv_detail_3 = 2131493055;
	public static final int tv_detail_4 = 2131493057;
	public static final int tv_detailed = 2131493662;
	public static final int tv_device1 = 2131493540;
	public static final int tv_device2 = 2131493542;
	public static final int tv_device4 = 2131493544;
	public static final int tv_device5 = 2131493547;
	public static final int tv_device6 = 2131493537;
	public static final int tv_devicetype = 2131492909;
	public static final int tv_digital = 2131493419;
	public static final int tv_dindanhao = 2131493047;
	public static final int tv_dindanhao_value = 2131493048;
	public static final int tv_double = 2131493660;
	public static final int tv_dzmoney = 2131492954;
	public static final int tv_eng = 2131493120;
	public static final int tv_fee = 2131493092;
	public static final int tv_flatform = 2131492870;
	public static final int tv_fuhao_left = 2131493425;
	public static final int tv_fuhao_middle = 2131493430;
	public static final int tv_fuhao_right = 2131493435;
	public static final int tv_getBank = 2131492988;
	public static final int tv_getYZM = 2131493198;
	public static final int tv_getfail = 2131493028;
	public static final int tv_go = 2131493591;
	public static final int tv_go_city = 2131493051;
	public static final int tv_go_danjia = 2131493059;
	public static final int tv_go_date = 2131492991;
	public static final int tv_go_dengjiren = 2131493058;
	public static final int tv_go_time = 2131493056;
	public static final int tv_go_type_1 = 2131493053;
	public static final int tv_go_type_2 = 2131493054;
	public static final int tv_gocity = 2131493634;
	public static final int tv_godate = 2131493632;
	public static final int tv_goodsType = 2131492929;
	public static final int tv_goweek = 2131493655;
	public static final int tv_idCard = 2131493128;
	public static final int tv_idcard = 2131493116;
	public static final int tv_idtype = 2131493549;
	public static final int tv_jiage_left = 2131493424;
	public static final int tv_jiage_middle = 2131493429;
	public static final int tv_jiage_right = 2131493434;
	public static final int tv_jijian = 2131493602;
	public static final int tv_jipiaojia = 2131493601;
	public static final int tv_jishi_be = 2131493231;
	public static final int tv_jishi_time = 2131493232;
	public static final int tv_katou = 2131492916;
	public static final int tv_lianxiname = 2131493049;
	public static final int tv_lianxiren = 2131493022;
	public static final int tv_loadingMsg = 2131493679;
	public static final int tv_login_text = 2131492894;
	public static final int tv_maohao = 2131492923;
	public static final int tv_maohao1 = 2131493447;
	public static final int tv_message = 2131493080;
	public static final int tv_money = 2131492927;
	/**
	 * tv_name (2131493127) and tv_Name (2131492879) are unrelated values.
	 */
	public static final int tv_name = 2131493127;
	public static final int tv_null = 2131493026;
	public static final int tv_number = 2131493675;
	public static final int tv_ok = 2131493226;
	public static final int tv_openBank = 2131493470;
	public static final int tv_orderNum = 2131492930;
	public static final int tv_orderno = 2131493516;
	public static final int tv_owner = 2131493674;
	public static final int tv_passWordClear = 2131493505;
	public static final int tv_payment = 2131492928;
	public static final int tv_paymoney = 2131493117;
	public static final int tv_phone = 2131493377;
	public static final int tv_piaojia = 2131493599;
	public static final int tv_planetype = 2131493596;
	public static final int tv_posId = 2131493517;
	public static final int tv_price = 2131492992;
	public static final int tv_putong_get = 2131493235;
	public static final int tv_putong_get_be = 2131493234;
	public static final int tv_qqnumber = 2131493452;
	public static final int tv_ranyoufei = 2131493603;
	public static final int tv_select = 2131492982;
	public static final int tv_selectbank = 2131492985;
	public static final int tv_sf = 2131493528;
	public static final int tv_shoufeidanwei = 2131493673;
	public static final int tv_shouxu = 2131493113;
	public static final int tv_shouxufei = 2131492953;
	public static final int tv_shuaka = 2131493439;
	public static final int tv_single = 2131493658;
	public static final int tv_speciesname = 2131493661;
	public static final int tv_state = 2131493289;
	public static final int tv_status = 2131493136;
	public static final int tv_sub = 2131492951;
	public static final int tv_subject = 2131493520;
	public static final int tv_submit_order = 2131493031;
	public static final int tv_successpay = 2131492920;
	public static final int tv_tag_2 = 2131493566;
	public static final int tv_tel = 2131492936;
	public static final int tv_tel1 = 2131493572;
	public static final int tv_tel2 = 2131493573;
	public static final int tv_tel_1 = 2131493557;
	public static final int tv_tel_2 = 2131493559;
	public static final int tv_text = 2131493283;
	public static final int tv_theme = 2131493188;
	public static final int tv_ticket_count_1 = 2131493002;
	public static final int tv_ticket_count_2 = 2131493007;
	public static final int tv_ticketprice_1 = 2131493003;
	public static final int tv_ticketprice_2 = 2131493008;
	public static final int tv_time = 2131493519;
	public static final int tv_time_change = 2131493076;
	public static final int tv_time_order = 2131493068;
	public static final int tv_tip = 2131492939;
	public static final int tv_tishi = 2131493118;
	public static final int tv_title = 2131492875;
	public static final int tv_title_ = 2131493190;
	public static final int tv_totalprices = 2131493043;
	public static final int tv_triantype = 2131493631;
	public static final int tv_type = 2131493449;
	public static final int tv_type_airticket_1 = 2131493001;
	public static final int tv_type_airticket_2 = 2131493006;
	public static final int tv_type_name = 2131493648;
	public static final int tv_typeofair = 2131492997;
	public static final int tv_user = 2131493567;
	public static final int tv_userId = 2131493468;
	public static final int tv_userName = 2131493467;
	public static final int tv_vaild_phonesms_cardNo = 2131493689;
	public static final int tv_vaild_phonesms_get = 2131493692;
	public static final int tv_vaild_phonesms_phone = 2131493690;
	public static final int tv_version = 2131492867;
	public static final int tv_week = 2131493585;
	public static final int tv_xinzeng = 2131493122;
	public static final int tv_xykhk = 2131493290;
	public static final int tv_yang = 2131493042;
	public static final int tv_zhanghu = 2131493442;
	public static final int tv_zongjine = 2131493030;
	public static final int two_line_left = 2131493070;
	public static final int two_line_right = 2131493074;
	public static final int txt_D0 = 2131493683;
	public static final int txt_T1 = 2131493686;
	public static final int txt_app_version = 2131493372;
	/**
	 * Keep each txt_bg_ id paired with its txt_cdt_ partner by suffix, not by position in this
	 * alphabetical list.
	 */
	public static final int txt_bg_cz = 2131493396;
	public static final int txt_bg_jf = 2131493398;
	public static final int txt_bg_qb = 2131493394;
	public static final int txt_bg_sk = 2131493395;
	public static final int txt_bg_tx = 2131493397;
	public static final int txt_bg_xf = 2131493399;
	public static final int txt_cancel = 2131493563;
	/**
	 * The txt_cdt_ and txt_bg_ groups pair up by suffix (qb, sk, cz, tx, jf, xf). Each run keeps
	 * that same suffix order, with txt_bg_ six higher: txt_cdt_qb 2131493388 and txt_bg_qb
	 * 2131493394.
	 */
	public static final int txt_cdt_cz = 2131493390;
	public static final int txt_cdt_jf = 2131493392;
	public static final int txt_cdt_qb = 2131493388;
	public static final int txt_cdt_sk = 2131493389;
	public static final int txt_cdt_tx = 2131493391;
	public static final int txt_cdt_xf = 2131493393;
	public static final int txt_chooseCY = 2131493629;
	public static final int txt_chooseD0 = 2131493621;
	public static final int txt_chooseLS = 2131493627;
	public static final int txt_chooseMS = 2131493623;
	public static final int txt_choosePF = 2131493625;
	public static final int txt_chooseT1 = 2131493618;
	public static final int txt_chooseYCS = 2131493478;
	public static final int txt_chooseYCY = 2131493484;
	public static final int txt_chooseYLS = 2131493482;
	public static final int txt_chooseYPF = 2131493480;
	public static final int txt_device_no = 2131493178;
	public static final int txt_grd = 2131493685;
	public static final int txt_jstx = 2131493682;
	public static final int txt_kfdh = 2131493349;
	public static final int txt_title = 2131493560;
	public static final int updatemessage = 2131493663;
	public static final int voiceVerify = 2131493201;
	public static final int voice_tip = 2131493200;
	public static final int vpGuide = 2131493514;
	public static final int withDraw = 2131493328;
	public static final int wvPopwin = 2131493293;
	public static final int xieyi = 2131492963;
	/**
	 * zero (2131493326, entry 462) is a view id, not the number 0. The largest entry here is
	 * btn_vaild_phonesms_submit at 2131493693 (0x7F0C033D, entry 829), which is well within the
	 * 16-bit entry range.
	 */
	public static final int zero = 2131493326;
}
