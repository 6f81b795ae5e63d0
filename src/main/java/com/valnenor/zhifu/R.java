package com.valnenor.zhifu;

public final class R
{
	/**
	 * resource id define
	 *
	 */
	public static final class id
	{
		public static final int ivIcon = 2131492919;
		public static final int textView1 = 2131492924;
		public static final int textView3 = 2131492925;
		public static final int lin_rootview = 2131492874;
		public static final int title = 2131493040;
		public static final int iv_mine_myicon = 2131492876;
		public static final int tv_Name = 2131492879;
		public static final int tv_Phone = 2131492880;
		public static final int title_noLogin = 2131492881;
		public static final int btnOrder_mon = 2131492882;
		public static final int btnAccount_balance = 2131492883;
		public static final int btnRealIden = 2131492884;
		public static final int img_authState = 2131492885;
		public static final int iden_state = 2131492886;
		public static final int btnCardMng = 2131492887;
		public static final int btnCardIdentity = 2131492888;
		public static final int btnOrderQuery = 2131492889;
		public static final int btnPasswordManager = 2131492890;
		public static final int btnRecharge = 2131492891;
		public static final int btnWithDraw_ = 2131492892;
		public static final int btnLoginout = 2131492893;
		public static final int tv_login_text = 2131492894;
		public static final int bottomBarView = 2131492895;
		public static final int btnAccInfo = 2131492896;
		public static final int btnAccRecharge = 2131492897;
		public static final int btnAccWithdraw = 2131492898;
		public static final int btnCashFlowQuery = 2131492899;
		public static final int btnChangeLoginPwd = 2131492900;
		public static final int btnChangePayPwd = 2131492901;
		public static final int btnServiceTel = 2131492902;
		public static final int btnBeginGuide = 2131492903;
		public static final int btnServiceCenter = 2131492904;
		public static final int btnQuestFeedback = 2131492905;
		public static final int btnBuyDevice = 2131492906;
		public static final int btnCheckUpdate = 2131492907;
		public static final int btnSelectDevice = 2131492908;
		public static final int tv_devicetype = 2131492909;
		public static final int btnAboutSoft = 2131492910;
		public static final int btnMerchantIden = 2131492911;
		public static final int tvName = 2131492912;
		public static final int tvPhone = 2131492913;
		public static final int tvPrice = 2131492914;
		public static final int tvPrice2 = 2131492915;
		public static final int tv_katou = 2131492916;
		public static final int tv_csnumber = 2131492917;
		public static final int tv_changecsbtn = 2131492918;
		public static final int img_newversion = 2131492866;
		public static final int tv_version = 2131492867;
		public static final int rel_tel1 = 2131492868;
		public static final int arrow = 2131492865;
		public static final int tv_flatform = 2131492870;
		public static final int rel_tel2 = 2131492871;
		public static final int img_code_app = 2131492872;
		public static final int img_code_weixin = 2131492873;
		public static final int rel_version = 2131492864;
		public static final int arrow1 = 2131492869;
		public static final int btn_back = 2131493085;
		public static final int tv_Title = 2131493086;
		public static final int btnEwm = 2131493087;
		public static final int btnBankName = 2131493088;
		public static final int bankNum = 2131493089;
		public static final int btnT1 = 2131493260;
		public static final int btn_feeNum = 2131493090;
		public static final int tv_ = 2131493091;
		public static final int tv_fee = 2131493092;
		public static final int btnNum1 = 2131493093;
		public static final int btnNum2 = 2131493094;
		public static final int btnNum3 = 2131493095;
		public static final int btnNum4 = 2131493096;
		public static final int btnNum5 = 2131493097;
		public static final int btnNum6 = 2131493098;
		public static final int btnNum7 = 2131493099;
		public static final int btnNum8 = 2131493100;
		public static final int btnNum9 = 2131493101;
		public static final int btnNum0 = 2131493102;
		public static final int btnNumPoint = 2131493103;
		public static final int btnNumDel = 2131493104;
		public static final int pay = 2131493105;
		public static final int layoutWk = 2131493106;
		public static final int edWk = 2131493107;
		public static final int list_banklist = 2131493108;
		public static final int ed_cardofnumber_1 = 2131493109;
		public static final int ed_cardofnumber_2 = 2131493110;
		public static final int ed_idcard = 2131493111;
		public static final int ed_paymoney = 2131493112;
		public static final int tv_shouxu = 2131493113;
		public static final int ed_tel = 2131493114;
		public static final int tv_cardname = 2131493115;
		public static final int tv_idcard = 2131493116;
		public static final int tv_paymoney = 2131493117;
		public static final int tv_tishi = 2131493118;
		public static final int listview = 2131493119;
		public static final int tv_eng = 2131493120;
		public static final int lin_xinzeng = 2131493121;
		public static final int tv_xinzeng = 2131493122;
		public static final int tv_cangyong = 2131493123;
		public static final int img_btn_delete0 = 2131493124;
		public static final int btn_rightdel_0 = 2131493125;
		public static final int btn_rightdel_1 = 2131493126;
		public static final int tv_name = 2131493127;
		public static final int tv_idCard = 2131493128;
		public static final int keyboard_view = 2131493083;
		public static final int tv_amount = 2131493084;
		public static final int tv_money = 2131492927;
		public static final int tv_goodsType = 2131492929;
		public static final int tv_orderNum = 2131492930;
		public static final int tv_payment = 2131492928;
		public static final int tvSubmit = 2131492932;
		public static final int lin_print = 2131492933;
		public static final int btnSubmit2 = 2131492934;
		public static final int payInfo = 2131492926;
		public static final int toCall = 2131492935;
		public static final int tv_tel = 2131492936;
		public static final int tvID = 2131492937;
		public static final int btnSubmit = 2131492940;
		public static final int cbSaveUser = 2131492941;
		public static final int tv_agree = 2131492942;
		public static final int edPrice = 2131492938;
		public static final int tv_tip = 2131492939;
		public static final int ed_accountID = 2131492944;
		public static final int tvAccountBalance = 2131492943;
		public static final int tv_Invalid = 2131492945;
		public static final int tvShouxufei = 2131492947;
		public static final int btnCalculate = 2131492948;
		public static final int pay_price = 2131492946;
		public static final int tv_allPrice = 2131492949;
		public static final int amount = 2131492965;
		public static final int inputTips = 2131492966;
		public static final int confirm = 2131492969;
		public static final int inputPwd = 2131492970;
		public static final int ed_name = 2131492989;
		public static final int tv_cardbank = 2131492980;
		public static final int tv_city = 2131493530;
		public static final int lin_zhifu = 2131493041;
		public static final int lin_tixian = 2131492922;
		public static final int tv_detail = 2131492921;
		public static final int tv_totalprices = 2131493043;
		public static final int lin_shuakapay = 2131493044;
		public static final int lin_zhanghupay = 2131493045;
		public static final int rel_dindanlianxi = 2131493046;
		public static final int tv_dindanhao = 2131493047;
		public static final int tv_dindanhao_value = 2131493048;
		public static final int tv_lianxiname = 2131493049;
		public static final int tv_detail_1 = 2131493050;
		public static final int tv_go_city = 2131493051;
		public static final int tv_go_type_1 = 2131493053;
		public static final int tv_go_type_2 = 2131493054;
		public static final int tv_detail_2 = 2131493052;
		public static final int tv_go_date = 2131492991;
		public static final int tv_detail_3 = 2131493055;
		public static final int tv_go_time = 2131493056;
		public static final int tv_detail_4 = 2131493057;
		public static final int tv_go_dengjiren = 2131493058;
		public static final int tv_go_danjia = 2131493059;
		public static final int tv_back_city = 2131493060;
		public static final int tv_back_type_1 = 2131493061;
		public static final int tv_back_type_2 = 2131493062;
		public static final int tv_back_date = 2131493063;
		public static final int tv_back_time = 2131493064;
		public static final int tv_back_dengjiren = 2131493065;
		public static final int tv_back_danjia = 2131493066;
		public static final int lin_charge_order = 2131493071;
		public static final int two_line_left = 2131493070;
		public static final int tv_charge_order = 2131493072;
		public static final int img_jiage_compar = 2131493073;
		public static final int two_line_right = 2131493074;
		public static final int tv_time_change = 2131493076;
		public static final int img_time_change_1 = 2131493077;
		public static final int img_time_change_2 = 2131493078;
		public static final int lin_time_order = 2131493067;
		public static final int tv_time_order = 2131493068;
		public static final int img_shijian_compar = 2131493069;
		public static final int tvGet = 2131493082;
		public static final int tv_cardnumber = 2131493081;
		public static final int tv_message = 2131493080;
		public static final int loading_img = 2131493079;
		public static final int rel_timechange = 2131493075;
		public static final int lin_getfail = 2131493027;
		public static final int tv_getfail = 2131493028;
		public static final int lin_buttoncheck = 2131493656;
		public static final int lin_input_left = 2131493034;
		public static final int lin_go = 2131493032;
		public static final int lin_denjiren = 2131493038;
		public static final int lin_back = 2131493033;
		public static final int tv_submit_order = 2131493031;
		public static final int tv_zongjine = 2131493030;
		public static final int lin_lianxiren = 2131493021;
		public static final int img_go = 2131493012;
		public static final int rel_title = 2131493010;
		public static final int rel_1 = 2131492999;
		public static final int img_yy = 2131493009;
		public static final int tv_airpot_go = 2131492993;
		public static final int tv_type_airticket_1 = 2131493001;
		public static final int tv_ticket_count_1 = 2131493002;
		public static final int rel_2 = 2131493004;
		public static final int tv_ticketprice_1 = 2131493003;
		public static final int img_jiantou_2 = 2131493005;
		public static final int tv_type_airticket_2 = 2131493006;
		public static final int img_jiantou_1 = 2131493000;
		public static final int tv_airpot_arrive = 2131492996;
		public static final int tv_arrive_date = 2131492994;
		public static final int tv_ticketprice_2 = 2131493008;
		public static final int lv_zzhk = 2131493247;
		public static final int lv_xykhk = 2131493246;
		public static final int cbirember = 2131493548;
		public static final int btnfinish = 2131493522;
		public static final int del_btn2 = 2131493460;
		public static final int ed_telnumber = 2131493420;
		public static final int tv_digital = 2131493419;
		public static final int iv_contact = 2131493421;
		public static final int lin_left = 2131493422;
		public static final int lin_left_1 = 2131493423;
		public static final int tv_jiage_left = 2131493424;
		public static final int tv_fuhao_left = 2131493425;
		public static final int lin_left_2 = 2131493426;
		public static final int lin_middle = 2131493427;
		public static final int lin_middle_1 = 2131493428;
		public static final int tv_jiage_middle = 2131493429;
		public static final int tv_fuhao_middle = 2131493430;
		public static final int lin_middle_2 = 2131493431;
		public static final int lin_right = 2131493432;
		public static final int lin_right_1 = 2131493433;
		public static final int tv_jiage_right = 2131493434;
		public static final int tv_fuhao_right = 2131493435;
		public static final int lin_right_2 = 2131493436;
		public static final int del_btn1 = 2131492972;
		public static final int ed_cardofnumber2 = 2131492984;
		public static final int ed_card_name = 2131492987;
		public static final int tv_bankname = 2131492986;
		public static final int tv_selectbank = 2131492985;
		public static final int tv_getBank = 2131492988;
		public static final int lin_btnshuakaquhao = 2131492990;
		public static final int tv_null = 2131493026;
		public static final int rel_in_itme1_go = 2131493013;
		public static final int tv_airline = 2131493595;
		public static final int rel_go = 2131493011;
		public static final int tv_arrive = 2131493592;
		public static final int lin_in_go = 2131493018;
		public static final int img_city_swap = 2131493017;
		public static final int tv_sf = 2131493528;
		public static final int lin_sf = 2131493527;
		public static final int tv_datetime = 2131493676;
		public static final int tv_go = 2131493591;
		public static final int rel_in_item1_arrive = 2131493016;
		public static final int tv_arrivecity = 2131493635;
		public static final int img_arrow = 2131493145;
		public static final int lin_in_back = 2131493019;
		public static final int rel_arriv = 2131493014;
		public static final int tv_gocity = 2131493634;
		public static final int img_arrive = 2131493015;
		public static final int rel_time = 2131493637;
		public static final int img_time_left = 2131493638;
		public static final int tv_alltime = 2131493636;
		public static final int img_time_right = 2131493639;
		public static final int rel_btn = 2131493367;
		public static final int lin_sub = 2131492950;
		public static final int lin_bank = 2131492957;
		public static final int btn_remember_IC = 2131493212;
		public static final int lin_recharge = 2131492959;
		public static final int tv_date = 2131493584;
		public static final int tv_godate = 2131493632;
		public static final int lin_del = 2131493568;
		public static final int lin_delete = 2131493166;
		public static final int lin_hen_2 = 2131493590;
		public static final int lin_repeat_2 = 2131493593;
		public static final int tv_arrive_time = 2131493589;
		public static final int tv_destination = 2131493586;
		public static final int lin_repeat_1 = 2131493587;
		public static final int hand_sign_txt = 2131493228;
		public static final int lin_hen = 2131493588;
		public static final int tv_arrivedate = 2131493633;
		public static final int tv_tel_2 = 2131493559;
		public static final int tv_week = 2131493585;
		public static final int tabHeader = 2131493175;
		public static final int lin_tel_2 = 2131493558;
		public static final int btn_js = 2131492979;
		public static final int lvCard = 2131493134;
		public static final int cardsItem = 2131493143;
		public static final int lRow = 2131493146;
		public static final int tvTime = 2131493147;
		public static final int img_icon3 = 2131493418;
		public static final int img_jiantou = 2131493647;
		public static final int lin_trian_detail_rule = 2131493609;
		public static final int img_icon = 2131493368;
		public static final int linear_login = 2131492878;
		public static final int edPassword = 2131492955;
		public static final int tv_type = 2131493449;
		public static final int edtName = 2131493456;
		public static final int tv_getYZM = 2131493198;
		public static final int edYZM = 2131493196;
		public static final int line2 = 2131493461;

		public static final int drawLabel = 2131493329;
		public static final int deviceText = 2131493331;

		public static final int connect = 2131493333;
		public static final int head_contentLayout = 2131493334;
		public static final int head_tipsLayout_com_lanlador_framework = 2131493335;
		public static final int head_arrowImageView_com_lanlador_framework = 2131493336;
		public static final int head_progressBar_com_lanlador_framework = 2131493337;
		public static final int head_tipsTextView_com_lanlador_framework = 2131493338;
		public static final int head_lastUpdatedTextView_com_lanlador_framework = 2131493339;
		public static final int llyLoadMoreBar = 2131493341;
		public static final int tv_title = 2131492875;
		public static final int edTel_ = 2131493344;
		public static final int edPassword_ = 2131493345;
		public static final int btnForgetPW = 2131493346;
		public static final int btnLogin = 2131493347;
		public static final int btnRegister = 2131493348;


		public static final int txt_cdt_qb = 2131493388;
		public static final int txt_cdt_cz = 2131493390;
		public static final int tvType = 2131493386;
		public static final int txt_cdt_sk = 2131493389;
		public static final int tvFee = 2131493387;
		public static final int txt_cdt_tx = 2131493391;
		public static final int txt_cdt_jf = 2131493392;
		public static final int txt_cdt_xf = 2131493393;


		public static final int edwangId = 2131493680;
		public static final int et_money = 2131493677;
		public static final int btn_main_ghkdcz = 2131493270;
		public static final int btn_main_zssc = 2131493276;
		public static final int btn_main_fjwd = 2131493268;
		public static final int txt_grd = 2131493685;


		public static final int lin_trian = 2131493598;
		public static final int img_rule = 2131493605;
		public static final int img_tip = 2131493612;
		public static final int gd_colum = 2131493365;
		public static final int erweima_xz = 2131493375;
		public static final int tv_card_no = 2131493518;
		public static final int tv_openBank = 2131493470;
		public static final int iv_bank_icon = 2131493286;
		public static final int tv_bankName = 2131493287;
		public static final int tv_card_type = 2131493288;
		public static final int tv_orderno = 2131493516;
		public static final int btn_cancel = 2131493511;
		public static final int edCode = 2131493176;
		public static final int btn_go = 2131493510;
		public static final int search_edit = 2131493524;
		public static final int img_dev_type = 2131493177;

		public static final int erweima_fw = 2131493373;
		public static final int btnTab_acc = 2131493132;
		public static final int txt_app_version = 2131493372;
		public static final int txt_device_no = 2131493178;
		public static final int btntDeviceNo = 2131493370;
		public static final int deviceNoDisplay = 2131493371;

		public static final int edOldPW = 2131493150;
		public static final int edPW = 2131493151;
		public static final int edPW2 = 2131493152;

		public static final int tvPosid = 2131493173;

		public static final int btn_delete_device = 2131493180;
		public static final int btn_change_device = 2131493179;


		public static final int lin_type6 = 2131493536;
		public static final int tv_device6 = 2131493537;
		public static final int tv_device5 = 2131493547;

		public static final int rel_zhanghu = 2131493440;


		public static final int edIdN = 2131493195;
		public static final int edName = 2131493498;
		public static final int edAdrr = 2131492978;
		public static final int skqh = 2131492974;
		public static final int tv_zhanghu = 2131493442;
		public static final int img_shuaka = 2131493172;
		public static final int tv_shuaka = 2131493439;

		public static final int edID = 2131493499;
		public static final int img_tag_1 = 2131493564;


		public static final int tv_yang = 2131493042;
		public static final int tv_maohao = 2131492923;



		public static final int bankCard = 2131492964;

		public static final int Linear_chooseCY = 2131493628;
		public static final int Linear_chooseD0 = 2131493619;
		public static final int Linear_chooseLS = 2131493626;
		public static final int Linear_chooseMS = 2131493622;
		public static final int Linear_choosePF = 2131493624;
		public static final int Linear_chooseT1 = 2131493616;
		public static final int Linear_chooseYCS = 2131493477;
		public static final int Linear_chooseYCY = 2131493483;
		public static final int Linear_chooseYLS = 2131493481;
		public static final int Linear_chooseYPF = 2131493479;
		public static final int actionbarLayoutId = 2131493294;
		public static final int amountInputLayout = 2131492967;
		public static final int bottom_1 = 2131493029;
		public static final int btnCancel_com_lanlador_framework = 2131493443;
		public static final int btnCity = 2131493667;
		public static final int btnClose = 2131493184;
		public static final int btnCompany = 2131493669;
		public static final int btnConfirm = 2131493219;
		public static final int btnForHelp = 2131493552;
		public static final int btnForgetWord = 2131493406;
		public static final int btnGo = 2131493523;
		public static final int btnHelpCenter = 2131493553;
		public static final int btnIdPic = 2131493138;
		public static final int btnIdVerfifyCode = 2131493462;
		public static final int btnMyPic = 2131493140;
		public static final int btnMyService = 2131493554;
		public static final int btnOrder_today = 2131493237;
		public static final int btnProvince = 2131493665;
		public static final int btnSetup = 2131493229;
		public static final int btnTab_module = 2131493129;
		public static final int btnTab_server = 2131493130;
		public static final int btnTab_wallet = 2131493131;
		public static final int btnUpdate_com_lanlador_framework = 2131493664;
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
		public static final int btn_collect_holder_submit = 2131493385;
		public static final int btn_delete = 2131493496;
		public static final int btn_main_bkcx = 2131493269;
		public static final int btn_main_fjp = 2131493263;
		public static final int btn_main_gd = 2131493275;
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
		public static final int btn_main_zzhk = 2131493207;
		public static final int btn_negative = 2131493170;
		public static final int btn_neutral = 2131493169;
		public static final int btn_not_remember = 2131493211;
		public static final int btn_ok = 2131493614;
		public static final int btn_point = 2131493494;
		public static final int btn_positive = 2131493168;
		public static final int btn_remember = 2131493210;
		public static final int btn_vaild_phonesms_submit = 2131493693;
		public static final int btn_xieyi = 2131493191;
		public static final int calendar_grid = 2131493369;
		public static final int calendar_view = 2131493171;
		public static final int card_no_index = 2131493221;
		public static final int cbAgree = 2131493500;
		public static final int city_content_container = 2131493159;
		public static final int citys_bladeview = 2131493161;
		public static final int citys_list = 2131493160;
		public static final int column_title = 2131493157;
		public static final int connectAnim = 2131493310;
		public static final int connectCloser = 2131493309;
		public static final int connectLayout = 2131493308;
		public static final int container = 2131493154;
		public static final int decimalPoint = 2131493325;
		public static final int delNum = 2131493327;
		public static final int delPwd = 2131492968;
		public static final int desc = 2131493332;
		public static final int deviceIcon = 2131493330;
		public static final int deviceNoList = 2131493532;
		public static final int divider_1 = 2131493502;
		public static final int divider_2 = 2131493504;
		public static final int divider_3 = 2131493506;
		public static final int edCorpAddr = 2131493360;
		public static final int edCorpName = 2131493358;
		public static final int edPasswordR = 2131493497;
		public static final int edPassword_1 = 2131492973;
		public static final int edPwd_com_lanlador_framework = 2131493444;
		public static final int edTel = 2131493174;
		public static final int edTelAreaNumber = 2131493577;
		public static final int edTelNumber = 2131493578;
		public static final int ed_cardBankName = 2131493512;
		public static final int ed_cardofnumber1 = 2131492983;
		public static final int ed_collect_holder_code = 2131493383;
		public static final int ed_collect_holder_idcard = 2131493381;
		public static final int ed_collect_holder_name = 2131493380;
		public static final int ed_collect_holder_phone = 2131493382;
		public static final int ed_credentials = 2131493551;
		public static final int ed_detail = 2131493189;
		public static final int ed_fkIdCard = 2131493570;
		public static final int ed_fkname = 2131493569;
		public static final int ed_fktel = 2131493571;
		public static final int ed_qqnumber = 2131493451;
		public static final int ed_vaild_phonesms_code = 2131493691;
		public static final int edtIdno = 2131493459;
		public static final int empty = 2131493306;
		public static final int erweima_fw_img = 2131493374;
		public static final int erweima_xz_img = 2131493376;
		public static final int et_name = 2131493565;
		public static final int failedCloser = 2131493314;
		public static final int failedLayout = 2131493313;
		public static final int flag_corner = 2131493259;
		public static final int friends_item_alpha_line = 2131493156;
		public static final int fullWebView = 2131493299;
		public static final int goPictures = 2131493613;
		public static final int goto_card_identify = 2131493213;
		public static final int group_title = 2131493155;
		public static final int haoshiorder = 2131493642;
		public static final int head_gallery = 2131493251;
		public static final int home_body = 2131493253;
		public static final int icon_agreement = 2131493142;
		public static final int imgGuideBg = 2131493218;
		public static final int imgLoadingBase = 2131493513;
		public static final int imgRichpushBtnBack = 2131493296;
		public static final int imgView = 2131493297;
		public static final int img_auth = 2131493471;
		public static final int img_back = 2131492962;
		public static final int img_chooseD0 = 2131493620;
		public static final int img_chooseT1 = 2131493617;
		public static final int img_clear = 2131493223;
		public static final int img_d0 = 2131493681;
		public static final int img_flight = 2131493594;
		public static final int img_haoshi_compar = 2131493643;
		public static final int img_head = 2131493261;
		public static final int img_isSelect = 2131493366;
		public static final int img_loadingSpin = 2131493678;
		public static final int img_merchantInfo1 = 2131493473;
		public static final int img_merchantInfo2 = 2131493474;
		public static final int img_merchantInfo3 = 2131493475;
		public static final int img_pic = 2131493450;
		public static final int img_sign = 2131493521;
		public static final int img_status = 2131493144;
		public static final int img_t1 = 2131493684;
		public static final int isShowPwd = 2131493197;
		public static final int ivIdPic = 2131493139;
		public static final int ivIdVerfifyCode = 2131493463;
		public static final int ivMyPic = 2131493141;
		public static final int ivPos = 2131493216;
		public static final int iv_Identify_img = 2131493241;
		public static final int iv_account_visble = 2131493238;
		public static final int iv_clear_code = 2131493503;
		public static final int iv_close = 2131493181;
		public static final int iv_jishiGet = 2131493230;
		public static final int iv_putong_get = 2131493233;
		public static final int iv_shuaka = 2131493438;
		public static final int iv_tel_img = 2131493556;
		public static final int iv_type11_choose = 2131493535;
		public static final int iv_type4_choose = 2131493545;
		public static final int iv_type6_choose = 2131493538;
		public static final int iv_zhanghu_pay = 2131493441;
		public static final int keyboard_view_com_lanlador_framework = 2131493445;
		public static final int lLayout_content = 2131493562;
		public static final int layout_collect_holder = 2131493378;
		public static final int layout_vaild_phonesms = 2131493688;
		public static final int lin_add = 2131493671;
		public static final int lin_addr = 2131492976;
		public static final int lin_agree = 2131493455;
		public static final int lin_air = 2131493600;
		public static final int lin_authInfo = 2131493466;
		public static final int lin_btn_dengjiren = 2131493035;
		public static final int lin_buy = 2131493525;
		public static final int lin_city = 2131493529;
		public static final int lin_daohang = 2131493640;
		public static final int lin_detail_rule = 2131493606;
		public static final int lin_double = 2131493659;
		public static final int lin_first = 2131493185;
		public static final int lin_gd = 2131493650;
		public static final int lin_lianxi = 2131493526;
		public static final int lin_lin = 2131493630;
		public static final int lin_next = 2131492981;
		public static final int lin_putong = 2131493651;
		public static final int lin_quanbu = 2131493649;
		public static final int lin_recharge_2 = 2131493023;
		public static final int lin_rule = 2131493604;
		public static final int lin_second = 2131493186;
		public static final int lin_selectbank = 2131493531;
		public static final int lin_selecttype = 2131493550;
		public static final int lin_shaixuan = 2131493644;
		public static final int lin_shousuo = 2131493020;
		public static final int lin_signPic = 2131493515;
		public static final int lin_single = 2131493657;
		public static final int lin_submit = 2131492931;
		public static final int lin_task = 2131493024;
		public static final int lin_tel_1 = 2131493555;
		public static final int lin_text = 2131493236;
		public static final int lin_third = 2131493187;
		public static final int lin_timeorder = 2131493641;
		public static final int lin_type = 2131493448;
		public static final int lin_type1 = 2131493539;
		public static final int lin_type11 = 2131493533;
		public static final int lin_type2 = 2131493541;
		public static final int lin_type4 = 2131493543;
		public static final int lin_type5 = 2131493546;
		public static final int lin_waikuang = 2131493583;
		public static final int line1 = 2131493457;
		public static final int linear001 = 2131492877;
		public static final int linear1 = 2131493465;
		public static final int linearLayout = 2131493217;
		public static final int linear_content = 2131493205;
		public static final int linear_tel = 2131493472;
		public static final int linear_voiceCode = 2131493507;
		public static final int list_tickets = 2131493025;
		public static final int list_zzhk = 2131493167;
		public static final int llPos = 2131493252;
		public static final int llyLoadMoreNull = 2131493342;
		public static final int loadmorellay = 2131493340;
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
		public static final int merchantIdentify = 2131493242;
		public static final int merchantIdentifyState = 2131493243;
		public static final int moneyorder = 2131493645;
		public static final int myList = 2131493149;
		public static final int myView = 2131493224;
		public static final int newPwd = 2131493203;
		public static final int newPwdAgain = 2131493204;
		public static final int noData = 2131493135;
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
		public static final int password1 = 2131493400;
		public static final int password2 = 2131493401;
		public static final int password3 = 2131493402;
		public static final int password4 = 2131493403;
		public static final int password5 = 2131493404;
		public static final int password6 = 2131493405;
		public static final int password_clear = 2131493343;
		public static final int pb_loading = 2131493285;
		public static final int popLayoutId = 2131493292;
		public static final int public_web_webview = 2131493284;
		public static final int rdoCorp = 2131493352;
		public static final int rdoMerchant = 2131493351;
		public static final int reSearchw = 2131493307;
		public static final int re_server_discrip = 2131493446;
		public static final int rebind = 2131493315;
		public static final int rel_click_date = 2131493653;
		public static final int rel_shuaixuan = 2131493646;
		public static final int rel_shuaka = 2131493437;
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
		public static final int search_empty = 2131493164;
		public static final int search_list = 2131493163;
		public static final int searcherLayout = 2131493300;
		public static final int segmentView = 2131493153;
		public static final int spChargetype = 2131493574;
		public static final int spPervalue = 2131493576;
		public static final int spTeltype = 2131493575;
		public static final int stepView = 2131493137;
		public static final int successCloser = 2131493312;
		public static final int successLayout = 2131493311;
		public static final int tabBody = 2131493255;
		public static final int tabInfo1 = 2131493350;
		public static final int tabInfo2 = 2131493363;
		public static final int this_cash = 2131493220;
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
		public static final int tvIdCard = 2131493354;
		public static final int tvIdCardTitle = 2131493353;
		public static final int tvIdName = 2131493356;
		public static final int tvIdNameTitle = 2131493355;
		public static final int tvIdPic = 2131493362;
		public static final int tvIdno = 2131493458;
		public static final int tvMemo = 2131493193;
		public static final int tvMsg = 2131493183;
		public static final int tvName2 = 2131492960;
		public static final int tvName3 = 2131492961;
		public static final int tvOwnmoney = 2131493476;
		public static final int tvP1 = 2131493361;
		public static final int tvPervalue = 2131493581;
		public static final int tvProvince = 2131493666;
		public static final int tvPubTime = 2131493182;
		public static final int tvRichpushTitle = 2131493298;
		public static final int tvTel = 2131493582;
		public static final int tvTeltype = 2131493580;
		public static final int tvTitle = 2131493615;
		public static final int tvUser = 2131493464;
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
		public static final int tv_aa = 2131493256;
		public static final int tv_account = 2131492956;
		public static final int tv_addchengke = 2131493037;
		public static final int tv_addr = 2131492977;
		public static final int tv_agree1 = 2131493607;
		public static final int tv_agree4 = 2131493608;
		public static final int tv_agreetran1 = 2131493610;
		public static final int tv_agreetran6 = 2131493611;
		public static final int tv_airticketcounts = 2131492998;
		public static final int tv_airticketdiscount = 2131492995;
		public static final int tv_apply_time = 2131493364;
		public static final int tv_back = 2131493225;
		public static final int tv_balance = 2131492958;
		public static final int tv_bank = 2131492975;
		public static final int tv_bb = 2131493257;
		public static final int tv_branch = 2131493165;
		public static final int tv_buy = 2131493133;
		public static final int tv_cangweiandzhekou = 2131493597;
		public static final int tv_cardNo = 2131493192;
		public static final int tv_cardNum = 2131493469;
		public static final int tv_cardholder = 2131492971;
		public static final int tv_cardno = 2131493222;
		public static final int tv_cc = 2131493258;
		public static final int tv_chengke = 2131493036;
		public static final int tv_chufachengshi = 2131493652;
		public static final int tv_cityname = 2131493672;
		public static final int tv_clear = 2131493227;
		public static final int tv_collect_holder_bank = 2131493687;
		public static final int tv_collect_holder_cardNo = 2131493379;
		public static final int tv_collect_holder_get = 2131493384;
		public static final int tv_collectiontype = 2131493194;
		public static final int tv_date_tag = 2131493654;
		public static final int tv_del = 2131493417;
		public static final int tv_detailed = 2131493662;
		public static final int tv_device1 = 2131493540;
		public static final int tv_device11 = 2131493534;
		public static final int tv_device2 = 2131493542;
		public static final int tv_device4 = 2131493544;
		public static final int tv_double = 2131493660;
		public static final int tv_dzmoney = 2131492954;
		public static final int tv_goweek = 2131493655;
		public static final int tv_idtype = 2131493549;
		public static final int tv_jijian = 2131493602;
		public static final int tv_jipiaojia = 2131493601;
		public static final int tv_jishi_be = 2131493231;
		public static final int tv_jishi_time = 2131493232;
		public static final int tv_lianxiren = 2131493022;
		public static final int tv_loadingMsg = 2131493679;
		public static final int tv_maohao1 = 2131493447;
		public static final int tv_number = 2131493675;
		public static final int tv_ok = 2131493226;
		public static final int tv_owner = 2131493674;
		public static final int tv_passWordClear = 2131493505;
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
		public static final int tv_shoufeidanwei = 2131493673;
		public static final int tv_shouxufei = 2131492953;
		public static final int tv_single = 2131493658;
		public static final int tv_speciesname = 2131493661;
		public static final int tv_state = 2131493289;
		public static final int tv_status = 2131493136;
		public static final int tv_sub = 2131492951;
		public static final int tv_subject = 2131493520;
		public static final int tv_successpay = 2131492920;
		public static final int tv_tag_2 = 2131493566;
		public static final int tv_tel1 = 2131493572;
		public static final int tv_tel2 = 2131493573;
		public static final int tv_tel_1 = 2131493557;
		public static final int tv_text = 2131493283;
		public static final int tv_theme = 2131493188;
		public static final int tv_ticket_count_2 = 2131493007;
		public static final int tv_time = 2131493519;
		public static final int tv_title_ = 2131493190;
		public static final int tv_triantype = 2131493631;
		public static final int tv_type_name = 2131493648;
		public static final int tv_typeofair = 2131492997;
		public static final int tv_user = 2131493567;
		public static final int tv_userId = 2131493468;
		public static final int tv_userName = 2131493467;
		public static final int tv_vaild_phonesms_cardNo = 2131493689;
		public static final int tv_vaild_phonesms_get = 2131493692;
		public static final int tv_vaild_phonesms_phone = 2131493690;
		public static final int tv_xykhk = 2131493290;
		public static final int txt_D0 = 2131493683;
		public static final int txt_T1 = 2131493686;
		public static final int txt_bg_cz = 2131493396;
		public static final int txt_bg_jf = 2131493398;
		public static final int txt_bg_qb = 2131493394;
		public static final int txt_bg_sk = 2131493395;
		public static final int txt_bg_tx = 2131493397;
		public static final int txt_bg_xf = 2131493399;
		public static final int txt_cancel = 2131493563;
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
		public static final int zero = 2131493326;
		public static final int agreement_icon = 2131493694;
		public static final int amount_label = 2131493695;
		public static final int amount_text = 2131493696;
		public static final int banner_image = 2131493697;
		public static final int banner_pager = 2131493698;
		public static final int cashier_back_btn = 2131493699;
		public static final int cashier_confirm = 2131493700;
		public static final int cashier_feedback = 2131493701;
		public static final int cashier_title_text = 2131493702;
		public static final int device_check = 2131493703;
		public static final int device_name = 2131493704;
		public static final int helper_layout = 2131493705;
		public static final int indicator_layout = 2131493706;
		public static final int iv_device_icon = 2131493707;
		public static final int iv_pos = 2131493708;
		public static final int iv_status = 2131493709;
		public static final int key_0 = 2131493710;
		public static final int key_1 = 2131493711;
		public static final int key_2 = 2131493712;
		public static final int key_3 = 2131493713;
		public static final int key_4 = 2131493714;
		public static final int key_5 = 2131493715;
		public static final int key_6 = 2131493716;
		public static final int key_7 = 2131493717;
		public static final int key_8 = 2131493718;
		public static final int key_9 = 2131493719;
		public static final int key_delete = 2131493720;
		public static final int key_point = 2131493721;
		public static final int keypad_enter = 2131493722;
		public static final int keypad_money_type = 2131493723;
		public static final int payment_type_text = 2131493724;
		public static final int placeholder = 2131493725;
		public static final int placeholder_image = 2131493726;
		public static final int set_device_cb_default = 2131493727;
		public static final int set_device_fl_daoqiche = 2131493728;
		public static final int set_device_fl_netdevice = 2131493729;
		public static final int set_device_fl_pos = 2131493730;
		public static final int set_device_fl_rfdeuce = 2131493731;
		public static final int set_device_fl_wposorphone = 2131493732;
		public static final int set_device_img_daoqiche = 2131493733;
		public static final int set_device_img_rfdeuce = 2131493734;
		public static final int set_device_img_wposorphone = 2131493735;
		public static final int set_device_list_view = 2131493736;
		public static final int set_device_tv_daoqiche = 2131493737;
		public static final int set_device_tv_netdevice = 2131493738;
		public static final int set_device_tv_pos = 2131493739;
		public static final int set_device_tv_rfdeuce = 2131493740;
		public static final int set_device_tv_wposorphone = 2131493741;
		public static final int start_usage = 2131493742;
		public static final int title_close = 2131493743;
		public static final int title_text = 2131493744;
		public static final int txt_ok_money = 2131493745;
		public static final int txt_pass_money = 2131493746;
	}
    /**
     * Layout resource IDs for this package, one per layout file, named after the file without its
     * extension. Pass them to setContentView or LayoutInflater.inflate rather than using the raw
     * numbers. Each ID packs three fields: the top byte 0x7f is the application package, the next byte
     * 0x03 is the resource type shared by every entry here, and the low 16 bits are the entry index.
     * For example, 0x7f0300d1 has entry 0x00d1, which is 209, so it is the 210th layout counting from
     * index 0. Indices run without gaps from 0x0000 and follow the alphabetical order of the names.
     * Adding or renaming one layout can therefore shift every ID after it, so the values must come
     * from the resource build and not be edited by hand. Because the fields are static final ints,
     * callers compile them in as constants. Any class that uses them must be rebuilt together with
     * this one, or it will refer to the wrong layout.
     */
    public static final class layout {
    /**
     * Index 0. Every other ID in this class is this base plus its entry index.
     */
    public static final int about_soft=0x7f030000;
    public static final int about_soft_com_lanlador_framework_pay=0x7f030001;
    public static final int account_center=0x7f030002;
    public static final int account_center_com_lanlador_framework_pay=0x7f030003;
    public static final int account_center_com_lanlador_framework_pay_youft=0x7f030004;
    public static final int account_info_com_lanlador_framework_pay=0x7f030005;
    public static final int account_pay_result_com_lanlador_framework_pay=0x7f030006;
    public static final int account_recharge_com_lanlador_framework_pay=0x7f030007;
    public static final int account_transfer_com_lanlador_framework_pay=0x7f030008;
    public static final int account_withdraw=0x7f030009;
    public static final int account_withdraw_com_lanlador_framework_pay=0x7f03000a;
    public static final int account_withdraw_order_com_lanlador_framework_pay=0x7f03000b;
    public static final int accout_pay_com_lanlador_framework_pay=0x7f03000c;
    /**
     * The trailing underscore is part of the layout file name and must match it exactly. This ID
     * falls between the accout_ and add_ entries because of the alphabetical ordering.
     */
    public static final int activity_account_withdraw_=0x7f03000d;
    public static final int activity_confirm_withdraw=0x7f03000e;
    public static final int add_bankcard_com_lanlador_framework_pay=0x7f03000f;
    public static final int add_prespay_card_activity=0x7f030010;
    public static final int airticket_batch_item_com_lanlador_framework_pay=0x7f030011;
    public static final int airticket_batch_item_item_com_lanlador_framework_pay=0x7f030012;
    public static final int airticket_condition_com_lanlador_framework_pay=0x7f030013;
    public static final int airticket_item_com_lanlador_framework_pay=0x7f030014;
    public static final int airticket_list_com_lanlador_framework_pay=0x7f030015;
    public static final int airticket_order_com_lanlador_framework_pay=0x7f030016;
    public static final int airticket_order_confirm_com_lanlador_framework_pay=0x7f030017;
    public static final int airticket_sortbar_com_lanlador_framework_pay=0x7f030018;
    public static final int anim_dialog_com_lanlador_framework=0x7f030019;
    public static final int balance_query_com_lanlador_framework_pay=0x7f03001a;
    public static final int balance_query_result_com_lanlador_framework_pay=0x7f03001b;
    public static final int bank_calculate_layout=0x7f03001c;
    public static final int bank_list_com_lanlador_framework_pay=0x7f03001d;
    public static final int bankcard_transfer_com_lanlador_framework_pay=0x7f03001e;
    public static final int bankcard_transfer_order_com_lanlador_framework_pay=0x7f03001f;
    public static final int binded_bankcard_com_lanlador_framework_pay=0x7f030020;
    public static final int blade_view_com_lanlador_framework=0x7f030021;
    public static final int boarding_person_com_lanlador_framework_pay=0x7f030022;
    public static final int boarding_person_item_com_lanlador_framework_pay=0x7f030023;
    public static final int bottombar=0x7f030024;
    public static final int card_identity_list_com_lanlador_framework_pay=0x7f030025;
    public static final int card_identity_list_item_com_lanlador_framework_pay=0x7f030026;
    public static final int card_identity_photo_com_lanlador_framework_pay=0x7f030027;
    public static final int card_no_identity_list_com_lanlador_framework_pay_youft=0x7f030028;
    public static final int card_no_identity_list_item_com_lanlador_framework_pay=0x7f030029;
    public static final int card_validation_com_lanlador_framework_pay=0x7f03002a;
    /**
     * The spelling differs from the _com_lanlador_framework_pay suffix used by neighbouring entries.
     * Code must use this exact name, because the alias comes from the file name.
     */
    public static final int cash_flow_query_item_com_lanlador_frame_pay=0x7f03002b;
    public static final int cash_flow_query_result_com_lanlador_framework_pay=0x7f03002c;
    public static final int change_pwd_com_lanlador_framework_pay=0x7f03002d;
    public static final int change_pwds_com_lanlador_framework_pay=0x7f03002e;
    public static final int city_item_com_lanlador_framework_pay=0x7f03002f;
    public static final int city_list_com_lanlador_framework_pay=0x7f030030;
    public static final int city_list_item_com_lanlador_framework_pay=0x7f030031;
    public static final int common_getfund_bankcard_item_com_lanlador_framework_pay=0x7f030032;
    public static final int common_getfund_bankcard_list_com_lanlador_framework_pay=0x7f030033;
    public static final int confirm_dialog_com_lanlador_framework=0x7f030034;
    public static final int date_calendar_com_lanlador_framework_pay=0x7f030035;
    public static final int device_active_com_lanlador_framework_pay=0x7f030036;
    public static final int device_active_confirm_com_lanlador_framework_pay=0x7f030037;
    public static final int device_active_result_com_lanlador_framework_pay=0x7f030038;
    public static final int device_active_verify_com_lanlador_framework_pay=0x7f030039;
    public static final int device_no_item_layout=0x7f03003a;
    public static final int dialog_adv=0x7f03003b;
    public static final int edit_boarding_person_com_lanlador_framework_pay=0x7f03003c;
    public static final int edit_link_person_com_lanlador_framework_pay=0x7f03003d;
    public static final int editform_item_com_lanlador_framework_pay=0x7f03003e;
    public static final int face_to_face_calculate_layout=0x7f03003f;
    public static final int face_to_face_single_get_fund_pay=0x7f030040;
    public static final int forget_password_layout_re=0x7f030041;
    public static final int forget_pwd_com_lanlador_framework_pay=0x7f030042;
    public static final int forget_pwd_reset_com_lanlador_framework_pay=0x7f030043;
    public static final int fragment_changepwd=0x7f030044;
    public static final int fragment_item_modules_layout=0x7f030045;
    public static final int gather_dialog_tip_layout=0x7f030046;
    public static final int gathering_calculate_layout=0x7f030047;
    public static final int guide_bottom_adv_dot=0x7f030048;
    public static final int guide_item=0x7f030049;
    public static final int hand_sign_com_lanlador_framework_pay=0x7f03004a;
    public static final int handsignre_layout=0x7f03004b;
    public static final int history_binded_bankcard_item_com_lanlador_framework_pay=0x7f03004c;
    /**
     * The short name sorts before the suffixed variant below it, so home gets 0x4d and
     * home_com_lanlador_framework_pay gets 0x4e. Several pairs here, such as login_user, more and
     * root, follow the same pattern: a plain name and a suffixed name are two separate layouts
     * with separate IDs.
     */
    public static final int home=0x7f03004d;
    public static final int home_com_lanlador_framework_pay=0x7f03004e;
    public static final int home_fav_item=0x7f03004f;
    public static final int home_fav_item_com_lanlador_framework_pay=0x7f030050;
    public static final int home_head_adv_com_lanlador_framework_pay=0x7f030051;
    public static final int home_head_adv_dot_com_lanlador_framework_pay=0x7f030052;
    public static final int home_life_pay_tab_page_com_lanlador_framework_pay=0x7f030053;
    public static final int home_module=0x7f030054;
    public static final int home_other_module=0x7f030055;
    public static final int home_prsn_finance_tab_page_com_lanlador_framework_pay=0x7f030056;
    public static final int home_server=0x7f030057;
    public static final int home_text_adv_com_lanlador_framework_pay=0x7f030058;
    public static final int home_text_adv_text=0x7f030059;
    public static final int home_wallet=0x7f03005a;
    public static final int identify_card_info_item_layout=0x7f03005b;
    public static final int identify_card_info_layout_last=0x7f03005c;
    public static final int jpush_popwin_layout=0x7f03005d;
    public static final int jpush_webview_layout=0x7f03005e;
    public static final int layout_aicscan_dialog=0x7f03005f;
    public static final int layout_amount_input=0x7f030060;
    public static final int layout_bbposscan_dialog=0x7f030061;
    public static final int layout_bluetooth_item=0x7f030062;
    public static final int layout_radio_button_item=0x7f030063;
    public static final int listview_scroll_head_com_lanlador_framework=0x7f030064;
    public static final int load_more_footer_com_lanlador_framework_pay=0x7f030065;
    public static final int load_null_footer20_com_lanlador_framework_pay=0x7f030066;
    public static final int login_user=0x7f030067;
    public static final int login_user_com_lanlador_framework_pay=0x7f030068;
    public static final int merchantauth_com_lanlador_framework_pay_youft=0x7f030069;
    public static final int module_fav=0x7f03006a;
    public static final int module_fav_com_lanlador_framework_pay=0x7f03006b;
    public static final int module_fav_item=0x7f03006c;
    public static final int module_fav_item_com_lanlador_framework_pay=0x7f03006d;
    public static final int month_com_lanlador_framework=0x7f03006e;
    public static final int more=0x7f03006f;
    public static final int more_child_item_layout=0x7f030070;
    public static final int more_com_lanlador_framework_pay=0x7f030071;
    public static final int new_zhengxin_vaild_com_lanlador_framework_pay_youft=0x7f030072;
    public static final int order_query_item_com_lanlador_framework_pay=0x7f030073;
    public static final int order_query_result_com_lanlador_framework_pay=0x7f030074;
    public static final int pay_keyboard_layout=0x7f030075;
    public static final int pay_order_pwd_confirm_com_lanlador_framework_pay=0x7f030076;
    public static final int person_item_com_lanlador_framework_pay=0x7f030077;
    public static final int phone_recharge_com_lanlador_framework_pay=0x7f030078;
    public static final int phone_recharge_order_com_lanlador_framework_pay=0x7f030079;
    public static final int pin_dialog_com_lanlador_framework=0x7f03007a;
    public static final int proc_result_com_lanlador_framework_pay=0x7f03007b;
    public static final int prsn_get_fund=0x7f03007c;
    public static final int prsn_get_fund_com_lanlador_framework_pay=0x7f03007d;
    public static final int prsn_get_fund_com_lanlador_framework_pay_youft=0x7f03007e;
    public static final int prsn_pay_fund_com_lanlador_framework_pay=0x7f03007f;
    public static final int public_image_com_lanlador_framework_pay=0x7f030080;
    public static final int public_web_com_lanlador_framework_pay=0x7f030081;
    public static final int qqcoin_charge_com_lanlador_framework_pay=0x7f030082;
    public static final int qqcoin_charge_order_com_lanlador_framework_pay=0x7f030083;
    public static final int query_condition_com_lanlador_framework_pay=0x7f030084;
    public static final int quick_prsn_get_fund_com_lanlador_framework_pay=0x7f030085;
    public static final int quick_prsn_get_fund_com_lanlador_framework_pay_youft=0x7f030086;
    public static final int real_identity2_auth_com_lanlador_framework_pay=0x7f030087;
    public static final int real_identity_auth_com_lanlador_framework_pay=0x7f030088;
    public static final int real_identity_auth_result=0x7f030089;
    public static final int real_identity_auth_result2=0x7f03008a;
    public static final int recharge_com_lanlador_framework_pay_youft=0x7f03008b;
    public static final int reg_acc_com_lanlador_framework_pay=0x7f03008c;
    public static final int reg_acc_verify_com_lanlador_framework_pay=0x7f03008d;
    public static final int register_first_layout=0x7f03008e;
    public static final int register_result=0x7f03008f;
    public static final int repay_credit_bankcard_item_com_lanlador_framework_pay=0x7f030090;
    public static final int repay_credit_com_lanlador_framework_pay=0x7f030091;
    public static final int repay_credit_order_com_lanlador_framework_pay=0x7f030092;
    /**
     * root and root_com_lanlador_framework_pay are distinct layouts. Choosing the wrong one compiles
     * without error but inflates a different view tree.
     */
    public static final int root=0x7f030093;
    public static final int root_com_lanlador_framework_pay=0x7f030094;
    public static final int sale_slip_com_lanlador_framework_pay=0x7f030095;
    public static final int search_box_com_lanlador_framework_pay=0x7f030096;
    public static final int seek_device_com_lanlador_framework_pay=0x7f030097;
    public static final int select_bank_item_com_lanlador_framework_pay=0x7f030098;
    public static final int select_bankcard_info_com_lanlador_framework_pay=0x7f030099;
    public static final int select_device_no_layout=0x7f03009a;
    public static final int select_device_type=0x7f03009b;
    public static final int select_device_type_com_lanlador_framework_pay=0x7f03009c;
    public static final int select_edit_text_com_lanlador_framework_pay=0x7f03009d;
    public static final int selectdate_com_lanlador_framework_pay=0x7f03009e;
    public static final int service_for_help=0x7f03009f;
    public static final int service_layout=0x7f0300a0;
    public static final int service_tel_com_lanlador_framework_pay=0x7f0300a1;
    public static final int sheet_item_layout=0x7f0300a2;
    public static final int sign_show_com_lanlador_framework_pay=0x7f0300a3;
    public static final int simple_prsn_get_fund_com_lanlador_framework_pay_youft=0x7f0300a4;
    public static final int single_edit_text_com_lanlador_framework_pay=0x7f0300a5;
    public static final int single_prsn_get_fund_com_lanlador_framework_pay_youft=0x7f0300a6;
    public static final int single_quick_prsn_get_fund_com_lanlador_framework_pay_youft=0x7f0300a7;
    public static final int spinner_item_com_lanlador_framework_pay=0x7f0300a8;
    public static final int submit_bankcard_com_lanlador_framework_pay=0x7f0300a9;
    public static final int super_transfer_layout=0x7f0300aa;
    public static final int superbankcard_transfer_com_lanlador_framework_pay=0x7f0300ab;
    public static final int superbankcard_transfer_order_com_lanlador_framework_pay=0x7f0300ac;
    public static final int swipe_pay_com_lanlador_framework_pay=0x7f0300ad;
    public static final int tel_charge_com_lanlador_framework_pay=0x7f0300ae;
    public static final int tel_charge_order_com_lanlador_framework_pay=0x7f0300af;
    public static final int ticket_item_com_lanlador_framework_pay=0x7f0300b0;
    public static final int tip_dialog_layout=0x7f0300b1;
    public static final int tip_photo_behind_com_lanlador_framework_pay=0x7f0300b2;
    public static final int tip_photo_front_com_lanlador_framework_pay=0x7f0300b3;
    public static final int tip_photo_idcardhead_com_lanlador_framework_pay=0x7f0300b4;
    public static final int tip_remember_vaildcard_com_lanlador_framework_pay=0x7f0300b5;
    public static final int tipdialog_com_lanlador_framework_messagenotify=0x7f0300b6;
    /**
     * The spelling titile is the real resource name and is also used by the entry below.
     * Correcting it here alone would break the link to the layout file.
     */
    public static final int titile_center_font_com_lanlador_framework_pay=0x7f0300b7;
    public static final int titile_left_font_com_lanlador_framework_pay=0x7f0300b8;
    public static final int title_center_right=0x7f0300b9;
    public static final int total_prsn_get_fund_com_lanlador_framework_pay_youft=0x7f0300ba;
    public static final int train_ticket_batch_item_com_lanlador_framework_pay=0x7f0300bb;
    public static final int trainticket_batch_item_item_com_lanlador_framework_pay=0x7f0300bc;
    public static final int trainticket_condition_com_lanlador_framework_pay=0x7f0300bd;
    public static final int trainticket_list_com_lanlador_framework_pay=0x7f0300be;
    public static final int trainticket_order_com_lanlador_framework_pay=0x7f0300bf;
    public static final int trainticket_order_confirm_com_lanlador_framework_pay=0x7f0300c0;
    public static final int trainticket_type_filter_com_lanlador_framework_pay=0x7f0300c1;
    public static final int travel_go_back_city_com_lanlador_framework_pay=0x7f0300c2;
    public static final int travel_go_back_date_com_lanlador_framework_pay=0x7f0300c3;
    public static final int travel_go_back_tab_com_lanlador_framework_pay=0x7f0300c4;
    public static final int two_lines1_com_lanlador_framework_pay=0x7f0300c5;
    public static final int two_lines2_com_lanlador_framework_pay=0x7f0300c6;
    public static final int unpay_order_com_lanlador_framework_pay=0x7f0300c7;
    public static final int upd_dialog_com_lanlador_framework=0x7f0300c8;
    public static final int utilities_pay_com_lanlador_framework_pay=0x7f0300c9;
    public static final int utilities_pay_order_com_lanlador_framework_pay=0x7f0300ca;
    public static final int utilities_unit_item_com_lanlador_framework_pay=0x7f0300cb;
    public static final int utilities_unit_list_com_lanlador_framework_pay=0x7f0300cc;
    public static final int wait_dialog_com_lanlador_framework=0x7f0300cd;
    public static final int wang_coin_recharge_com_lanlador_framework_pay=0x7f0300ce;
    public static final int week_com_lanlador_framework=0x7f0300cf;
    public static final int withdraw_com_lanlador_framework_pay_youft=0x7f0300d0;
    /**
     * Last entry, index 0xd1 (209). That gives 210 layouts, from 0x7f030000 through 0x7f0300d1.
     */
    public static final int zhengxin_vaild_com_lanlador_framework_pay_youft=0x7f0300d1;
    public static final int accommodate_device = 2130903250;
    public static final int fragment_home_banner = 2130903251;
    public static final int iphone_indicator_img = 2130903252;
    public static final int iphone_tab_host = 2130903253;
    public static final int keypad_jisushoukuan_main = 2130903254;
    public static final int keypad_main = 2130903255;
    public static final int keypad_quick_submit_dialogt = 2130903256;
    public static final int set_device_type = 2130903257;
    }
    /**
     * Every field is a string resource ID that must match the entry for the same name in the app's
     * compiled resource table. Editing a number by hand makes the name resolve to another string, or
     * fail to resolve, at run time. The compiler does not catch this.
     */
    public static final class string {	
	
	/**
	 * 2131296318 is 0x7F09003E, entry 62 in the same type as app_name. The gap between two IDs is
	 * the gap between their entry indexes.
	 */
	public final static int telnum_com_lanlador_framework_pay=2131296318;
	/**
	 * This field takes 2131296320, while edtelnumb below takes 2131296319. The three neighbouring
	 * IDs are split across the file, so check the whole class for a number before reusing it.
	 */
	public final static int password_com_lanlador_framework_pay=2131296320;
	
	/**
	 * This is the lowest ID in the class, entry 0 of the type. The others count up from it:
	 * 2131296256 + n is entry n.
	 */
	public static final int app_name = 2131296256;
	/**
	 * This value, 2131296368, sits one above fancheng on the next line. The adjacent numbers
	 * reflect resource-table order, not the order in this file.
	 */
	public static final int accountpay_com_lanlador_framework_pay=2131296368;
	/**
	 * This field is entry 111 (2131296367 − 2131296256).
	 */
	public static final int fancheng_com_lanlador_framework_pay=2131296367;
	
	/**
	 * This field is entry 63. Together with telnum (62) and password (64) it fills a contiguous
	 * run.
	 */
	public static final int edtelnumb_com_lanlador_framework_pay = 2131296319;
    
	// hkxq_com_lanlador_framework_pay
	public static final int hkxq_com_lanlador_framework_pay = 2131296346;
	/**
	 * The three fields starting here take entries 88, 89 and 90. hkxq above takes 90, so these
	 * four IDs run 88–91 in a different order from the declarations.
	 */
	public static final int repaymentofcard_com_lanlador_framework_pay = 2131296344;
	/**
	 * zzhk takes 2131296345, between repaymentofcard (…344) and hkxq (…346).
	 */
	public static final int zzhk_com_lanlador_framework_pay = 2131296345;
	/**
	 * trian_order takes 2131296347, entry 91. The similarly named trianorder further down is a
	 * separate field with its own ID (2131296336). The two are not interchangeable.
	 */
	public static final int trian_order_com_lanlador_framework_pay = 2131296347;
	// bluetooch dev list
	public final static int bluetooch_dev_list = 2131296257;

	// upate app
	public final static int downloadapk = 2131296258;

	// company name
	public final static int company_name = 2131296259;

	// / <summary>
	// / Label for Item Title
	// / </summary>
	public final static int item_title_com_lanlador_framework_pay = 2131296260;

	// / <summary>
	// / Label for Update Prompt
	// / </summary>
	public final static int update_prompt_com_lanlador_framework_pay = 2131296261;

	// / <summary>
	// / Label for Prompt
	// / </summary>
	public final static int prompt_com_lanlador_framework_pay = 2131296262;

	// / <summary>
	// / Label for Logout Prompt
	// / </summary>
	public final static int logout_prompt_com_lanlador_framework_pay = 2131296263;

	// / <summary>
	// / Label for Exit Prompt
	// / </summary>
	public final static int exit_prompt_com_lanlador_framework_pay = 2131296264;

	// / <summary>
	// / Label for Exit
	// / </summary>
	public final static int exit_com_lanlador_framework_pay = 2131296265;

	// / <summary>
	// / Label for Go On
	// / </summary>
	public final static int goon_com_lanlador_framework_pay = 2131296266;

	// / <summary>
	// / Label for Confirm option in Alert box
	// / </summary>
	public final static int confirm_com_lanlador_framework_pay = 2131296267;

	// / <summary>
	// / Label for Cancel option in alert box
	// / </summary>
	public final static int cancel_com_lanlador_framework_pay = 2131296268;

	// / <summary>
	// / Label for Go To Setup option in alert box
	// / </summary>
	public final static int go_setup_com_lanlador_framework_pay = 2131296269;

	// / <summary>
	// / Label for Ignore option in alert box
	// / </summary>
	public final static int ignore_com_lanlador_framework_pay = 2131296270;

	// / <summary>
	// / Label for Loading
	// / </summary>
	public final static int loading_com_lanlador_framework_pay = 2131296271;

	// / <summary>
	// / Label for Load Failed
	// / </summary>
	public final static int load_fail_com_lanlador_framework_pay = 2131296272;

	// / <summary>
	// / Label for Network Anomalies
	// / </summary>
	public final static int network_anomalies_com_lanlador_framework_pay = 2131296273;

	// // <summary>
	// // Label for forget_password
	// // </summary>
	public final static int forget_password_com_lanlador_framework_pay = 2131296274;

	// // <summary>
	// // Label for upload_image_chooser
	// // </summary>
	public final static int upload_image_chooser_com_lanlador_framework_pay = 2131296275;

	// // <summary>
	// // Label for upload_image_large
	// // </summary>
	public final static int upload_image_large_com_lanlador_framework_pay = 2131296276;

	// // <summary>
	// // Label for upload_image_file_error
	// // </summary>
	public final static int upload_image_file_error_com_lanlador_framework_pay = 2131296277;

	// / <summary>
	// / Label for Hope Label Text
	// / </summary>
	public final static int labelText_com_lanlador_framework_pay = 2131296279;
	/**
	 * This ID (2131296278) is one below labelText just above it (2131296279). Declaration order
	 * and numeric order differ here, so do not infer the next free value from neighbouring lines.
	 */
	public final static int smrz_upload_com_lanlador_framework_pay = 2131296278;

	// / <summary>
	// / Label for Format Id Label Text
	// / </summary>
	public final static int formatIDLabelText_com_lanlador_framework_pay = 2131296280;

	// / <summary>
	// / Label for Mac Label Text
	// / </summary>
	public final static int macLabelText_com_lanlador_framework_pay = 2131296281;

	// / <summary>
	// / Label for Masekd PAN Number Label Text
	// / </summary>
	public final static int masekdPANLabelText_com_lanlador_framework_pay = 2131296282;

	// / <summary>
	// / Label for Expiry Date Label Text
	// / </summary>
	public final static int expiryDateLabelText_com_lanlador_framework_pay = 2131296283;

	// / <summary>
	// / Label for Card Holder Label Text
	// / </summary>
	public final static int cardHolderLabelText_com_lanlador_framework_pay = 2131296285;

	// / <summary>
	// / Label for Track Length 1 Label Text
	// / </summary>
	public final static int track1LengthLabelText_com_lanlador_framework_pay = 2131296286;

	// / <summary>
	// / Label for Track Length 2 Label Text
	// / </summary>
	public final static int track2LengthLabelText_com_lanlador_framework_pay = 2131296287;

	// / <summary>
	// / Label for Track Length 3 Label Text
	// / </summary>
	public final static int track3LengthLabelText_com_lanlador_framework_pay = 2131296288;

	// / <summary>
	// / Label for Random Number Label Text
	// / </summary>
	public final static int randomNumberLabelText_com_lanlador_framework_pay = 2131296289;

	// / <summary>
	// / Label for Enc Tracks Label Text
	// / </summary>
	public final static int encTracksLabelText_com_lanlador_framework_pay = 2131296290;

	// / <summary>
	// / Label for Ksn Label Text
	// / </summary>
	public final static int ksnLabelText_com_lanlador_framework_pay = 2131296284;

	// / <summary>
	// / Label for Tracks Label Text
	// / </summary>
	public final static int tracksLabelText_com_lanlador_framework_pay = 2131296291;

	// / <summary>
	// / Label for Get KSN Completed
	// / </summary>
	public final static int GetKsnCompleted_com_lanlador_framework_pay = 2131296292;

	// / <summary>
	// / Label for Reading KSN Data
	// / </summary>
	public final static int ReadingKsnData_com_lanlador_framework_pay = 2131296293;

	// / <summary>
	// / Label for Decode Completed
	// / </summary>
	public final static int DecodeCompleted_com_lanlador_framework_pay = 2131296294;

	// / <summary>
	// / Label for Reading Card Data
	// / </summary>
	public final static int ReadingCardData_com_lanlador_framework_pay = 2131296295;

	// / <summary>
	// / Label for Bad Swipe
	// / </summary>
	public final static int BadSwipe_com_lanlador_framework_pay = 2131296296;

	// / <summary>
	// / Label for CRC Error
	// / </summary>
	public final static int CRCError_com_lanlador_framework_pay = 2131296297;

	// / <summary>
	// / Label for Communication Error
	// / </summary>
	public final static int CommunicationError_com_lanlador_framework_pay = 2131296298;

	// / <summary>
	// / Label for Unknown Decode Error
	// / </summary>
	public final static int UnknownDecodeError_com_lanlador_framework_pay = 2131296299;

	// / <summary>
	// / Label for Interrupted
	// / </summary>
	public final static int Interrupted_com_lanlador_framework_pay = 2131296300;

	// / <summary>
	// / Label for Timeout
	// / </summary>
	public final static int Timeout_com_lanlador_framework_pay = 2131296301;
	// / <summary>
	// / Label for Swipe
	// / </summary>
	public final static int shuaka_com_lanlador_framework_pay = 2131296302;
	// / <summary>
	// / Label for shuakaqi
	// / </summary>
	public final static int shuakaqi_com_lanlador_framework_pay = 2131296303;
	// / <summary>
	// / Label for WaitingCardSwipe
	// / </summary>
	public final static int WaitingCardSwipe_com_lanlador_framework_pay = 2131296304;

	// / <summary>
	// / Label for WaitingForDevice
	// / </summary>
	public final static int WaitingForDevice_com_lanlador_framework_pay = 2131296305;

	// / <summary>
	// / Label for DecodingCardData
	// / </summary>
	public final static int DecodingCardData_com_lanlador_framework_pay = 2131296306;

	// / <summary>
	// / Label for CSwiperPlugged
	// / </summary>
	public final static int CSwiperPlugged_com_lanlador_framework_pay = 2131296307;

	// / <summary>
	// / Label for CSwiperUnplugged
	// / </summary>
	public final static int CSwiperUnplugged_com_lanlador_framework_pay = 2131296308;
	// / <summary>
	// / Label for CSwiperIsDetected
	// / </summary>
	public final static int CSwiperIsDetected_com_lanlador_framework_pay = 2131296310;

	// / <summary>
	// / Label for CSwiperIsNotDetected
	// / </summary>
	public final static int CSwiperIsNotDetected_com_lanlador_framework_pay = 2131296311;

	// / <summary>
	// / Label for STOP
	// / </summary>
	public final static int STOP_com_lanlador_framework_pay = 2131296309;

	// / <summary>
	// / Label for Uploading
	// / </summary>
	public final static int Uploading_com_lanlador_framework_pay = 2131296312;

	// / <summary>
	// / Label for IncomingCallDetected
	// / </summary>
	public final static int IncomingCallDetected_com_lanlador_framework_pay = 2131296313;

	// / <summary>
	// / Label for UploadCompleted
	// / </summary>
	public final static int UploadCompleted_com_lanlador_framework_pay = 2131296314;

	// / <summary>
	// / Label for UploadFailed
	// / </summary>
	public final static int UploadFailed_com_lanlador_framework_pay = 2131296315;

	// / <summary>
	// / Label for yuechax
	// / </summary>
	public final static int yuechax_com_lanlador_framework_pay = 2131296370;

	// / <summary>
	// / Label for cardmanage
	// / </summary>
	public final static int cardmanage_com_lanlador_framework_pay = 2131296371;

	// / <summary>
	// / Label for cswpierpay
	// / </summary>
	public final static int cswpierpay_com_lanlador_framework_pay = 2131296369;

	// / <summary>
	// / Label for cswpiergetnumber
	// / </summary>
	public final static int cswpiergetnumber_com_lanlador_framework_pay = 2131296377;

	// / <summary>
	// / Label for querenbangding
	// / </summary>
	public final static int querenbangding_com_lanlador_framework_pay = 2131296376;
	// / <summary>
	// / Label for blanceresult
	// / </summary>
	public final static int blanceresult_com_lanlador_framework_pay = 2131296378;
	// / <summary>
	// / Label for Submitpay
	// / </summary>
	public final static int submitpay_com_lanlador_framework_pay = 2131296379;
	// / <summary>
	// / Label for Next
	// / </summary>
	public final static int next_com_lanlador_framework_pay = 2131296380;

	// / <summary>
	// / Label for queren
	// / </summary>
	public final static int queren_com_lanlador_framework_pay = 2131296381;

	// / <summary>
	// / Label for queding
	// / </summary>
	public final static int queding_com_lanlador_framework_pay = 2131296382;

	// / <summary>
	// / Label for editdengjiren
	// / </summary>
	public final static int editdengjiren_com_lanlador_framework_pay = 2131296383;

	// / <summary>
	// / Label for newdengjiren
	// / </summary>
	public final static int newdengjiren_com_lanlador_framework_pay = 2131296384;

	// / <summary>
	// / Label for editlianxiren
	// / </summary>
	public final static int editlianxiren_com_lanlador_framework_pay = 2131296385;

	// / <summary>
	// / Label for newlianxiren
	// / </summary>
	public final static int newlianxiren_com_lanlador_framework_pay = 2131296386;

	// / <summary>
	// / Label for kexuan
	// / </summary>
	public final static int kexuan_com_lanlador_framework_pay = 2131296388;

	// / <summary>
	// / Label for bitian
	// / </summary>
	public final static int bitian_com_lanlador_framework_pay = 2131296387;

	// / <summary>
	// / Label for add_fav
	// / </summary>
	public final static int add_fav_com_lanlador_framework_pay = 2131296389;
	// / <summary>
	// / Label for jyje_com_lanlador_framework_pay
	// / </summary>
	public final static int jyje_com_lanlador_framework_pay = 2131296390;

	// / <summary>
	// / Label for jysj_com_lanlador_framework_pay
	// / </summary>
	public final static int jysj_com_lanlador_framework_pay = 2131296391;

	// / <summary>
	// / Label for grjr_com_lanlador_framework_pay
	// / </summary>
	public final static int grjr_com_lanlador_framework_pay = 2131296395;

	// / <summary>
	// / Label for nbcxf_com_lanlador_framework_pay
	// / </summary>
	public final static int nbcxf_com_lanlador_framework_pay = 2131296393;

	// / <summary>
	// / Label for ddxx_com_lanlador_framework_pay
	// / </summary>
	public final static int ddxx_com_lanlador_framework_pay = 2131296392;

	// / <summary>
	// / Label for qgd_com_lanlador_framework_pay
	// / </summary>
	public final static int qgd_com_lanlador_framework_pay = 2131296394;

	// / <summary>
	// / Label for grzx_com_lanlador_framework_pay
	// / </summary>
	public final static int grzx_com_lanlador_framework_pay = 2131296397;

	// / <summary>
	// / Label for qxlm_com_lanlador_framework_pay
	// / </summary>
	public final static int qxlm_com_lanlador_framework_pay = 2131296398;

	// / <summary>
	// / Label for demand_1_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_1_com_lanlador_framework_pay = 2131296399;
	// / <summary>
	// / Label for demand_2_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_2_com_lanlador_framework_pay = 2131296400;
	// / <summary>
	// / Label for bmfw_com_lanlador_framework_pay
	// / </summary>
	public final static int bmfw_com_lanlador_framework_pay = 2131296396;

	// / <summary>
	// / Label for demand_3_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_3_com_lanlador_framework_pay = 2131296401;

	// / <summary>
	// / Label for demand_4_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_4_com_lanlador_framework_pay = 2131296402;

	// / <summary>
	// / Label for demand_5_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_5_com_lanlador_framework_pay = 2131296403;

	// / <summary>
	// / Label for demand_6_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_6_com_lanlador_framework_pay = 2131296404;

	// / <summary>
	// / Label for demand_7_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_7_com_lanlador_framework_pay = 2131296405;

	// / <summary>
	// / Label for demand_8_com_lanlador_framework_pay
	// / </summary>
	public final static int demand_8_com_lanlador_framework_pay = 2131296406;

	// / <summary>
	// / Label for demand_tel1
	// / </summary>
	public final static int demand_tel1 = 2131296407;
	// / <summary>
	// / Label for demand_tel2
	// / </summary>
	public final static int demand_tel2 = 2131296408;
	// / <summary>
	// / Label for amount_1_com_lanlador_framework_pay
	// / </summary>
	public final static int amount_1_com_lanlador_framework_pay = 2131296416;
	// / <summary>
	// / Label for amount_2_com_lanlador_framework_pay
	// / </summary>
	public final static int amount_2_com_lanlador_framework_pay = 2131296417;
	// / <summary>
	// / Label for amount_3_com_lanlador_framework_pay
	// / </summary>
	public final static int amount_3_com_lanlador_framework_pay = 2131296418;
	// / <summary>
	// / Label for amount_4_com_lanlador_framework_pay
	// / </summary>
	public final static int amount_4_com_lanlador_framework_pay = 2131296419;
	// / <summary>
	// / Label for card_1_com_lanlador_framework_pay
	// / </summary>
	public final static int card_1_com_lanlador_framework_pay = 2131296411;

	// / <summary>
	// / Label for card_2_com_lanlador_framework_pay
	// / </summary>
	public final static int card_2_com_lanlador_framework_pay = 2131296412;
	// / <summary>
	// / Label for card_3_com_lanlador_framework_pay
	// / </summary>
	public final static int card_3_com_lanlador_framework_pay = 2131296413;
	// / <summary>
	// / Label for Enable Swipe button
	// / </summary>
	public final static int enableSwipeButtonText_com_lanlador_framework_pay = 2131296414;
	// / <summary>
	// / Label for Get KSN button
	// / </summary>
	public final static int getKsnButtonText_com_lanlador_framework_pay = 2131296415;
	// / <summary>
	// / Label for txxz1_com_lanlador_framework_pay
	// / </summary>
	public final static int txxz1_com_lanlador_framework_pay = 2131296420;
	// / <summary>
	// / Label for txxz2_com_lanlador_framework_pay
	// / </summary>
	public final static int txxz2_com_lanlador_framework_pay = 2131296421;
	// / <summary>
	// / Label for agreeair1_com_lanlador_framework_pay
	// / </summary>
	public final static int agreeair1_com_lanlador_framework_pay = 2131296422;
	// / <summary>
	// / Label for agreeair2_com_lanlador_framework_pay
	// / </summary>
	public final static int agreeair2_com_lanlador_framework_pay = 2131296423;
	// / <summary>
	// / Label for agreeair3_com_lanlador_framework_pay
	// / </summary>
	public final static int agreeair3_com_lanlador_framework_pay = 2131296424;
	// / <summary>
	// / Label for agreeair4_com_lanlador_framework_pay
	// / </summary>
	public final static int agreeair4_com_lanlador_framework_pay = 2131296425;
	// / <summary>
	// / Label for agreeair5_com_lanlador_framework_pay
	// / </summary>
	public final static int agreeair5_com_lanlador_framework_pay = 2131296426;
	// / <summary>
	// / Label for agreetran1_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran1_com_lanlador_framework_pay = 2131296427;
	// / <summary>
	// / Label for agreetran2_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran2_com_lanlador_framework_pay = 2131296428;
	// / <summary>
	// / Label for agreetran3_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran3_com_lanlador_framework_pay = 2131296429;
	// / <summary>
	// / Label for agreetran4_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran4_com_lanlador_framework_pay = 2131296430;
	// / <summary>
	// / Label for agreetran5_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran5_com_lanlador_framework_pay = 2131296431;
	// / <summary>
	// / Label for agreetran6_com_lanlador_framework_pay
	// / </summary>
	public final static int agreetran6_com_lanlador_framework_pay = 2131296432;
	// / <summary>
	// / Label for repair_system_com_lanlador_framework_pay
	// / </summary>
	public final static int repair_system_com_lanlador_framework_pay = 2131296433;
	// / <summary>
	// / Label for inworking_com_lanlador_framework_pay
	// / </summary>
	public final static int inworking_com_lanlador_framework_pay = 2131296434;
	// / <summary>
	// / Label for failpay_com_lanlador_framework_pay
	// / </summary>
	public final static int failpay_com_lanlador_framework_pay = 2131296410;
	// / <summary>
	// / Label for successpay_com_lanlador_framework_pay
	// / </summary>
	public final static int successpay_com_lanlador_framework_pay = 2131296409;

	// / <summary>
	// / Label for demand_kefu
	// / </summary>
	public final static int demand_kefu = 2131296460;
	// / <summary>
	// / Label for demand_kefu_text
	// / </summary>
	public final static int demand_kefu_text = 2131296461;
	// / <summary>
	// / Label for quick_getfund_tip
	// / </summary>
	public final static int quick_getfund_tip = 2131296455;
	// / <summary>
	// / Label for quick_getfund_go_valid
	// / </summary>
	public final static int quick_getfund_go_valid = 2131296456;
	// / <summary>
	// / Label for advice_getfundcard
	// / </summary>
	public final static int advice_getfundcard = 2131296435;
	// / <summary>
	// / Label for quick_getfund_go_trade
	// / </summary>
	public final static int quick_getfund_go_trade = 2131296457;
	// / <summary>
	// / Label for quick_getfund_go_trade_IC
	// / </summary>
	public final static int quick_getfund_go_trade_IC = 2131296462;
	// / <summary>
	// / Label for upload_merchantInfo
	// / </summary>
	public final static int upload_merchantInfo = 2131296458;
	// / <summary>
	// / Label for upload_merchantInfo_fail
	// / </summary>
	public final static int upload_merchantInfo_fail = 2131296459;
	// / <summary>
	// / Label for no_tip_advice
	// / </summary>
	public final static int no_tip_advice = 2131296466;
	// / <summary>
	// / Label for no_function
	// / </summary>
	public final static int no_function = 2131296467;
	// / <summary>
	// / Label for gathring_claim_1
	// / </summary>
	public final static int gathring_claim_1 = 2131296468;
	// / <summary>
	// / Label for gathring_claim_2
	// / </summary>
	public final static int gathring_claim_2 = 2131296469;

	// / <summary>
	// / Label for conmpany_web
	// / </summary>
	public final static int conmpany_web = 2131296470;
	// / <summary>
	// / Label for client_download_description
	// / </summary>
	public final static int client_download_description = 2131296471;

	// / <summary>
	// / Label for weixin_erwei_description
	// / </summary>
	public final static int weixin_erwei_description = 2131296472;
	// / <summary>
	// / Label for My Beats Audio
	// / </summary>
	public final static int beats_audio_com_lanlador_framework_pay = 2131296448;
	// / <summary>
	// / Label for My Dobly Digital Plus
	// / </summary>
	public final static int dobly_digital_plus_com_lanlador_framework_pay = 2131296445;
	// / <summary>
	// / Label for My Mi Sound
	// / </summary>
	public final static int mi_sound_com_lanlador_framework_pay = 2131296444;
	// / <summary>
	// / Label for Please Disable Sound Setting
	// / </summary>
	public final static int please_disable_com_lanlador_framework_pay = 2131296446;
	// / <summary>
	// / Label for Please Enable Sound Setting
	// / </summary>
	public final static int please_enable_com_lanlador_framework_pay = 2131296447;
	// / <summary>
	// / Label for Running Auto Config
	// / </summary>
	public final static int RunningAutoConfig_com_lanlador_framework_pay = 2131296449;
	// / <summary>
	// / Label for Use Default Settings
	// / </summary>
	public final static int UseDefaultSettings_com_lanlador_framework_pay = 2131296450;
	// / <summary>
	// / Label for Auto Config Success
	// / </summary>
	public final static int AutoConfigSucc_com_lanlador_framework_pay = 2131296451;
	// / <summary>
	// / Label for Auto Config Failed
	// / </summary>
	public final static int AutoConfigFail_com_lanlador_framework_pay = 2131296452;
	// / <summary>
	// / Label for Auto Config Settings
	// / </summary>
	public final static int AutoConfigSettings_com_lanlador_framework_pay = 2131296453;
	// / <summary>
	// / Label for phone not supported
	// / </summary>
	public final static int PhoneNotSupported_com_lanlador_framework_pay = 2131296454;
	// / <summary>
	// / Labels for device types
	// / </summary>
	public final static int devtype_icswiper1 = 2131296436;
	/**
	 * The device-type IDs below are not one contiguous block. 436–443 form a run, and 463–465 form
	 * a later run.
	 */
	public final static int devtype_swiper1 = 2131296437;
	/**
	 * This is entry 182 (2131296438 − 2131296256).
	 */
	public final static int devtype_swiper2 = 2131296438;
	/**
	 * This field, 2131296439, is next to devtype_swiper2 and continues the run.
	 */
	public final static int devtype_dfb1 = 2131296439;
	/**
	 * This field takes 2131296440, one above devtype_dfb1.
	 */
	public final static int devtype_skb1 = 2131296440;
	/**
	 * devtype_icswiper (…441) and devtype_icswiper1 (…436) are different entries, although their
	 * names differ only by a suffix.
	 */
	public final static int devtype_icswiper = 2131296441;
	/**
	 * devtype_dfb takes 2131296442. It is separate from devtype_dfb1 (…439) and devtype_dfb2
	 * (…465).
	 */
	public final static int devtype_dfb = 2131296442;
	/**
	 * This field, 2131296443, is the last ID of the first device-type run. The next value, 444,
	 * belongs to mi_sound, not to a device type.
	 */
	public final static int devtype_skb = 2131296443;
	/**
	 * This field starts the second device-type run at 2131296463, entry 207. It comes after the
	 * kefu and getfund entries (455–462).
	 */
	public final static int devtype_bticswiper1 = 2131296463;
	/**
	 * This field takes 2131296464, one above devtype_bticswiper1.
	 */
	public final static int devtype_bticswiper2 = 2131296464;
	/**
	 * This field, 2131296465, is the highest device-type ID. The next entry, 466, is
	 * no_tip_advice, so a new device type cannot simply take the next number.
	 */
	public final static int devtype_dfb2 = 2131296465;
	// / <summary>
	// / Label for cyskf_com_lanlador_framework_pay
	// / </summary>
	public final static int cyskf_com_lanlador_framework_pay = 2131296327;
	// / <summary>
	// / Label for cyxyk_com_lanlador_framework_pay
	// / </summary>
	public final static int cyxyk_com_lanlador_framework_pay = 2131296328;
	// / <summary>
	// / Label for termsofservice_com_lanlador_framework_pay
	// / </summary>
	public final static int termsofservice_com_lanlador_framework_pay = 2131296329;
	// / <summary>
	// / Label for chargercall_com_lanlador_framework_pay
	// / </summary>
	public final static int chargercall_com_lanlador_framework_pay = 2131296330;
	// / <summary>
	// / Label for more_com_lanlador_framework_pay
	// / </summary>
	public final static int more_com_lanlador_framework_pay = 2131296332;
	// / <summary>
	// / Label for about_com_lanlador_framework_pay
	// / </summary>
	public final static int about_com_lanlador_framework_pay = 2131296331;
	// / <summary>
	// / Label for jiaofeixiangqing_com_lanlador_framework_pay
	// / </summary>
	public final static int jiaofeixiangqing_com_lanlador_framework_pay = 2131296333;
	// / <summary>
	// / Label for orderdetail_com_lanlador_framework_pay
	// / </summary>
	public final static int orderdetail_com_lanlador_framework_pay = 2131296334;
	// / <summary>
	// / Label for orderdetail_1_com_lanlador_framework_pay
	// / </summary>
	public final static int orderdetail_1_com_lanlador_framework_pay = 2131296335;
	// / <summary>
	// / Label for trianorder_com_lanlador_framework_pay
	// / </summary>
	public final static int trianorder_com_lanlador_framework_pay = 2131296336;
	// / <summary>
	// / Label for airticket_order_com_lanlador_framework_pay
	// / </summary>
	public final static int airticket_order_com_lanlador_framework_pay = 2131296337;
	// / <summary>
	// / Label for addperson_com_lanlador_framework_pay
	// / </summary>
	public final static int addperson_com_lanlador_framework_pay = 2131296338;
	// / <summary>
	// / Label for addperson_1_com_lanlador_framework_pay
	// / </summary>
	public final static int addperson_1_com_lanlador_framework_pay = 2131296339;
	// / <summary>
	// / Label for changyperson_com_lanlador_framework_pay
	// / </summary>
	public final static int changyperson_com_lanlador_framework_pay = 2131296342;
	// / <summary>
	// / Label for changyperson_1_com_lanlador_framework_pay
	// / </summary>
	public final static int changyperson_1_com_lanlador_framework_pay = 2131296343;
	// / <summary>
	// / Label for xinzendjr_com_lanlador_framework_pay
	// / </summary>
	public final static int xinzendjr_com_lanlador_framework_pay = 2131296340;
	// / <summary>
	// / Label for xinzendjr_1_com_lanlador_framework_pay
	// / </summary>
	public final static int xinzendjr_1_com_lanlador_framework_pay = 2131296341;
	// / <summary>
	// / Label for xinzenlxr_com_lanlador_framework_pay
	// / </summary>
	public final static int xinzenlxr_com_lanlador_framework_pay = 2131296349;
	// / <summary>
	// / Label for xuanqulianxir_com_lanlador_framework_pay
	// / </summary>
	public final static int xuanqulianxir_com_lanlador_framework_pay = 2131296348;
	// / <summary>
	// / Label for cangyonglxr_com_lanlador_framework_pay
	// / </summary>
	public final static int cangyonglxr_com_lanlador_framework_pay = 2131296350;
	// / <summary>
	// / Label for ticketprice_com_lanlador_framework_pay
	// / </summary>
	public final static int ticketprice_com_lanlador_framework_pay = 2131296351;
	// / <summary>
	// / Label for oilcost_com_lanlador_framework_pay
	// / </summary>
	public final static int oilcost_com_lanlador_framework_pay = 2131296353;
	// / <summary>
	// / Label for jijian_com_lanlador_framework_pay
	// / </summary>
	public final static int jijian_com_lanlador_framework_pay = 2131296352;
	// / <summary>
	// / Label for allprice_com_lanlador_framework_pay
	// / </summary>
	public final static int allprice_com_lanlador_framework_pay = 2131296354;
	// / <summary>
	// / Label for submit_order_com_lanlador_framework_pay
	// / </summary>
	public final static int submit_order_com_lanlador_framework_pay = 2131296355;
	// / <summary>
	// / Label for go_date_com_lanlador_framework_pay
	// / </summary>
	public final static int go_date_com_lanlador_framework_pay = 2131296358;
	// / <summary>
	// / Label for arrive_date_com_lanlador_framework_pay
	// / </summary>
	public final static int arrive_date_com_lanlador_framework_pay = 2131296359;

	// / <summary>
	// / Label for single_ticket_com_lanlador_framework_pay
	// / </summary>
	public final static int single_ticket_com_lanlador_framework_pay = 2131296356;
	// / <summary>
	// / Label for double_ticket_com_lanlador_framework_pay
	// / </summary>
	public final static int double_ticket_com_lanlador_framework_pay = 2131296357;

	// / <summary>
	// / Label for shousuo_com_lanlador_framework_pay
	// / </summary>
	public final static int shousuo_com_lanlador_framework_pay = 2131296360;
	// / <summary>
	// / Label for wancheng_com_lanlador_framework_pay
	// / </summary>
	public final static int wancheng_com_lanlador_framework_pay = 2131296361;
	// / <summary>
	// / Label for tijiao_com_lanlador_framework_pay
	// / </summary>
	public final static int tijiao_com_lanlador_framework_pay = 2131296362;

	// / <summary>
	// / Label for gocity_com_lanlador_framework_pay
	// / </summary>
	public final static int gocity_com_lanlador_framework_pay = 2131296363;
	// / <summary>
	// / Label for city_hint_com_lanlador_framework_pay
	// / </summary>
	public final static int city_hint_com_lanlador_framework_pay = 2131296365;

	// / <summary>
	// / Label for qucheng_com_lanlador_framework_pay
	// / </summary>
	public final static int qucheng_com_lanlador_framework_pay = 2131296366;

	// / <summary>
	// / Label for arrivecity_com_lanlador_framework_pay
	// / </summary>
	public final static int arrivecity_com_lanlador_framework_pay = 2131296364;

	// / <summary>
	// / Label for selectbank_com_lanlador_framework_pay
	// / </summary>
	public final static int selectbank_com_lanlador_framework_pay = 2131296372;

	// / <summary>
	// / Label for selectpro_com_lanlador_framework_pay
	// / </summary>
	public final static int selectpro_com_lanlador_framework_pay = 2131296373;

	// / <summary>
	// / Label for selectcity_com_lanlador_framework_pay
	// / </summary>
	public final static int selectcity_com_lanlador_framework_pay = 2131296374;
	// / <summary>
	// / Label for selectprofession_com_lanlador_framework_pay
	// / </summary>
	public final static int selectprofession_com_lanlador_framework_pay = 2131296375;
	// / <summary>
	// / Label for chkname_com_lanlador_framework_pay
	// / </summary>
	public final static int chkname_com_lanlador_framework_pay = 2131296326;
	// / <summary>
	// / Label for verify_com_lanlador_framework_pay
	// / </summary>
	public final static int verify_com_lanlador_framework_pay = 2131296325;
	// / <summary>
	// / Label for identity_com_lanlador_framework_pay
	// / </summary>
	public final static int identity_com_lanlador_framework_pay = 2131296324;
	// / <summary>
	// / Label for username_com_lanlador_framework_pay
	// / </summary>
	public final static int username_com_lanlador_framework_pay = 2131296323;
	// / <summary>
	// / Label for reguestofpassword_com_lanlador_framework_pay
	// / </summary>
	public final static int reguestofpassword_com_lanlador_framework_pay = 2131296322;
	// / <summary>
	// / Label for repeatpassword_com_lanlador_framework_pay
	// / </summary>
	public final static int repeatpassword_com_lanlador_framework_pay = 2131296321;
	// / <summary>
	// / Label for lookingfor_password_com_lanlador_framework_pay
	// / </summary>
	public final static int lookingfor_password_com_lanlador_framework_pay = 2131296317;
	// / <summary>
	// / Label for registuser_com_lanlador_framework_pay
	// / </summary>
	public final static int registuser_com_lanlador_framework_pay = 2131296316;
    public static final int net_fail = 2131296473;
    public static final int network_error = 2131296474;
    public static final int tip_loading = 2131296475;
    public static final int wait_proc = 2131296476;
    }
    /**
     * Each constant is a compile-time constant, so Java copies its value into every class that reads
     * it. Changing a number here has no effect on such classes until they are recompiled too.
     */
    public static final class style {
    /**
     * The numbers follow no name order. This one is one greater than ActionSheetDialogStyle, so
     * sorting or renaming fields must leave each value tied to its own name.
     */
    public static final int ActionSheetDialogAnimation = 2131099671;
    public static final int ActionSheetDialogStyle = 2131099670;
    /**
     * Every value in this class is distinct. A duplicate would make two names resolve to the same
     * style, and code comparing IDs could not tell them apart.
     */
    public static final int Activity_Fullscreen_com_lanlador_framework_pay = 2131099804;
    public static final int AmountInputBtnStyle = 2131099812;
    public static final int Animation_2_com_lanlador_framework_pay = 2131099803;
    public static final int Animation_com_lanlador_framework_pay = 2131099801;
    public static final int AnimDialogStyle = 2131099665;
    /**
     * AppBaseTheme and AppTheme differ by one but are separate IDs. One is not an offset or alias
     * of the other.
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
    public static final int HalfTransparent = 2131099813;
    public static final int MyDialogStyle = 2131099648;
    public static final int NoTitileDialog_com_lanlador_framework = 2131099658;
    public static final int ShareDialog_com_lanlador_framework_pay = 2131099807;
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
     * The same visible name exists with and without the trailing "_pay", with different values,
     * for example 2131099655 and 2131099758. Picking the wrong suffix silently selects the other
     * style.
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
    /**
     * This field and its "_pay"-style neighbours are looked up by exact name. Any rename has to be
     * made at every place that reads it.
     */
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
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework = 2131099653;
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework_pay = 2131099726;
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework = 2131099652;
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework_pay = 2131099727;
    /**
     * These few fields break the long naming pattern used above. Their values are still in the
     * same numeric range as the rest.
     */
    public static final int ThemeSize14_c_ffffff_no = 2131099809;
    public static final int ThemeSize14_se_B2B2B2 = 2131099811;
    public static final int ThemeSize18_c_ffffff = 2131099810;
    public static final int Transparent_com_lanlador_framework = 2131099664;
    public static final int WaitDialog_com_lanlador_framework = 2131099659;
    public static final int base_listview_style_com_lanlador_framework_pay = 2131099673;
    public static final int dialog = 2131099667;
    public static final int line_h = 2131099666;
    /**
     * line_v is 2131099814, far from line_h at 2131099666. Paired names do not imply adjacent IDs.
     */
    public static final int line_v = 2131099814;
    public static final int segment_radioButton = 2131099808;
    public static final int settings_type_txt_normal = 2131099815;
    }
    public static final class styleable {
    /**
     * Each index constant below is a position in this array, not an attribute ID. For example,
     * border_width = 0 selects 2130771974. Reordering the array without updating the indices would
     * read the wrong attribute.
     */
    public static final int[] CircleImageView_com_lanlador_framework = { 2130771974, 2130771975, 2130771976 };
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    /**
     * The six entries are addressed by the indices 0 to 5 below, which are declared out of order.
     * selectable is 0 and range_last is 5, so each index has to be matched by value, not by line
     * order.
     */
    public static final int[] calendar_cell_com_lanlador_framework = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    /**
     * drawableFocus = 0, drawableUnFocus = 1 and drawableError = 2 index this three-element array.
     * Any index of 3 or more would be out of bounds.
     */
    public static final int[] lineEdittext = { 2130771977, 2130771978, 2130771979 };
    public static final int lineEdittext_drawableError = 2;
    public static final int lineEdittext_drawableFocus = 0;
    public static final int lineEdittext_drawableUnFocus = 1;
    }
    public static final class drawable {
    public static final int button_account_transfer_selector = 2130838258;
    public static final int button_airticket_selector = 2130838259;
    public static final int button_card_balance_query_selector = 2130838260;
    public static final int button_mobilepay_selector = 2130838261;
    public static final int button_phone_recharge_selector = 2130838262;
    public static final int button_repay_credit_selector = 2130838263;
    public static final int button_reserved_item_selector = 2130838264;
    public static final int button_trainticket_selector = 2130838265;
    public static final int button_utilityfee_selector = 2130838266;
    public static final int button_watermanagerfee_selector = 2130838267;
    public static final int detail_banner_img5 = 2130838268;
    public static final int icon_add = 2130838269;
    public static final int iphone_banner_img1 = 2130838270;
    public static final int iphone_banner_img2 = 2130838271;
    public static final int iphone_banner_img3 = 2130838272;
    public static final int iphone_banner_img4 = 2130838273;
    public static final int tab_icon_gray = 2130838274;
    }
    public static final class integer {
    public static final int refresh_milliseconds = 2131427329;
    }
    public static final class xml {
    /**
     * This is the only entry in this class. Its value lies below the style IDs, so it cannot
     * collide with them.
     */
    public static final int symbols_com_lanlador_framework = 2131034112;
    }
}
