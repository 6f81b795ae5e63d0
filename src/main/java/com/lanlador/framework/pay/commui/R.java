package com.lanlador.framework.pay.commui;

public final class R {
	public static final class anim {
		public static final int actionsheet_dialog_in = 2130968576;
		public static final int actionsheet_dialog_out = 2130968577;
		public static final int hide_fade_out_com_lanlador_framework = 2130968578;
		public static final int home_fade_in_com_lanlador_framework = 2130968579;
		public static final int in_slide_bottom_to_top_com_lanlador_framework = 2130968580;
		public static final int load_fade_in_com_lanlador_framework = 2130968581;
		public static final int out_slide_top_to_bottom_com_lanlador_framework = 2130968582;
		public static final int push_left_in = 2130968583;
		public static final int push_left_out = 2130968584;
		public static final int push_right_in = 2130968585;
		public static final int push_right_out = 2130968586;
		public static final int rotate_com_lanlador_framework = 2130968587;
		public static final int slide_in_right_com_lanlador_framework = 2130968588;
		public static final int slide_out_left_com_lanlador_framework = 2130968589;
	}

	public static final class array {
		public static final int idtype_com_lanlador_framework_pay = 2131361792;
	}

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

	public static final class color {
		public static final int back = 2131165218;
		public static final int black = 2131165204;
		public static final int blackLight = 2131165205;
		public static final int blue = 2131165215;
		public static final int c_000000 = 2131165353;
		public static final int c_14b98c = 2131165238;
		public static final int c_2695d3 = 2131165234;
		public static final int c_2c99d2 = 2131165237;
		public static final int c_333333 = 2131165210;
		public static final int c_46555c = 2131165239;
		public static final int c_50000000 = 2131165201;
		public static final int c_a = 2131165300;
		public static final int c_aa = 2131165326;
		public static final int c_ab = 2131165327;
		public static final int c_ac = 2131165328;
		public static final int c_ad = 2131165329;
		public static final int c_ad2 = 2131165341;
		public static final int c_ae = 2131165330;
		public static final int c_ae2 = 2131165342;
		public static final int c_af = 2131165331;
		public static final int c_ag = 2131165332;
		public static final int c_ah = 2131165333;
		public static final int c_ai = 2131165334;
		public static final int c_aj = 2131165335;
		public static final int c_ak = 2131165340;
		public static final int c_al = 2131165339;
		public static final int c_am = 2131165338;
		public static final int c_b = 2131165301;
		public static final int c_b14077 = 2131165230;
		public static final int c_ba = 2131165343;
		public static final int c_bb = 2131165344;
		public static final int c_bc = 2131165347;
		public static final int c_bd = 2131165346;
		public static final int c_be = 2131165348;
		public static final int c_bf = 2131165349;
		public static final int c_bg = 2131165350;
		public static final int c_bh = 2131165351;
		public static final int c_c = 2131165302;
		public static final int c_c57499 = 2131165233;
		public static final int c_c8c6c0 = 2131165232;
		public static final int c_c8c8c8 = 2131165195;
		public static final int c_d = 2131165303;
		public static final int c_d8d8d8 = 2131165236;
		public static final int c_e = 2131165304;
		public static final int c_e1 = 2131165337;
		public static final int c_e2 = 2131165345;
		public static final int c_e8e8e8 = 2131165352;
		public static final int c_efefef = 2131165235;
		public static final int c_f = 2131165305;
		public static final int c_f8dad8 = 2131165231;
		public static final int c_fdf9ed = 2131165228;
		public static final int c_feedcf = 2131165227;
		public static final int c_ffb2c2 = 2131165229;
		public static final int c_ffffff = 2131165211;
		public static final int c_g = 2131165306;
		public static final int c_h = 2131165307;
		public static final int c_i = 2131165308;
		public static final int c_j = 2131165309;
		public static final int c_k = 2131165310;
		public static final int c_l = 2131165311;
		public static final int c_m = 2131165312;
		public static final int c_n = 2131165313;
		public static final int c_o = 2131165314;
		public static final int c_p = 2131165315;
		public static final int c_q = 2131165316;
		public static final int c_r = 2131165317;
		public static final int c_s = 2131165318;
		public static final int c_t = 2131165319;
		public static final int c_u = 2131165320;
		public static final int c_v = 2131165321;
		public static final int c_w = 2131165322;
		public static final int c_x = 2131165323;
		public static final int c_y = 2131165324;
		public static final int c_yf = 2131165336;
		public static final int c_yt = 2131165212;
		public static final int c_z = 2131165325;
		public static final int calendar_active_month_bg = 2131165196;
		public static final int calendar_inactive_month_bg = 2131165197;
		public static final int calendar_text_inactive = 2131165198;
		public static final int calendar_text_selector = 2131165375;
		public static final int div = 2131165217;
		public static final int home_1 = 2131165220;
		public static final int home_2 = 2131165221;
		public static final int home_3 = 2131165222;
		public static final int home_4 = 2131165223;
		public static final int home_5 = 2131165224;
		public static final int home_6 = 2131165225;
		public static final int home_7 = 2131165226;
		public static final int lightgray = 2131165213;
		public static final int press_white = 2131165207;
		public static final int radio_button_press_color = 2131165356;
		public static final int radio_button_selected_color = 2131165354;
		public static final int radio_button_unselected_color = 2131165355;
		public static final int radio_stroke_color = 2131165357;
		public static final int red = 2131165214;
		public static final int se_0031d2 = 2131165247;
		public static final int se_0068d2 = 2131165245;
		public static final int se_008ad2 = 2131165240;
		public static final int se_008ad3 = 2131165263;
		public static final int se_00a3d2 = 2131165241;
		public static final int se_00a3e7 = 2131165250;
		public static final int se_00c6d2 = 2131165242;
		public static final int se_00d2a3 = 2131165246;
		public static final int se_01a3d2 = 2131165265;
		public static final int se_05d200 = 2131165244;
		public static final int se_088dee = 2131165285;
		public static final int se_14b98c = 2131165296;
		public static final int se_1c1c1c = 2131165260;
		public static final int se_212121 = 2131165284;
		public static final int se_222222 = 2131165287;
		public static final int se_2e2e2e = 2131165283;
		public static final int se_333333 = 2131165194;
		public static final int se_38e1f5 = 2131165290;
		public static final int se_3c3c3c = 2131165261;
		public static final int se_3faeee = 2131165291;
		public static final int se_444444 = 2131165294;
		public static final int se_489fdc = 2131165267;
		public static final int se_555555 = 2131165269;
		public static final int se_666666 = 2131165187;
		public static final int se_7dbbe6 = 2131165274;
		public static final int se_7fbe26 = 2131165295;
		public static final int se_808080 = 2131165276;
		public static final int se_888888 = 2131165190;
		public static final int se_88be32 = 2131165288;
		public static final int se_8bbf00 = 2131165249;
		public static final int se_8cbf02 = 2131165264;
		public static final int se_999999 = 2131165270;
		public static final int se_DBDBDB = 2131165208;
		public static final int se_EF6F02 = 2131165209;
		public static final int se_aaaaaa = 2131165271;
		public static final int se_abd9f9 = 2131165188;
		public static final int se_badef8 = 2131165279;
		public static final int se_bbbbbb = 2131165286;
		public static final int se_bgconfirm_cancel = 2131165200;
		public static final int se_bgconfirm_confirm = 2131165199;
		public static final int se_c1e1f8 = 2131165252;
		public static final int se_cccccc = 2131165192;
		public static final int se_ce3500 = 2131165282;
		public static final int se_ceebff = 2131165275;
		public static final int se_cfe6f7 = 2131165272;
		public static final int se_d4d4d4 = 2131165277;
		public static final int se_d8d8d8 = 2131165251;
		public static final int se_dddddd = 2131165186;
		public static final int se_e2e2e2 = 2131165281;
		public static final int se_e3e3e3 = 2131165278;
		public static final int se_e57200 = 2131165256;
		public static final int se_e5e5e5 = 2131165299;
		public static final int se_e66f66 = 2131165297;
		public static final int se_eb7500 = 2131165255;
		public static final int se_ebebeb = 2131165268;
		public static final int se_ececec = 2131165257;
		public static final int se_efeff4 = 2131165298;
		public static final int se_f27000 = 2131165206;
		public static final int se_f44820 = 2131165248;
		public static final int se_f48120 = 2131165243;
		public static final int se_f4a926 = 2131165189;
		public static final int se_f4ce8d = 2131165259;
		public static final int se_f4d091 = 2131165254;
		public static final int se_f4e3c4 = 2131165253;
		public static final int se_f4f4f4 = 2131165193;
		public static final int se_f4f9fd = 2131165191;
		public static final int se_f57f00 = 2131165273;
		public static final int se_f68121 = 2131165266;
		public static final int se_f8f8f8 = 2131165258;
		public static final int se_facd0a = 2131165292;
		public static final int se_fafafa = 2131165280;
		public static final int se_fd6c58 = 2131165289;
		public static final int se_fefefe = 2131165262;
		public static final int se_ff8d3a = 2131165293;
		public static final int se_ffffff = 2131165185;
		public static final int se_transparent = 2131165184;
		public static final int se_unchecked = 2131165202;
		public static final int textclor = 2131165219;
		public static final int top_title = 2131165216;
		public static final int white = 2131165203;
	}

	public static final class dimen {
		public static final int anim_height = 2131230726;
		public static final int anim_width = 2131230725;
		public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 2131230720;
		public static final int calendar_month_title_bottommargin_com_lanlador_framework = 2131230722;
		public static final int calendar_month_topmargin_com_lanlador_framework = 2131230721;
		public static final int calendar_text_medium_com_lanlador_framework = 2131230723;
		public static final int calendar_text_small_com_lanlador_framework = 2131230724;
	}

	public static final class integer {
		public static final int cal_waittime = 2131427328;
	}
    /**
     * Holds int handles for drawables, one constant per name. Code should pass these to resource
     * lookups rather than do arithmetic on them. Nearby values are not a dependable order: most follow
     * name order, but the dr_ entries sit far above the rest and are shuffled among themselves. Any
     * change here must keep each value identical to the id the resource table gives that name.
     */
    public static final class drawable {
    /**
     * This is the lowest value in the class (2130837504). The next entry jumps to 2130837514, so
     * the numbers leave gaps and cannot be used as a dense index.
     */
    public static final int a_to_yf = 2130837504;
    /**
     * The anim_1 to anim_8 frames run from 2130837514 to 2130837521 with no gaps. Even so, callers
     * should name each frame and not compute anim_1 + n, because that only works while no entry is
     * inserted between them.
     */
    public static final int anim_1 = 2130837514;
    public static final int anim_2 = 2130837515;
    public static final int anim_3 = 2130837516;
    public static final int anim_4 = 2130837517;
    public static final int anim_5 = 2130837518;
    public static final int anim_6 = 2130837519;
    public static final int anim_7 = 2130837520;
    public static final int anim_8 = 2130837521;
    public static final int anim_loading_shape = 2130837522;
    public static final int animation_aic_connection = 2130837523;
    public static final int animation_bbpos_connection = 2130837524;
    public static final int animation_bbpos_dfb_connection = 2130837525;
    public static final int animation_bbpos_search = 2130837526;
    public static final int banner1 = 2130837531;
    /**
     * The bbpos_dfb_con0 to con3 frames are consecutive (2130837532 to 2130837535) and numbered
     * from 0. The anim_ series starts at 1, so a loop over both series needs different start
     * indices.
     */
    public static final int bbpos_dfb_con0 = 2130837532;
    public static final int bbpos_dfb_con1 = 2130837533;
    public static final int bbpos_dfb_con2 = 2130837534;
    public static final int bbpos_dfb_con3 = 2130837535;
    public static final int bg10 = 2130837536;
    public static final int bg_city1 = 2130837538;
    public static final int bg_city2 = 2130837539;
    public static final int bg_real_name11 = 2130837540;
    public static final int bg_real_name12 = 2130837541;
    public static final int bg_real_name21 = 2130837542;
    public static final int bg_real_name22 = 2130837543;
    public static final int bg_tiao = 2130837544;
    public static final int bg_xiewen_home = 2130837545;
    public static final int bticcard_head1 = 2130837550;
    public static final int bticcard_head2 = 2130837551;
    public static final int bticcard_m198 = 2130837552;
    public static final int btn = 2130837553;
    public static final int btn_2 = 2130837556;
    public static final int btn_5_1to5_2 = 2130837557;
    public static final int btn_6_1to6_2 = 2130837558;
    public static final int btn_account_stateful = 2130837559;
    public static final int btn_back = 2130837560;
    public static final int btn_background_1_1 = 2130837561;
    public static final int btn_background_1_2 = 2130837562;
    public static final int btn_background_4_1 = 2130837563;
    public static final int btn_background_4_2 = 2130837564;
    public static final int btn_background_5_1 = 2130837565;
    public static final int btn_background_5_2 = 2130837566;
    public static final int btn_background_6_1 = 2130837567;
    public static final int btn_background_6_2 = 2130837568;
    public static final int btn_bottom_stateful = 2130837569;
    public static final int btn_c212121_stateful = 2130837570;
    public static final int btn_c_a_to_c_yt = 2130837571;
    public static final int btn_change = 2130837572;
    public static final int btn_change2 = 2130837573;
    public static final int btn_change21 = 2130837574;
    public static final int btn_change22 = 2130837575;
    public static final int btn_check = 2130837576;
    public static final int btn_color_stateful = 2130837577;
    public static final int btn_color_stateful2 = 2130837578;
    public static final int btn_delete = 2130837579;
    public static final int btn_delete0 = 2130837580;
    public static final int btn_delete0_1 = 2130837581;
    public static final int btn_get_password = 2130837582;
    public static final int btn_get_password2 = 2130837583;
    public static final int btn_home_more = 2130837584;
    public static final int btn_home_more2 = 2130837585;
    public static final int btn_home_user = 2130837586;
    public static final int btn_home_user2 = 2130837587;
    public static final int btn_jiantou = 2130837588;
    public static final int btn_jisuan1 = 2130837589;
    public static final int btn_keyboard_key = 2130837590;
    public static final int btn_list_selectorl = 2130837591;
    public static final int btn_list_selectorl_2 = 2130837592;
    public static final int btn_login1 = 2130837593;
    public static final int btn_login1_stateful = 2130837594;
    public static final int btn_login2 = 2130837595;
    public static final int btn_login2_stateful = 2130837596;
    public static final int btn_main_menu_bg = 2130837597;
    public static final int btn_main_menu_bg2 = 2130837598;
    public static final int btn_prompt1 = 2130837599;
    public static final int btn_prompt2 = 2130837600;
    public static final int btn_remember1 = 2130837601;
    public static final int btn_remember2 = 2130837602;
    public static final int btn_remember3 = 2130837603;
    public static final int btn_retrieve1 = 2130837604;
    public static final int btn_shape_ffffff_999999 = 2130837605;
    public static final int btn_shape_ffffff_transparent = 2130837606;
    public static final int btn_shoukuanfang_delete = 2130837607;
    public static final int btn_smrz1_stateful = 2130837609;
    public static final int btn_smrz2_stateful = 2130837610;
    public static final int btn_style_cityswap = 2130837611;
    public static final int btn_style_datebackg = 2130837612;
    public static final int btn_submit = 2130837613;
    public static final int btn_submit1_2 = 2130837614;
    public static final int btn_submit2 = 2130837615;
    public static final int btn_submit4 = 2130837616;
    public static final int btn_submit4_2 = 2130837617;
    public static final int btn_submit_service1 = 2130837618;
    public static final int btn_submit_service2 = 2130837619;
    public static final int btn_submit_stateful = 2130837620;
    public static final int btn_submit_stateful_2 = 2130837621;
    public static final int btn_submit_stateful_3 = 2130837622;
    public static final int btn_submit_stateful_4 = 2130837623;
    public static final int btn_swingcard = 2130837625;
    public static final int btn_tab1_stateful = 2130837627;
    public static final int btn_tab5_stateful = 2130837628;
    public static final int btn_tab6_stateful = 2130837629;
    public static final int btn_top_left_stateful = 2130837630;
    public static final int btn_top_right_stateful = 2130837631;
    public static final int calendar_bg_selector = 2130837633;
    public static final int camera_crop_height = 2130837634;
    public static final int camera_crop_width = 2130837635;
    /**
     * The card_dfb_gif0 to gif6 series is consecutive (2130837636 to 2130837642). It then skips to
     * card_gif0 at 2130837644, so one value in between belongs to no name in this class.
     */
    public static final int card_dfb_gif0 = 2130837636;
    public static final int card_dfb_gif1 = 2130837637;
    public static final int card_dfb_gif2 = 2130837638;
    public static final int card_dfb_gif3 = 2130837639;
    public static final int card_dfb_gif4 = 2130837640;
    public static final int card_dfb_gif5 = 2130837641;
    public static final int card_dfb_gif6 = 2130837642;
    public static final int card_gif0 = 2130837644;
    public static final int card_gif1 = 2130837645;
    public static final int card_gif2 = 2130837646;
    public static final int card_gif3 = 2130837647;
    public static final int card_gif4 = 2130837648;
    public static final int card_gif5 = 2130837649;
    public static final int card_gif6 = 2130837650;
    public static final int card_head1 = 2130837651;
    public static final int card_head2 = 2130837652;
    public static final int card_head_dfb1 = 2130837653;
    public static final int card_head_dfb2 = 2130837654;
    public static final int card_head_skb1 = 2130837655;
    /**
     * The card_skb_gif0 to gif6 series runs 2130837656 to 2130837662. Its seven frames, indices 0
     * to 6, match the card_gif and card_dfb_gif series.
     */
    public static final int card_skb_gif0 = 2130837656;
    public static final int card_skb_gif1 = 2130837657;
    public static final int card_skb_gif2 = 2130837658;
    public static final int card_skb_gif3 = 2130837659;
    public static final int card_skb_gif4 = 2130837660;
    public static final int card_skb_gif5 = 2130837661;
    public static final int card_skb_gif6 = 2130837662;
    public static final int code_app = 2130837667;
    public static final int code_weixin = 2130837668;
    public static final int cswpeanimation = 2130837669;
    public static final int cswpeanimation_2 = 2130837670;
    public static final int cswpeanimation_btemvswiper_plugdev = 2130837671;
    public static final int cswpeanimation_btemvswiper_plugdev2 = 2130837672;
    public static final int cswpeanimation_btemvswiper_plugdev3 = 2130837673;
    public static final int cswpeanimation_btemvswiper_swiper = 2130837674;
    public static final int cswpeanimation_btemvswiper_swiper2 = 2130837675;
    public static final int cswpeanimation_btemvswiper_swiper3 = 2130837676;
    public static final int cswpeanimation_dfb_plugdev = 2130837677;
    public static final int cswpeanimation_dfb_pwd = 2130837678;
    public static final int cswpeanimation_dfb_swiper = 2130837679;
    public static final int cswpeanimation_dfb_swiper_pwd = 2130837680;
    public static final int cswpeanimation_emvswiper_plugdev = 2130837681;
    public static final int cswpeanimation_emvswiper_plugdev2 = 2130837682;
    public static final int cswpeanimation_emvswiper_swiper = 2130837683;
    public static final int cswpeanimation_emvswiper_swiper2 = 2130837684;
    public static final int cswpeanimation_skb_plugdev = 2130837685;
    public static final int cswpeanimation_skb_swiper = 2130837686;
    public static final int cswpeanimation_skb_swiper_pwd = 2130837687;
    public static final int cswpeanimation_swiper_plugdev = 2130837688;
    public static final int cswpeanimation_swiper_swiper = 2130837689;
    public static final int dot_orange = 2130837694;
    public static final int dotted_line = 2130837695;
    /**
     * The dr_ and drawable_ entries take values from 2130838242 to 2130838257, above every other
     * entry. Within that range they are not in name order. For example, dr_489fdc is 2130838243
     * but dr_999999 is 2130838257. Sorting these names does not sort their ids.
     */
    public static final int dr_489fdc = 2130838243;
    public static final int dr_999999 = 2130838257;
    /**
     * dr_c1e1f8 (2130838248) is lower than dr_999999 above it. This shows that name order and
     * value order differ inside this block.
     */
    public static final int dr_c1e1f8 = 2130838248;
    public static final int dr_d4d4d4 = 2130838253;
    public static final int dr_dbdbdb = 2130838251;
    public static final int dr_e3e3e3 = 2130838254;
    public static final int dr_efefef = 2130838256;
    public static final int dr_f4e3c4 = 2130838252;
    public static final int dr_f4f4f4 = 2130838250;
    public static final int dr_f4f9fd = 2130838242;
    public static final int dr_fafafa = 2130838249;
    public static final int dr_ffffff = 2130838247;
    public static final int dr_yt = 2130838255;
    /**
     * drawable_E8E8E8 and drawable_F0F0DC keep upper-case letters in their names, while
     * drawable_ffffff uses lower case. Any lookup by name string must match the case exactly as
     * written here.
     */
    public static final int drawable_E8E8E8 = 2130838246;
    public static final int drawable_F0F0DC = 2130838245;
    public static final int drawable_ffffff = 2130838244;
    public static final int e_to_yf = 2130837697;
    public static final int fengexian = 2130837701;
    public static final int fengexian2 = 2130837702;
    public static final int fengexian3 = 2130837703;
    public static final int fengexian_name = 2130837704;
    public static final int fontlogo = 2130837707;
    public static final int home_0add = 2130837715;
    public static final int home_ad = 2130837716;
    public static final int home_bg = 2130837717;
    public static final int home_dot1 = 2130837730;
    public static final int home_dot2 = 2130837731;
    public static final int home_icon_new = 2130837736;
    public static final int home_logo = 2130837737;
    public static final int home_qcoin = 2130837739;
    public static final int home_telrecharge = 2130837741;
    public static final int home_yufuka = 2130837742;
    /**
     * The ic_bticcard2, ic_bticcard3 and ic_bticcard series each have seven frames, gif0 to gif6,
     * with consecutive values inside each series. Each series follows straight after the previous
     * one.
     */
    public static final int ic_bticcard2_gif0 = 2130837743;
    public static final int ic_bticcard2_gif1 = 2130837744;
    public static final int ic_bticcard2_gif2 = 2130837745;
    public static final int ic_bticcard2_gif3 = 2130837746;
    public static final int ic_bticcard2_gif4 = 2130837747;
    public static final int ic_bticcard2_gif5 = 2130837748;
    public static final int ic_bticcard2_gif6 = 2130837749;
    public static final int ic_bticcard3_gif0 = 2130837750;
    public static final int ic_bticcard3_gif1 = 2130837751;
    public static final int ic_bticcard3_gif2 = 2130837752;
    public static final int ic_bticcard3_gif3 = 2130837753;
    public static final int ic_bticcard3_gif4 = 2130837754;
    public static final int ic_bticcard3_gif5 = 2130837755;
    public static final int ic_bticcard3_gif6 = 2130837756;
    public static final int ic_bticcard_gif0 = 2130837757;
    public static final int ic_bticcard_gif1 = 2130837758;
    public static final int ic_bticcard_gif2 = 2130837759;
    public static final int ic_bticcard_gif3 = 2130837760;
    public static final int ic_bticcard_gif4 = 2130837761;
    public static final int ic_bticcard_gif5 = 2130837762;
    public static final int ic_bticcard_gif6 = 2130837763;
    public static final int ic_iccard2_gif0 = 2130837764;
    public static final int ic_iccard2_gif1 = 2130837765;
    public static final int ic_iccard2_gif2 = 2130837766;
    public static final int ic_iccard2_gif3 = 2130837767;
    public static final int ic_iccard2_gif4 = 2130837768;
    public static final int ic_iccard2_gif5 = 2130837769;
    public static final int ic_iccard2_gif6 = 2130837770;
    public static final int ic_iccard_gif0 = 2130837771;
    public static final int ic_iccard_gif1 = 2130837772;
    public static final int ic_iccard_gif2 = 2130837773;
    public static final int ic_iccard_gif3 = 2130837774;
    public static final int ic_iccard_gif4 = 2130837775;
    public static final int ic_iccard_gif5 = 2130837776;
    public static final int ic_iccard_gif6 = 2130837777;
    public static final int ic_launcher = 2130837778;
    public static final int iccard_head1 = 2130837781;
    public static final int iccard_head2 = 2130837782;
    public static final int iccard_head3 = 2130837783;
    public static final int icon = 2130837784;
    public static final int icon2 = 2130837785;
    public static final int icon3 = 2130837786;
    public static final int icon_add_tishi1 = 2130837788;
    public static final int icon_add_tishi2 = 2130837789;
    public static final int icon_bt_aic_ipos5 = 2130837790;
    public static final int icon_bt_m168 = 2130837791;
    public static final int icon_bt_m188 = 2130837792;
    public static final int icon_clear = 2130837797;
    public static final int icon_close = 2130837798;
    public static final int icon_collect1 = 2130837801;
    public static final int icon_date = 2130837803;
    public static final int icon_del = 2130837804;
    public static final int icon_dfb_m368 = 2130837806;
    public static final int icon_dianhua = 2130837807;
    public static final int icon_error = 2130837808;
    public static final int icon_eyes_close = 2130837809;
    public static final int icon_eyes_open = 2130837810;
    public static final int icon_flight_number1 = 2130837811;
    public static final int icon_flight_number1_2 = 2130837812;
    public static final int icon_flight_number2 = 2130837813;
    public static final int icon_flight_number2_2 = 2130837814;
    public static final int icon_jiantou = 2130837820;
    public static final int icon_jiantou2 = 2130837821;
    public static final int icon_jiantou3 = 2130837822;
    public static final int icon_jiantou4 = 2130837823;
    public static final int icon_keyboard_del = 2130837827;
    public static final int icon_lock = 2130837829;
    public static final int icon_no_device = 2130837834;
    public static final int icon_ok = 2130837835;
    public static final int icon_open1 = 2130837836;
    public static final int icon_phone = 2130837839;
    public static final int icon_screen_train = 2130837845;
    public static final int icon_seal = 2130837846;
    public static final int icon_sorting_arrow = 2130837854;
    public static final int icon_sorting_arrow_down = 2130837855;
    public static final int icon_textclear = 2130837857;
    public static final int icon_train_detail = 2130837858;
    public static final int iknow = 2130837871;
    public static final int image_cryface = 2130837872;
    public static final int image_email = 2130837873;
    public static final int image_list = 2130837874;
    public static final int image_people = 2130837875;
    public static final int image_phone = 2130837876;
    public static final int image_smileface = 2130837878;
    public static final int img_buy = 2130837879;
    public static final int img_head_bg2 = 2130837881;
    public static final int img_head_none2 = 2130837882;
    public static final int img_home_left = 2130837883;
    public static final int img_home_right = 2130837884;
    public static final int img_loading = 2130837885;
    public static final int img_seal = 2130837888;
    public static final int img_unionpay = 2130837889;
    public static final int img_unknow_dev_type = 2130837890;
    public static final int img_xuanzhong = 2130837891;
    public static final int img_zhushi = 2130837893;
    public static final int indicator_autocrop = 2130837896;
    public static final int input2_left1 = 2130837897;
    public static final int input2_left2 = 2130837898;
    public static final int input2_left3 = 2130837899;
    public static final int input2_right1 = 2130837900;
    public static final int input2_right2 = 2130837901;
    public static final int input2_right3 = 2130837902;
    public static final int input3_left1 = 2130837903;
    public static final int input3_left2 = 2130837904;
    public static final int input3_left3 = 2130837905;
    public static final int input_left1_1 = 2130837906;
    public static final int input_left1_2 = 2130837907;
    public static final int input_left2_1 = 2130837908;
    public static final int input_left2_2 = 2130837909;
    public static final int input_left3_2 = 2130837910;
    public static final int input_right1 = 2130837911;
    public static final int input_right2_1 = 2130837912;
    public static final int input_right2_2 = 2130837913;
    public static final int input_right3_2 = 2130837914;
    public static final int iocn_plane_arrive = 2130837915;
    public static final int iocn_plane_go = 2130837916;
    public static final int iocn_train_arrive = 2130837917;
    public static final int iocn_train_go = 2130837918;
    public static final int iput_money_bg = 2130837919;
    public static final int iput_money_left = 2130837920;
    public static final int iput_money_right = 2130837921;
    public static final int jinrong = 2130837922;
    public static final int jinrong_up = 2130837923;
    /**
     * The jiqi_bticcard series have five frames, gif0 to gif4, not seven. Code that reads frames
     * of a matching size must not assume seven here.
     */
    public static final int jiqi_bticcard2_gif0 = 2130837924;
    public static final int jiqi_bticcard2_gif1 = 2130837925;
    public static final int jiqi_bticcard2_gif2 = 2130837926;
    public static final int jiqi_bticcard2_gif3 = 2130837927;
    public static final int jiqi_bticcard2_gif4 = 2130837928;
    public static final int jiqi_bticcard3_gif0 = 2130837929;
    public static final int jiqi_bticcard3_gif1 = 2130837930;
    public static final int jiqi_bticcard3_gif2 = 2130837931;
    public static final int jiqi_bticcard3_gif3 = 2130837932;
    public static final int jiqi_bticcard3_gif4 = 2130837933;
    public static final int jiqi_bticcard_gif0 = 2130837934;
    public static final int jiqi_bticcard_gif1 = 2130837935;
    public static final int jiqi_bticcard_gif2 = 2130837936;
    public static final int jiqi_bticcard_gif3 = 2130837937;
    public static final int jiqi_bticcard_gif4 = 2130837938;
    /**
     * jiqi_dfb has four frames (gif0 to gif3). jiqi_gif1 to gif6 starts at 1, not 0. Mixing up the
     * start index of these sets selects a frame from the neighbouring series.
     */
    public static final int jiqi_dfb_gif0 = 2130837939;
    public static final int jiqi_dfb_gif1 = 2130837940;
    public static final int jiqi_dfb_gif2 = 2130837941;
    public static final int jiqi_dfb_gif3 = 2130837942;
    public static final int jiqi_gif1 = 2130837943;
    public static final int jiqi_gif2 = 2130837944;
    public static final int jiqi_gif3 = 2130837945;
    public static final int jiqi_gif4 = 2130837946;
    public static final int jiqi_gif5 = 2130837947;
    public static final int jiqi_gif6 = 2130837948;
    public static final int jiqi_iccard2_gif0 = 2130837949;
    public static final int jiqi_iccard2_gif1 = 2130837950;
    public static final int jiqi_iccard2_gif2 = 2130837951;
    public static final int jiqi_iccard2_gif3 = 2130837952;
    public static final int jiqi_iccard2_gif4 = 2130837953;
    public static final int jiqi_iccard2_gif5 = 2130837954;
    public static final int jiqi_iccard2_gif6 = 2130837955;
    public static final int jiqi_iccard_gif0 = 2130837956;
    public static final int jiqi_iccard_gif1 = 2130837957;
    public static final int jiqi_iccard_gif2 = 2130837958;
    public static final int jiqi_iccard_gif3 = 2130837959;
    public static final int jiqi_iccard_gif4 = 2130837960;
    public static final int jiqi_iccard_gif5 = 2130837961;
    public static final int jiqi_iccard_gif6 = 2130837962;
    /**
     * jiqi_skb has only four frames (gif0 to gif3), from 2130837963 to 2130837966.
     */
    public static final int jiqi_skb_gif0 = 2130837963;
    public static final int jiqi_skb_gif1 = 2130837964;
    public static final int jiqi_skb_gif2 = 2130837965;
    public static final int jiqi_skb_gif3 = 2130837966;
    public static final int left_arrow1 = 2130837970;
    public static final int left_arrow2 = 2130837971;
    public static final int life = 2130837972;
    public static final int life_up = 2130837973;
    public static final int loading = 2130837976;
    public static final int loadprompt = 2130837977;
    public static final int logo_about = 2130837989;
    public static final int magnifying_glass = 2130837993;
    public static final int main_bkcx = 2130837994;
    public static final int main_cp = 2130837995;
    public static final int main_fjp = 2130837998;
    public static final int main_fjwd = 2130837999;
    public static final int main_ghkdcz = 2130838000;
    public static final int main_grfk = 2130838001;
    public static final int main_grsk = 2130838002;
    public static final int main_hcp = 2130838003;
    public static final int main_hyzz = 2130838004;
    public static final int main_jdyd = 2130838005;
    public static final int main_qbcz = 2130838006;
    public static final int main_shjf_df = 2130838007;
    public static final int main_shjf_rq = 2130838008;
    public static final int main_shjf_sf = 2130838009;
    public static final int main_sjcz = 2130838010;
    public static final int main_sssk = 2130838012;
    public static final int main_tgsc = 2130838013;
    public static final int main_xykhk = 2130838017;
    public static final int main_yecz = 2130838019;
    public static final int main_zhcz = 2130838022;
    public static final int main_zzhk = 2130838023;
    /**
     * The mcr_bticcard series have eight frames, gif0 to gif7. mcr_iccard2 also has eight, while
     * mcr_iccard below stops at gif6 with seven. Frame counts differ between these related sets.
     */
    public static final int mcr_bticcard2_gif0 = 2130838024;
    public static final int mcr_bticcard2_gif1 = 2130838025;
    public static final int mcr_bticcard2_gif2 = 2130838026;
    public static final int mcr_bticcard2_gif3 = 2130838027;
    public static final int mcr_bticcard2_gif4 = 2130838028;
    public static final int mcr_bticcard2_gif5 = 2130838029;
    public static final int mcr_bticcard2_gif6 = 2130838030;
    public static final int mcr_bticcard2_gif7 = 2130838031;
    public static final int mcr_bticcard3_gif0 = 2130838032;
    public static final int mcr_bticcard3_gif1 = 2130838033;
    public static final int mcr_bticcard3_gif2 = 2130838034;
    public static final int mcr_bticcard3_gif3 = 2130838035;
    public static final int mcr_bticcard3_gif4 = 2130838036;
    public static final int mcr_bticcard3_gif5 = 2130838037;
    public static final int mcr_bticcard3_gif6 = 2130838038;
    public static final int mcr_bticcard3_gif7 = 2130838039;
    public static final int mcr_bticcard_gif0 = 2130838040;
    public static final int mcr_bticcard_gif1 = 2130838041;
    public static final int mcr_bticcard_gif2 = 2130838042;
    public static final int mcr_bticcard_gif3 = 2130838043;
    public static final int mcr_bticcard_gif4 = 2130838044;
    public static final int mcr_bticcard_gif5 = 2130838045;
    public static final int mcr_bticcard_gif6 = 2130838046;
    public static final int mcr_bticcard_gif7 = 2130838047;
    public static final int mcr_iccard2_gif0 = 2130838048;
    public static final int mcr_iccard2_gif1 = 2130838049;
    public static final int mcr_iccard2_gif2 = 2130838050;
    public static final int mcr_iccard2_gif3 = 2130838051;
    public static final int mcr_iccard2_gif4 = 2130838052;
    public static final int mcr_iccard2_gif5 = 2130838053;
    public static final int mcr_iccard2_gif6 = 2130838054;
    public static final int mcr_iccard2_gif7 = 2130838055;
    /**
     * mcr_iccard ends at gif6 (2130838062), one frame fewer than mcr_iccard2 just above it.
     */
    public static final int mcr_iccard_gif0 = 2130838056;
    public static final int mcr_iccard_gif1 = 2130838057;
    public static final int mcr_iccard_gif2 = 2130838058;
    public static final int mcr_iccard_gif3 = 2130838059;
    public static final int mcr_iccard_gif4 = 2130838060;
    public static final int mcr_iccard_gif5 = 2130838061;
    public static final int mcr_iccard_gif6 = 2130838062;
    /**
     * The money backgrounds follow name order (100, 300, 50), not amount order. Their values rise
     * in that same name order, so sorting by id does not sort by amount.
     */
    public static final int money100_background1 = 2130838063;
    public static final int money100_background2 = 2130838064;
    public static final int money300_background1 = 2130838065;
    public static final int money300_background2 = 2130838066;
    public static final int money50_background1 = 2130838067;
    public static final int money50_background2 = 2130838068;
    public static final int normal_key_bg = 2130838073;
    public static final int normal_key_hl_bg = 2130838074;
    public static final int not_pitch_on_1 = 2130838075;
    public static final int not_pitch_on_2 = 2130838076;
    /**
     * The pwd_dfb and pwd_skb series each have four frames, gif0 to gif3, with consecutive values
     * from 2130838080 to 2130838087.
     */
    public static final int pwd_dfb_gif0 = 2130838080;
    public static final int pwd_dfb_gif1 = 2130838081;
    public static final int pwd_dfb_gif2 = 2130838082;
    public static final int pwd_dfb_gif3 = 2130838083;
    public static final int pwd_skb_gif0 = 2130838084;
    public static final int pwd_skb_gif1 = 2130838085;
    public static final int pwd_skb_gif2 = 2130838086;
    public static final int pwd_skb_gif3 = 2130838087;
    public static final int qiangoudan_logo = 2130838088;
    public static final int refresh_arrow = 2130838089;
    public static final int repeat_home_bg = 2130838093;
    public static final int repeat_sgin_bg = 2130838094;
    public static final int repeat_sidebar = 2130838095;
    public static final int repeat_sidebar_1 = 2130838096;
    public static final int repeat_sidebar_2 = 2130838097;
    public static final int repeat_sign1_bg = 2130838098;
    public static final int right_arrow1 = 2130838100;
    public static final int sbtn = 2130838101;
    public static final int search1 = 2130838102;
    public static final int search2 = 2130838103;
    public static final int search3 = 2130838104;
    public static final int search4 = 2130838105;
    public static final int search5 = 2130838106;
    public static final int search6 = 2130838107;
    public static final int search_box_edittext_background = 2130838108;
    public static final int select_btn_bg_shape_ffffff_e8e8e8 = 2130838109;
    public static final int select_btn_bg_shape_ffffff_efefef = 2130838110;
    public static final int select_coler_stateful = 2130838111;
    public static final int select_color_999999_ffffff = 2130838112;
    public static final int selectcity_selector_bg = 2130838113;
    public static final int selector_bbpos_connect = 2130838116;
    public static final int selector_btn_dialog_bg_cancel = 2130838117;
    public static final int selector_btn_dialog_bg_confirm = 2130838118;
    public static final int selector_btn_dialog_font_cancel = 2130838119;
    public static final int selector_btn_dialog_font_confirm = 2130838120;
    public static final int selector_button_text_color = 2130838122;
    public static final int selector_calcultator_bt = 2130838123;
    public static final int selector_white_btn = 2130838130;
    public static final int selector_white_down_radius_btn = 2130838131;
    public static final int shape = 2130838133;
    public static final int shape_btn_dialog_cancel = 2130838135;
    public static final int shape_btn_dialog_confirm = 2130838136;
    public static final int shape_btn_main_menu_bg_down = 2130838137;
    public static final int shape_btn_main_menu_bg_down2 = 2130838138;
    public static final int shape_btn_main_menu_bg_up = 2130838139;
    public static final int shape_btn_main_menu_bg_up2 = 2130838140;
    public static final int shape_demo = 2130838143;
    public static final int shape_line = 2130838145;
    public static final int shape_line_489fdc = 2130838146;
    public static final int shape_line_666666_fill_c0c0c0 = 2130838147;
    public static final int shape_line_666666_fill_ffffff = 2130838148;
    public static final int shape_line_666666_fill_transparent = 2130838149;
    public static final int shape_line_727272_fill_ffffff = 2130838150;
    public static final int shape_line_alert = 2130838151;
    public static final int shape_line_badef8 = 2130838152;
    public static final int shape_line_c_e = 2130838153;
    public static final int shape_line_c_f = 2130838155;
    public static final int shape_line_c_yt = 2130838156;
    public static final int shape_line_cccccc_fill_f4f4f4 = 2130838157;
    public static final int shape_line_center = 2130838158;
    public static final int shape_line_dbdbdb_fill_e8e8e8 = 2130838160;
    public static final int shape_line_dbdbdb_fill_ffffff = 2130838161;
    public static final int shape_line_ebebeb_fill_ffffff = 2130838162;
    public static final int shape_line_efefef_fill_ffffff2 = 2130838163;
    public static final int shape_line_f4ce8d = 2130838164;
    public static final int shape_line_f4d091 = 2130838165;
    public static final int shape_line_ffffff_3 = 2130838166;
    public static final int shape_line_ffffff_abd9f9 = 2130838167;
    public static final int shape_line_ffffff_ebebeb = 2130838168;
    public static final int shape_line_ffffff_ebebeb_1 = 2130838169;
    public static final int shape_line_ffffff_ebebeb_2 = 2130838170;
    public static final int shape_line_ffffff_ebebeb_3 = 2130838171;
    public static final int shape_line_ffffff_fill_abd9f9 = 2130838172;
    public static final int shape_line_left = 2130838173;
    public static final int shape_line_right = 2130838175;
    public static final int shape_line_w = 2130838177;
    public static final int shape_line_x_y = 2130838178;
    public static final int shape_line_y_x = 2130838179;
    public static final int shape_line_yt_fill_ffffff = 2130838180;
    public static final int shape_more = 2130838181;
    public static final int shape_pay_keyword = 2130838182;
    public static final int shape_radio_shape = 2130838185;
    public static final int shape_segment_shape = 2130838186;
    public static final int shape_white_down_radius_bg = 2130838187;
    public static final int shape_white_radius_bg = 2130838188;
    public static final int shape_white_up_radius_bg = 2130838191;
    public static final int sild_bg = 2130838196;
    public static final int sild_bg_btn = 2130838197;
    public static final int tip_photo_behind = 2130838203;
    public static final int tip_photo_front = 2130838204;
    public static final int tip_photo_idcardhead = 2130838205;
    public static final int to_camera = 2130838209;
    public static final int transit_anim_dialog_animlist = 2130838222;
    public static final int user = 2130838224;
    public static final int user_up = 2130838225;
    public static final int voucher_banyuan = 2130838226;
    public static final int voucher_bg1 = 2130838227;
    public static final int voucher_bg11 = 2130838228;
    public static final int voucher_bg2 = 2130838229;
    public static final int voucher_xuxian = 2130838230;
    public static final int working = 2130838231;
    public static final int xieyi = 2130838233;
    public static final int yinying = 2130838237;
    public static final int yinying2 = 2130838238;
    public static final int zongjine_bg = 2130838239;
    public static final int zzhk1 = 2130838240;
    /**
     * This is the highest value outside the dr_ block (2130838241). The dr_ and drawable_ block
     * begins one above it, at 2130838242.
     */
    public static final int zzhk2 = 2130838241;
    public static final int home_dot = 2130838304;
    }
    /**
     * Each field is a public static final int, so it is a compile-time constant: any class that reads
     * it gets the number copied into its own bytecode. Changing a value here does not reach classes
     * already compiled against the old one, and a stale copy then names a different view or none. The
     * numbers must match the ids the packaged layouts were built with.
     */
    public static final class id {
  public static final int bottom_1 = 2131493029;
  public static final int btnAboutSoft = 2131492910;
  public static final int btnAccInfo = 2131492896;
  public static final int btnAccRecharge = 2131492897;
  public static final int btnAccWithdraw = 2131492898;
  public static final int btnBeginGuide = 2131492903;
  public static final int btnBuyDevice = 2131492906;
  public static final int btnCalculate = 2131492948;
  /**
   * The three fields ending in _com_lanlador_framework are numbered consecutively: btnCancel at
   * 2131493443, edPwd at 2131493444 and keyboard_view at 2131493445. They sit in one block apart
   * from their unsuffixed near-namesakes.
   */
  public static final int btnCancel_com_lanlador_framework = 2131493443;
  public static final int btnCardIdentity = 2131492888;
  public static final int btnCardMng = 2131492887;
  public static final int btnCashFlowQuery = 2131492899;
  public static final int btnChangeLoginPwd = 2131492900;
  public static final int btnChangePayPwd = 2131492901;
  public static final int btnCheckUpdate = 2131492907;
  public static final int btnCity = 2131493667;
  public static final int btnCompany = 2131493669;
  public static final int btnEwm = 2131493087;
  public static final int btnForgetPW = 2131493346;
  public static final int btnForgetWord = 2131493406;
  public static final int btnGo = 2131493523;
  public static final int btnIdPic = 2131493138;
  public static final int btnLogin = 2131493347;
  public static final int btnLoginout = 2131492893;
  public static final int btnMyPic = 2131493140;
  public static final int btnOrderQuery = 2131492889;
  public static final int btnProvince = 2131493665;
  public static final int btnQuestFeedback = 2131492905;
  public static final int btnRealIden = 2131492884;
  public static final int btnRegister = 2131493348;
  public static final int btnSelectDevice = 2131492908;
  public static final int btnServiceCenter = 2131492904;
  public static final int btnServiceTel = 2131492902;
  public static final int btnSubmit = 2131492940;
  public static final int btnSubmit2 = 2131492934;
  public static final int btnT1 = 2131493260;
  public static final int btnUpdate_com_lanlador_framework = 2131493664;
  public static final int btn_back = 2131493085;
  public static final int btn_js = 2131492979;
  /**
   * The btn_main_* ids are not one run. sjcz, fjp, hcp, shjf_sf, shjf_df, shjf_rq, fjwd, bkcx,
   * ghkdcz, grsk, grfk, zhcz and hyzz are contiguous from 2131493262 to 2131493274. sssk
   * (2131493279) and qbcz (2131493280) come after a gap, and yecx, zzhk and xykhk sit far lower at
   * 2131493206 to 2131493208. Stepping from one btn_main id to the next by adding 1 only holds
   * inside the first run.
   */
  public static final int btn_main_bkcx = 2131493269;
  public static final int btn_main_fjp = 2131493263;
  public static final int btn_main_fjwd = 2131493268;
  public static final int btn_main_ghkdcz = 2131493270;
  public static final int btn_main_grfk = 2131493272;
  public static final int btn_main_grsk = 2131493271;
  public static final int btn_main_hcp = 2131493264;
  public static final int btn_main_hyzz = 2131493274;
  public static final int btn_main_qbcz = 2131493280;
  public static final int btn_main_shjf_df = 2131493266;
  public static final int btn_main_shjf_rq = 2131493267;
  public static final int btn_main_shjf_sf = 2131493265;
  public static final int btn_main_sjcz = 2131493262;
  public static final int btn_main_sssk = 2131493279;
  public static final int btn_main_xykhk = 2131493208;
  public static final int btn_main_yecx = 2131493206;
  public static final int btn_main_zhcz = 2131493273;
  public static final int btn_main_zzhk = 2131493207;
  /**
   * In value order the three dialog buttons run positive (2131493168), neutral (2131493169),
   * negative (2131493170), which is not the order they are listed in.
   */
  public static final int btn_negative = 2131493170;
  public static final int btn_neutral = 2131493169;
  public static final int btn_not_remember = 2131493211;
  public static final int btn_ok = 2131493614;
  public static final int btn_positive = 2131493168;
  public static final int btn_remember = 2131493210;
  /**
   * btn_remember_IC is a separate id (2131493212) from btn_remember (2131493210). btn_not_remember
   * sits between them at 2131493211.
   */
  public static final int btn_remember_IC = 2131493212;
  public static final int btn_rightdel_0 = 2131493125;
  public static final int btn_rightdel_1 = 2131493126;
  public static final int btnfinish = 2131493522;
  public static final int calendar_grid = 2131493369;
  public static final int calendar_view = 2131493171;
  public static final int card_no_index = 2131493221;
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
  public static final int desc = 2131493332;
  public static final int deviceIcon = 2131493330;
  public static final int deviceText = 2131493331;
  public static final int edAdrr = 2131492978;
  public static final int edCode = 2131493176;
  public static final int edID = 2131493499;
  public static final int edIdN = 2131493195;
  public static final int edName = 2131493498;
  /**
   * edOldPW, edPW and edPW2 (2131493150 to 2131493152) are distinct from originPwd, newPwd and
   * newPwdAgain (2131493202 to 2131493204). The two triples are different views, and one set
   * cannot stand in for the other.
   */
  public static final int edOldPW = 2131493150;
  public static final int edPW = 2131493151;
  public static final int edPW2 = 2131493152;
  /**
   * edPassword, edPasswordR and edPassword_1 are three unrelated values (2131492955, 2131493497,
   * 2131492973). They are not a base id plus offsets.
   */
  public static final int edPassword = 2131492955;
  public static final int edPasswordR = 2131493497;
  public static final int edPassword_1 = 2131492973;
  public static final int edPrice = 2131492938;
  public static final int edPwd_com_lanlador_framework = 2131493444;
  public static final int edTel = 2131493174;
  public static final int edTelAreaNumber = 2131493577;
  public static final int edTelNumber = 2131493578;
  public static final int edWk = 2131493107;
  public static final int edYZM = 2131493196;
  public static final int ed_accountID = 2131492944;
  public static final int ed_cardofnumber_1 = 2131493109;
  public static final int ed_cardofnumber_2 = 2131493110;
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
  public static final int edwangId = 2131493680;
  public static final int empty = 2131493306;
  public static final int et_money = 2131493677;
  public static final int et_name = 2131493565;
  public static final int failedCloser = 2131493314;
  public static final int failedLayout = 2131493313;
  public static final int friends_item_alpha_line = 2131493156;
  public static final int gd_colum = 2131493365;
  public static final int group_title = 2131493155;
  public static final int haoshiorder = 2131493642;
  /**
   * The head_* refresh-header ids are contiguous from head_contentLayout (2131493334) to
   * head_lastUpdatedTextView (2131493339). head_contentLayout is the only one without the
   * _com_lanlador_framework suffix.
   */
  public static final int head_arrowImageView_com_lanlador_framework = 2131493336;
  public static final int head_contentLayout = 2131493334;
  public static final int head_gallery = 2131493251;
  public static final int head_lastUpdatedTextView_com_lanlador_framework = 2131493339;
  public static final int head_progressBar_com_lanlador_framework = 2131493337;
  public static final int head_tipsLayout_com_lanlador_framework = 2131493335;
  public static final int head_tipsTextView_com_lanlador_framework = 2131493338;
  public static final int home_body = 2131493253;
  public static final int imgLoadingBase = 2131493513;
  public static final int img_arrive = 2131493015;
  public static final int img_back = 2131492962;
  public static final int img_btn_delete0 = 2131493124;
  public static final int img_city_swap = 2131493017;
  public static final int img_clear = 2131493223;
  public static final int img_code_app = 2131492872;
  public static final int img_code_weixin = 2131492873;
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
  public static final int img_newversion = 2131492866;
  public static final int img_pic = 2131493450;
  public static final int img_rule = 2131493605;
  public static final int img_shijian_compar = 2131493069;
  /**
   * Only some img_ names run in pairs. img_time_change_1/_2 are adjacent (2131493077, 2131493078)
   * and so are img_time_left/right (2131493638, 2131493639), while img_jiantou_1 and img_jiantou_2
   * are five apart (2131493000, 2131493005).
   */
  public static final int img_shuaka = 2131493172;
  public static final int img_sign = 2131493521;
  public static final int img_tag_1 = 2131493564;
  public static final int img_time_change_1 = 2131493077;
  public static final int img_time_change_2 = 2131493078;
  public static final int img_time_left = 2131493638;
  public static final int img_time_right = 2131493639;
  public static final int img_tip = 2131493612;
  public static final int img_yy = 2131493009;
  public static final int isShowPwd = 2131493197;
  public static final int ivIcon = 2131492919;
  public static final int ivIdPic = 2131493139;
  public static final int ivMyPic = 2131493141;
  public static final int ivPos = 2131493216;
  public static final int iv_tel_img = 2131493556;
  /**
   * keyboard_view (2131493083) and keyboard_view_com_lanlador_framework (2131493445) are different
   * ids. A lookup with one will not find a view declared with the other.
   */
  public static final int keyboard_view = 2131493083;
  public static final int keyboard_view_com_lanlador_framework = 2131493445;
  public static final int lRow = 2131493146;
  public static final int layoutWk = 2131493106;
  public static final int lin_add = 2131493671;
  public static final int lin_air = 2131493600;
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
  public static final int lin_text = 2131493236;
  public static final int lin_third = 2131493187;
  public static final int lin_time_order = 2131493067;
  public static final int lin_timeorder = 2131493641;
  public static final int lin_tixian = 2131492922;
  public static final int lin_tel_1 = 2131493555;
  public static final int lin_tel_2 = 2131493558;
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
  public static final int linearLayout = 2131493217;
  public static final int list_banklist = 2131493108;
  public static final int list_tickets = 2131493025;
  public static final int list_zzhk = 2131493167;
  public static final int listview = 2131493119;
  public static final int llPos = 2131493252;
  /**
   * loadmorellay (2131493340), llyLoadMoreBar (2131493341) and llyLoadMoreNull (2131493342) follow
   * directly after the head_* block.
   */
  public static final int llyLoadMoreBar = 2131493341;
  public static final int llyLoadMoreNull = 2131493342;
  public static final int loading_img = 2131493079;
  public static final int loadmorellay = 2131493340;
  public static final int lvCard = 2131493134;
  public static final int lv_personlist = 2131493039;
  public static final int lv_text = 2131493239;
  public static final int lv_voice = 2131493199;
  public static final int moneyorder = 2131493645;
  public static final int myList = 2131493149;
  public static final int myView = 2131493224;
  public static final int newPwd = 2131493203;
  public static final int newPwdAgain = 2131493204;
  public static final int noData = 2131493135;
  public static final int originPwd = 2131493202;
  /**
   * password1 to password6 are consecutive, from 2131493400 to 2131493405. So password1 + (n - 1)
   * yields passwordn for n from 1 to 6, and only within that range; 2131493406 is btnForgetWord.
   */
  public static final int password1 = 2131493400;
  public static final int password2 = 2131493401;
  public static final int password3 = 2131493402;
  public static final int password4 = 2131493403;
  public static final int password5 = 2131493404;
  public static final int password6 = 2131493405;
  public static final int pay_price = 2131492946;
  public static final int pb_loading = 2131493285;
  public static final int public_web_webview = 2131493284;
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
  public static final int rel_tel1 = 2131492868;
  public static final int rel_tel2 = 2131492871;
  public static final int rel_time = 2131493637;
  public static final int rel_timechange = 2131493075;
  public static final int rel_title = 2131493010;
  public static final int rel_version = 2131492864;
  /**
   * The search and connect panels occupy one contiguous block, from searcherLayout at 2131493300
   * to rebind at 2131493315. Each panel pairs a Layout id with a Closer id one higher: result
   * 2131493303/2131493304, connect 2131493308/2131493309, success 2131493311/2131493312 and failed
   * 2131493313/2131493314. The search panel is the exception, with searcherLayout at 2131493300
   * and searchCloser at 2131493301.
   */
  public static final int resultCloser = 2131493304;
  public static final int resultLayout = 2131493303;
  public static final int resultList = 2131493305;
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
  public static final int tvAccountBalance = 2131492943;
  public static final int tvAgreement = 2131493501;
  public static final int tvBegin = 2131493453;
  public static final int tvCard = 2131492952;
  public static final int tvChargetype = 2131493579;
  public static final int tvCity = 2131493668;
  public static final int tvCompany = 2131493670;
  public static final int tvDis = 2131493148;
  public static final int tvEnd = 2131493454;
  public static final int tvFee = 2131493387;
  public static final int tvGet = 2131493082;
  public static final int tvID = 2131492937;
  public static final int tvIdPic = 2131493362;
  public static final int tvMemo = 2131493193;
  public static final int tvName = 2131492912;
  public static final int tvPervalue = 2131493581;
  public static final int tvPhone = 2131492913;
  public static final int tvPosid = 2131493173;
  public static final int tvPrice = 2131492914;
  public static final int tvPrice2 = 2131492915;
  public static final int tvProvince = 2131493666;
  public static final int tvShouxufei = 2131492947;
  public static final int tvSubmit = 2131492932;
  public static final int tvTel = 2131493582;
  public static final int tvTeltype = 2131493580;
  public static final int tvTime = 2131493147;
  public static final int tvType = 2131493386;
  /**
   * The digit ids are not in digit order. tv_1 to tv_9 run from 2131493407 to 2131493415, and tv_0
   * follows at 2131493416, with tv_del after it at 2131493417. Thus tv_1 + (d - 1) gives the id
   * for digits 1 to 9, but digit 0 is tv_9 + 1, not tv_1 - 1.
   */
  public static final int tv_0 = 2131493416;
  public static final int tv_1 = 2131493407;
  public static final int tv_2 = 2131493408;
  public static final int tv_3 = 2131493409;
  public static final int tv_4 = 2131493410;
  public static final int tv_5 = 2131493411;
  public static final int tv_6 = 2131493412;
  public static final int tv_7 = 2131493413;
  public static final int tv_8 = 2131493414;
  public static final int tv_9 = 2131493415;
  public static final int tv_Invalid = 2131492945;
  /**
   * Java names are case-sensitive, so tv_Name (2131492879) and tv_name (2131493127) are separate
   * ids. The same holds for tv_idCard/tv_idcard and tv_cardNo/tv_cardno, and the two must not be
   * swapped.
   */
  public static final int tv_Name = 2131492879;
  public static final int tv_aa = 2131493256;
  public static final int tv_account = 2131492956;
  public static final int tv_addchengke = 2131493037;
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
  public static final int tv_bankname = 2131492986;
  public static final int tv_bb = 2131493257;
  public static final int tv_branch = 2131493165;
  public static final int tv_buy = 2131493133;
  public static final int tv_cangweiandzhekou = 2131493597;
  public static final int tv_cangyong = 2131493123;
  /**
   * tv_cardNo, tv_card_no and tv_cardno differ only in case and underscores but carry three
   * values: 2131493192, 2131493518 and 2131493222.
   */
  public static final int tv_cardNo = 2131493192;
  public static final int tv_card_no = 2131493518;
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
  /**
   * The tv_detail_N ids are not evenly spaced. They are 2131493050, 2131493052, 2131493055 and
   * 2131493057, so no fixed step reaches the next one.
   */
  public static final int tv_detailed = 2131493662;
  /**
   * tv_deviceN and lin_typeN share suffixes 1, 2, 4, 5 and 6 with no 3. The values are not in
   * suffix order either: lin_type6 (2131493536) and tv_device6 (2131493537) come before lin_type1
   * (2131493539).
   */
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
  public static final int tv_goweek = 2131493655;
  /**
   * tv_idCard (2131493128) and tv_idcard (2131493116) are distinct constants despite the
   * near-identical names.
   */
  public static final int tv_idCard = 2131493128;
  public static final int tv_idcard = 2131493116;
  public static final int tv_idtype = 2131493549;
  public static final int tv_jiage_left = 2131493424;
  public static final int tv_jiage_middle = 2131493429;
  public static final int tv_jiage_right = 2131493434;
  public static final int tv_jijian = 2131493602;
  public static final int tv_jipiaojia = 2131493601;
  public static final int tv_katou = 2131492916;
  public static final int tv_lianxiname = 2131493049;
  public static final int tv_lianxiren = 2131493022;
  public static final int tv_loadingMsg = 2131493679;
  public static final int tv_maohao = 2131492923;
  public static final int tv_maohao1 = 2131493447;
  public static final int tv_message = 2131493080;
  public static final int tv_money = 2131492927;
  public static final int tv_name = 2131493127;
  public static final int tv_null = 2131493026;
  public static final int tv_number = 2131493675;
  public static final int tv_ok = 2131493226;
  public static final int tv_orderno = 2131493516;
  public static final int tv_owner = 2131493674;
  public static final int tv_payment = 2131492928;
  public static final int tv_paymoney = 2131493117;
  public static final int tv_phone = 2131493377;
  public static final int tv_piaojia = 2131493599;
  public static final int tv_planetype = 2131493596;
  public static final int tv_posId = 2131493517;
  public static final int tv_price = 2131492992;
  public static final int tv_qqnumber = 2131493452;
  public static final int tv_ranyoufei = 2131493603;
  public static final int tv_select = 2131492982;
  public static final int tv_selectbank = 2131492985;
  public static final int tv_sf = 2131493528;
  public static final int tv_shoufeidanwei = 2131493673;
  public static final int tv_shouxu = 2131493113;
  public static final int tv_shouxufei = 2131492953;
  public static final int tv_single = 2131493658;
  public static final int tv_speciesname = 2131493661;
  public static final int tv_status = 2131493136;
  public static final int tv_sub = 2131492951;
  public static final int tv_subject = 2131493520;
  public static final int tv_submit_order = 2131493031;
  public static final int tv_successpay = 2131492920;
  public static final int tv_tag_2 = 2131493566;
  /**
   * tv_tel, tv_tel1, tv_tel2, tv_tel_1 and tv_tel_2 are five separate values. tv_tel1/tv_tel2 are
   * consecutive (2131493572, 2131493573), but tv_tel_1 and tv_tel_2 are two apart (2131493557,
   * 2131493559), because iv_tel_img and lin_tel_2 are numbered around them.
   */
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
  public static final int tv_totalprices = 2131493043;
  public static final int tv_triantype = 2131493631;
  public static final int tv_type = 2131493449;
  public static final int tv_type_airticket_1 = 2131493001;
  public static final int tv_type_airticket_2 = 2131493006;
  public static final int tv_type_name = 2131493648;
  public static final int tv_typeofair = 2131492997;
  public static final int tv_user = 2131493567;
  public static final int tv_version = 2131492867;
  public static final int tv_week = 2131493585;
  public static final int tv_xinzeng = 2131493122;
  public static final int tv_yang = 2131493042;
  public static final int tv_zongjine = 2131493030;
  public static final int two_line_left = 2131493070;
  public static final int two_line_right = 2131493074;
  public static final int updatemessage = 2131493663;
  public static final int voiceVerify = 2131493201;
  public static final int voice_tip = 2131493200;
  public static final int tvMyPic = 2131493776;
  public static final int tv_tag = 2131493777;
  public static final int tv_remark = 2131493778;
    }
    /**
     * Constant layout resource IDs for this package, one per layout file, in the Android R-class form.
     * Each value must match the ID the packaged resource table holds under the same name. If they
     * differ, inflating a layout by one of these fields loads a different layout or fails to find it.
     */
    public static final class layout {
    /**
     * The values rise by name in alphabetical order and share one high-order base, 2130903040
     * (0x7F030000). The low part is the layout's index, so this entry is 2130903041 - 2130903040 =
     * 1.
     */
    public final static int about_soft_com_lanlador_framework_pay = 2130903041;
    /**
     * Numbers are skipped, here index 2 between 1 and 3. Those indexes belong to layouts with no
     * field in this class. A new field must not take one of those numbers, because a number
     * identifies exactly one layout.
     */
    public final static int account_center_com_lanlador_framework_pay = 2130903043;
    public final static int account_info_com_lanlador_framework_pay = 2130903045;
    public final static int account_recharge_com_lanlador_framework_pay = 2130903047;
    public final static int account_transfer_com_lanlador_framework_pay = 2130903048;
    public final static int account_withdraw_com_lanlador_framework_pay = 2130903050;
    public final static int account_withdraw_order_com_lanlador_framework_pay = 2130903051;
    public final static int accout_pay_com_lanlador_framework_pay = 2130903052;
    public final static int add_bankcard_com_lanlador_framework_pay = 2130903055;
    public final static int airticket_batch_item_com_lanlador_framework_pay = 2130903057;
    public final static int airticket_batch_item_item_com_lanlador_framework_pay = 2130903058;
    public final static int airticket_condition_com_lanlador_framework_pay = 2130903059;
    public final static int airticket_item_com_lanlador_framework_pay = 2130903060;
    public final static int airticket_list_com_lanlador_framework_pay = 2130903061;
    public final static int airticket_order_com_lanlador_framework_pay = 2130903062;
    public final static int airticket_order_confirm_com_lanlador_framework_pay = 2130903063;
    public final static int airticket_sortbar_com_lanlador_framework_pay = 2130903064;
    /**
     * Entries ending in _com_lanlador_framework rather than _com_lanlador_framework_pay share the same
     * numbering sequence. The suffix is part of the resource name, so a field must keep its suffix
     * exactly as written to resolve.
     */
    public final static int anim_dialog_com_lanlador_framework = 2130903065;
    public final static int balance_query_com_lanlador_framework_pay = 2130903066;
    public final static int balance_query_result_com_lanlador_framework_pay = 2130903067;
    public final static int bank_list_com_lanlador_framework_pay = 2130903069;
    public final static int bankcard_transfer_com_lanlador_framework_pay = 2130903070;
    public final static int bankcard_transfer_order_com_lanlador_framework_pay = 2130903071;
    public final static int binded_bankcard_com_lanlador_framework_pay = 2130903072;
    public final static int blade_view_com_lanlador_framework = 2130903073;
    public final static int boarding_person_com_lanlador_framework_pay = 2130903074;
    public final static int boarding_person_item_com_lanlador_framework_pay = 2130903075;
    public final static int card_identity_list_com_lanlador_framework_pay = 2130903077;
    public final static int card_identity_list_item_com_lanlador_framework_pay = 2130903078;
    public final static int card_identity_photo_com_lanlador_framework_pay = 2130903079;
    public final static int card_validation_com_lanlador_framework_pay = 2130903082;
    /**
     * The suffix here is _com_lanlador_frame_pay, which differs from its neighbours. The field name
     * must stay spelled as the resource file name is spelled, because lookup goes by that exact
     * name.
     */
    public final static int cash_flow_query_item_com_lanlador_frame_pay = 2130903083;
    public final static int cash_flow_query_result_com_lanlador_framework_pay = 2130903084;
    public final static int change_pwd_com_lanlador_framework_pay = 2130903085;
    public final static int change_pwds_com_lanlador_framework_pay = 2130903086;
    public final static int city_item_com_lanlador_framework_pay = 2130903087;
    public final static int city_list_com_lanlador_framework_pay = 2130903088;
    public final static int city_list_item_com_lanlador_framework_pay = 2130903089;
    public final static int common_getfund_bankcard_item_com_lanlador_framework_pay = 2130903090;
    public final static int common_getfund_bankcard_list_com_lanlador_framework_pay = 2130903091;
    public final static int confirm_dialog_com_lanlador_framework = 2130903092;
    public final static int date_calendar_com_lanlador_framework_pay = 2130903093;
    public final static int device_active_com_lanlador_framework_pay = 2130903094;
    public final static int device_active_confirm_com_lanlador_framework_pay = 2130903095;
    public final static int device_active_result_com_lanlador_framework_pay = 2130903096;
    public final static int device_active_verify_com_lanlador_framework_pay = 2130903097;
    public final static int edit_boarding_person_com_lanlador_framework_pay = 2130903100;
    public final static int edit_link_person_com_lanlador_framework_pay = 2130903101;
    public final static int editform_item_com_lanlador_framework_pay = 2130903102;
    public final static int forget_pwd_com_lanlador_framework_pay = 2130903106;
    public final static int forget_pwd_reset_com_lanlador_framework_pay = 2130903107;
    /**
     * Fields without the framework suffix, such as this one and the layout_* entries below, follow
     * the same alphabetical order and the same ID base as the rest.
     */
    public final static int fragment_changepwd = 2130903108;
    public final static int hand_sign_com_lanlador_framework_pay = 2130903114;
    public final static int history_binded_bankcard_item_com_lanlador_framework_pay = 2130903116;
    public final static int home_com_lanlador_framework_pay = 2130903118;
    public final static int home_fav_item_com_lanlador_framework_pay = 2130903120;
    public final static int home_head_adv_com_lanlador_framework_pay = 2130903121;
    public final static int home_head_adv_dot_com_lanlador_framework_pay = 2130903122;
    public final static int home_life_pay_tab_page_com_lanlador_framework_pay = 2130903123;
    public final static int home_prsn_finance_tab_page_com_lanlador_framework_pay = 2130903126;
    public final static int home_text_adv_com_lanlador_framework_pay = 2130903128;
    public final static int layout_aicscan_dialog = 2130903135;
    public final static int layout_bbposscan_dialog = 2130903137;
    public final static int layout_bluetooth_item = 2130903138;
    public final static int layout_radio_button_item = 2130903139;
    public final static int listview_scroll_head_com_lanlador_framework = 2130903140;
    public final static int load_more_footer_com_lanlador_framework_pay = 2130903141;
    public final static int load_null_footer20_com_lanlador_framework_pay = 2130903142;
    public final static int login_user_com_lanlador_framework_pay = 2130903144;
    public final static int module_fav_com_lanlador_framework_pay = 2130903147;
    public final static int module_fav_item_com_lanlador_framework_pay = 2130903149;
    public final static int month_com_lanlador_framework = 2130903150;
    public final static int more_com_lanlador_framework_pay = 2130903153;
    public final static int order_query_item_com_lanlador_framework_pay = 2130903155;
    public final static int order_query_result_com_lanlador_framework_pay = 2130903156;
    public final static int pay_keyboard_layout = 2130903157;
    public final static int pay_order_pwd_confirm_com_lanlador_framework_pay = 2130903158;
    public final static int person_item_com_lanlador_framework_pay = 2130903159;
    public final static int phone_recharge_com_lanlador_framework_pay = 2130903160;
    public final static int phone_recharge_order_com_lanlador_framework_pay = 2130903161;
    public final static int pin_dialog_com_lanlador_framework = 2130903162;
    public final static int proc_result_com_lanlador_framework_pay = 2130903163;
    public final static int prsn_get_fund_com_lanlador_framework_pay = 2130903165;
    public final static int prsn_pay_fund_com_lanlador_framework_pay = 2130903167;
    public final static int public_image_com_lanlador_framework_pay = 2130903168;
    public final static int public_web_com_lanlador_framework_pay = 2130903169;
    public final static int qqcoin_charge_com_lanlador_framework_pay = 2130903170;
    public final static int qqcoin_charge_order_com_lanlador_framework_pay = 2130903171;
    public final static int query_condition_com_lanlador_framework_pay = 2130903172;
    public final static int quick_prsn_get_fund_com_lanlador_framework_pay = 2130903173;
    public final static int real_identity_auth_com_lanlador_framework_pay = 2130903176;
    public final static int reg_acc_com_lanlador_framework_pay = 2130903180;
    public final static int reg_acc_verify_com_lanlador_framework_pay = 2130903181;
    public final static int repay_credit_bankcard_item_com_lanlador_framework_pay = 2130903184;
    public final static int repay_credit_com_lanlador_framework_pay = 2130903185;
    public final static int repay_credit_order_com_lanlador_framework_pay = 2130903186;
    public final static int root_com_lanlador_framework_pay = 2130903188;
    public final static int sale_slip_com_lanlador_framework_pay = 2130903189;
    public final static int search_box_com_lanlador_framework_pay = 2130903190;
    public final static int seek_device_com_lanlador_framework_pay = 2130903191;
    public final static int select_bank_item_com_lanlador_framework_pay = 2130903192;
    public final static int select_bankcard_info_com_lanlador_framework_pay = 2130903193;
    public final static int select_device_type_com_lanlador_framework_pay = 2130903196;
    public final static int select_edit_text_com_lanlador_framework_pay = 2130903197;
    public final static int selectdate_com_lanlador_framework_pay = 2130903198;
    public final static int service_tel_com_lanlador_framework_pay = 2130903201;
    public final static int sign_show_com_lanlador_framework_pay = 2130903203;
    public final static int single_edit_text_com_lanlador_framework_pay = 2130903205;
    public final static int spinner_item_com_lanlador_framework_pay = 2130903208;
    public final static int submit_bankcard_com_lanlador_framework_pay = 2130903209;
    public final static int superbankcard_transfer_com_lanlador_framework_pay = 2130903211;
    public final static int superbankcard_transfer_order_com_lanlador_framework_pay = 2130903212;
    public final static int swipe_pay_com_lanlador_framework_pay = 2130903213;
    public final static int tel_charge_com_lanlador_framework_pay = 2130903214;
    public final static int tel_charge_order_com_lanlador_framework_pay = 2130903215;
    public final static int ticket_item_com_lanlador_framework_pay = 2130903216;
    public final static int tip_photo_behind_com_lanlador_framework_pay = 2130903218;
    public final static int tip_photo_front_com_lanlador_framework_pay = 2130903219;
    public final static int tip_photo_idcardhead_com_lanlador_framework_pay = 2130903220;
    public final static int tip_remember_vaildcard_com_lanlador_framework_pay = 2130903221;
    public final static int titile_center_font_com_lanlador_framework_pay = 2130903223;
    public final static int titile_left_font_com_lanlador_framework_pay = 2130903224;
    public final static int train_ticket_batch_item_com_lanlador_framework_pay = 2130903227;
    public final static int trainticket_batch_item_item_com_lanlador_framework_pay = 2130903228;
    public final static int trainticket_condition_com_lanlador_framework_pay = 2130903229;
    public final static int trainticket_list_com_lanlador_framework_pay = 2130903230;
    public final static int trainticket_order_com_lanlador_framework_pay = 2130903231;
    public final static int trainticket_order_confirm_com_lanlador_framework_pay = 2130903232;
    public final static int trainticket_type_filter_com_lanlador_framework_pay = 2130903233;
    public final static int travel_go_back_city_com_lanlador_framework_pay = 2130903234;
    public final static int travel_go_back_date_com_lanlador_framework_pay = 2130903235;
    public final static int travel_go_back_tab_com_lanlador_framework_pay = 2130903236;
    public final static int two_lines1_com_lanlador_framework_pay = 2130903237;
    public final static int two_lines2_com_lanlador_framework_pay = 2130903238;
    public final static int unpay_order_com_lanlador_framework_pay = 2130903239;
    public final static int upd_dialog_com_lanlador_framework = 2130903240;
    public final static int utilities_pay_com_lanlador_framework_pay = 2130903241;
    public final static int utilities_pay_order_com_lanlador_framework_pay = 2130903242;
    public final static int utilities_unit_item_com_lanlador_framework_pay = 2130903243;
    public final static int utilities_unit_list_com_lanlador_framework_pay = 2130903244;
    public final static int wait_dialog_com_lanlador_framework = 2130903245;
    public final static int wang_coin_recharge_com_lanlador_framework_pay = 2130903246;
    /**
     * This is the last and highest index, 2130903247 - 2130903040 = 207. A layout added later
     * after this name in sort order would get a number above it.
     */
    public final static int week_com_lanlador_framework = 2130903247;
    }
    /**
     * Localized text strings.
     */
    public static final class string {
    /**
     * Each constant is a resource ID packed as 0x7f090097: the top byte 0x7f is the application
     * package, the next byte 0x09 is the string type, and the low 16 bits are the entry index
     * within that type. Values must match the compiled resource table exactly, so changing one by
     * hand points the lookup at a different string or at none.
     */
    public static final int demand_tel1 = 0x7f090097;

    public static final int demand_tel2 = 0x7f090098;

    /**
     * IDs are not listed in ascending order, so nearness in this file says nothing about nearness
     * in the table. This entry is 0x7f0900c0 while the next one down is 0x7f0900bd; any code that
     * walks a range of IDs must use the numbers themselves, not the order of the fields.
     */
    public static final int beats_audio_com_lanlador_framework_pay = 0x7f0900c0;

    public static final int dobly_digital_plus_com_lanlador_framework_pay = 0x7f0900bd;

    public static final int mi_sound_com_lanlador_framework_pay = 0x7f0900bc;

    public static final int please_disable_com_lanlador_framework_pay = 0x7f0900be;

    public static final int please_enable_com_lanlador_framework_pay = 0x7f0900bf;

    /**
     * The suffix on these names is part of the identifier as generated and has to stay spelled the
     * same way wherever the field is referenced, including any lookup that builds a name string at
     * run time.
     */
    public static final int RunningAutoConfig_com_lanlador_framework_pay = 0x7f0900c1;

    public static final int UseDefaultSettings_com_lanlador_framework_pay = 0x7f0900c2;

    public static final int AutoConfigSucc_com_lanlador_framework_pay = 0x7f0900c3;

    public static final int AutoConfigFail_com_lanlador_framework_pay = 0x7f0900c4;

    public static final int AutoConfigSettings_com_lanlador_framework_pay = 0x7f0900c5;

    public static final int PhoneNotSupported_com_lanlador_framework_pay = 0x7f0900c6;

    /**
     * Fields without the suffix, like this one, are separate entries with their own indices and
     * share the same 0x7f09 prefix, so both naming styles resolve through the same string table.
     */
    public static final int quick_getfund_tip = 0x7f0900c7;

    public static final int quick_getfund_go_valid = 0x7f0900c8;

    public static final int quick_getfund_go_trade = 0x7f0900c9;

    public static final int upload_merchantInfo = 0x7f0900ca;

    public static final int upload_merchantInfo_fail = 0x7f0900cb;

    public static final int advice_getfundcard = 0x7f0900b3;

    /**
     * Numbered groups such as these card entries run in consecutive order, 0x7f09009b to
     * 0x7f09009d. A loop that adds an offset to the first ID only holds while the generated
     * numbering keeps them contiguous, so check the numbers again after resources change.
     */
    public static final int card_1_com_lanlador_framework_pay = 0x7f09009b;

    public static final int card_2_com_lanlador_framework_pay = 0x7f09009c;

    public static final int card_3_com_lanlador_framework_pay = 0x7f09009d;

    /**
     * The four amount entries run from 0x7f0900a0 to 0x7f0900a3 with no gaps, under the same
     * contiguity rule as the card entries.
     */
    public static final int amount_1_com_lanlador_framework_pay = 0x7f0900a0;

    public static final int amount_2_com_lanlador_framework_pay = 0x7f0900a1;

    public static final int amount_3_com_lanlador_framework_pay = 0x7f0900a2;

    public static final int amount_4_com_lanlador_framework_pay = 0x7f0900a3;

    public static final int enableSwipeButtonText_com_lanlador_framework_pay = 0x7f09009e;

    public static final int getKsnButtonText_com_lanlador_framework_pay = 0x7f09009f;

    public static final int txxz1_com_lanlador_framework_pay = 0x7f0900a4;

    public static final int txxz2_com_lanlador_framework_pay = 0x7f0900a5;

    public static final int agreeair1_com_lanlador_framework_pay = 0x7f0900a6;

    public static final int agreeair2_com_lanlador_framework_pay = 0x7f0900a7;

    public static final int agreeair3_com_lanlador_framework_pay = 0x7f0900a8;

    public static final int agreeair4_com_lanlador_framework_pay = 0x7f0900a9;

    public static final int agreeair5_com_lanlador_framework_pay = 0x7f0900aa;

    public static final int agreetran1_com_lanlador_framework_pay = 0x7f0900ab;

    public static final int agreetran2_com_lanlador_framework_pay = 0x7f0900ac;

    public static final int agreetran3_com_lanlador_framework_pay = 0x7f0900ad;

    public static final int agreetran4_com_lanlador_framework_pay = 0x7f0900ae;

    public static final int agreetran5_com_lanlador_framework_pay = 0x7f0900af;

    public static final int agreetran6_com_lanlador_framework_pay = 0x7f0900b0;

    /**
     * The eight demand entries take indices 0x8f to 0x96 in order. The unsuffixed demand_tel1 and
     * demand_tel2 follow straight on at 0x97 and 0x98.
     */
    public static final int demand_1_com_lanlador_framework_pay = 0x7f09008f;

    public static final int demand_2_com_lanlador_framework_pay = 0x7f090090;

    public static final int demand_3_com_lanlador_framework_pay = 0x7f090091;

    public static final int demand_4_com_lanlador_framework_pay = 0x7f090092;

    public static final int demand_5_com_lanlador_framework_pay = 0x7f090093;

    public static final int demand_6_com_lanlador_framework_pay = 0x7f090094;

    public static final int demand_7_com_lanlador_framework_pay = 0x7f090095;

    public static final int demand_8_com_lanlador_framework_pay = 0x7f090096;

    public static final int successpay_com_lanlador_framework_pay = 0x7f090099;

    public static final int failpay_com_lanlador_framework_pay = 0x7f09009a;

    public static final int grjr_com_lanlador_framework_pay = 0x7f09008b;

    public static final int bmfw_com_lanlador_framework_pay = 0x7f09008c;

    public static final int qxlm_com_lanlador_framework_pay = 0x7f09008e;

    public static final int grzx_com_lanlador_framework_pay = 0x7f09008d;

    public static final int qgd_com_lanlador_framework_pay = 0x7f09008a;

    public static final int nbcxf_com_lanlador_framework_pay = 0x7f090089;

    public static final int jyje_com_lanlador_framework_pay = 0x7f090086;

    public static final int jysj_com_lanlador_framework_pay = 0x7f090087;

    public static final int add_fav_com_lanlador_framework_pay = 0x7f090085;

    public static final int ddxx_com_lanlador_framework_pay = 0x7f090088;

    /**
     * The indices in this file are not all distinct in meaning; only the full 32-bit value
     * identifies a string. The lowest index here is 0x7f090000 for app_name, and the highest is
     * 0x7f0900cb.
     */
    public static final int cyxyk_com_lanlador_framework_pay = 0x7f090048;

    public static final int kexuan_com_lanlador_framework_pay = 0x7f090084;

    public static final int bitian_com_lanlador_framework_pay = 0x7f090083;

    public static final int cyskf_com_lanlador_framework_pay = 0x7f090047;

    public static final int editdengjiren_com_lanlador_framework_pay = 0x7f09007f;

    public static final int newdengjiren_com_lanlador_framework_pay = 0x7f090080;

    public static final int editlianxiren_com_lanlador_framework_pay = 0x7f090081;

    public static final int newlianxiren_com_lanlador_framework_pay = 0x7f090082;

    public static final int inworking_com_lanlador_framework_pay = 0x7f0900b2;

    public static final int repair_system_com_lanlador_framework_pay = 0x7f0900b1;

    public static final int more_com_lanlador_framework_pay = 0x7f09004c;

    public static final int queren_com_lanlador_framework_pay = 0x7f09007d;

    public static final int queding_com_lanlador_framework_pay = 0x7f09007e;

    public static final int next_com_lanlador_framework_pay = 0x7f09007c;

    public static final int submitpay_com_lanlador_framework_pay = 0x7f09007b;

    public static final int blanceresult_com_lanlador_framework_pay = 0x7f09007a;

    public static final int accountpay_com_lanlador_framework_pay = 0x7f090070;

    public static final int cswpierpay_com_lanlador_framework_pay = 0x7f090071;

    public static final int cswpiergetnumber_com_lanlador_framework_pay = 0x7f090079;

    public static final int selectbank_com_lanlador_framework_pay = 0x7f090074;

    public static final int selectpro_com_lanlador_framework_pay = 0x7f090075;

    public static final int selectcity_com_lanlador_framework_pay = 0x7f090076;

    public static final int selectprofession_com_lanlador_framework_pay = 0x7f090077;

    public static final int querenbangding_com_lanlador_framework_pay = 0x7f090078;

    public static final int changyperson_com_lanlador_framework_pay = 0x7f090056;

    public static final int addperson_com_lanlador_framework_pay = 0x7f090052;

    /**
     * Fields ending in _1 carry the next index after their base name, for example 0x7f090056 then
     * 0x7f090057. They are still independent strings, though, and can hold different text.
     */
    public static final int changyperson_1_com_lanlador_framework_pay = 0x7f090057;

    public static final int addperson_1_com_lanlador_framework_pay = 0x7f090053;

    public static final int xinzendjr_com_lanlador_framework_pay = 0x7f090054;

    public static final int xinzendjr_1_com_lanlador_framework_pay = 0x7f090055;

    public static final int repaymentofcard_com_lanlador_framework_pay = 0x7f090058;

    public static final int about_com_lanlador_framework_pay = 0x7f09004b;

    public static final int chargercall_com_lanlador_framework_pay = 0x7f09004a;

    public static final int jiaofeixiangqing_com_lanlador_framework_pay = 0x7f09004d;

    public static final int orderdetail_com_lanlador_framework_pay = 0x7f09004e;

    public static final int orderdetail_1_com_lanlador_framework_pay = 0x7f09004f;

    public static final int airticket_order_com_lanlador_framework_pay = 0x7f090051;

    public static final int trianorder_com_lanlador_framework_pay = 0x7f090050;

    public static final int xinzenlxr_com_lanlador_framework_pay = 0x7f09005d;

    public static final int xuanqulianxir_com_lanlador_framework_pay = 0x7f09005c;

    public static final int cangyonglxr_com_lanlador_framework_pay = 0x7f09005e;

    public static final int trian_order_com_lanlador_framework_pay = 0x7f09005b;

    public static final int hkxq_com_lanlador_framework_pay = 0x7f09005a;

    public static final int zzhk_com_lanlador_framework_pay = 0x7f090059;

    public static final int yuechax_com_lanlador_framework_pay = 0x7f090072;

    public static final int cardmanage_com_lanlador_framework_pay = 0x7f090073;

    public static final int fancheng_com_lanlador_framework_pay = 0x7f09006f;

    public static final int single_ticket_com_lanlador_framework_pay = 0x7f090064;

    public static final int double_ticket_com_lanlador_framework_pay = 0x7f090065;

    public static final int shousuo_com_lanlador_framework_pay = 0x7f090068;

    public static final int tijiao_com_lanlador_framework_pay = 0x7f09006a;

    public static final int go_date_com_lanlador_framework_pay = 0x7f090066;

    public static final int arrive_date_com_lanlador_framework_pay = 0x7f090067;

    public static final int wancheng_com_lanlador_framework_pay = 0x7f090069;

    public static final int submit_order_com_lanlador_framework_pay = 0x7f090063;

    public static final int allprice_com_lanlador_framework_pay = 0x7f090062;

    public static final int ticketprice_com_lanlador_framework_pay = 0x7f09005f;

    public static final int oilcost_com_lanlador_framework_pay = 0x7f090061;

    public static final int jijian_com_lanlador_framework_pay = 0x7f090060;

    public static final int registuser_com_lanlador_framework_pay = 0x7f09003c;

    public static final int lookingfor_password_com_lanlador_framework_pay = 0x7f09003d;

    public static final int telnum_com_lanlador_framework_pay = 0x7f09003e;

    public static final int password_com_lanlador_framework_pay = 0x7f090040;

    public static final int repeatpassword_com_lanlador_framework_pay = 0x7f090041;

    public static final int reguestofpassword_com_lanlador_framework_pay = 0x7f090042;

    public static final int username_com_lanlador_framework_pay = 0x7f090043;

    public static final int identity_com_lanlador_framework_pay = 0x7f090044;

    public static final int verify_com_lanlador_framework_pay = 0x7f090045;

    public static final int chkname_com_lanlador_framework_pay = 0x7f090046;

    public static final int termsofservice_com_lanlador_framework_pay = 0x7f090049;

    /**
     * These are compile-time constants, so code that uses them gets the value copied in when it is
     * compiled. Regenerating this class without recompiling its callers leaves those callers
     * holding the old numbers.
     */
    public static final int cancel_com_lanlador_framework_pay = 0x7f09000c;

    public static final int edtelnumb_com_lanlador_framework_pay = 0x7f09003f;

    public static final int city_hint_com_lanlador_framework_pay = 0x7f09006d;

    public static final int arrivecity_com_lanlador_framework_pay = 0x7f09006c;

    public static final int gocity_com_lanlador_framework_pay = 0x7f09006b;

    /**
     * The devtype entries sit together at 0x7f0900b4 to 0x7f0900bb, with the numbered variants
     * placed before the plain ones.
     */
    public static final int devtype_icswiper1 = 0x7f0900b4;

    public static final int devtype_swiper1 = 0x7f0900b5;

    public static final int devtype_swiper2 = 0x7f0900b6;

    public static final int devtype_dfb1 = 0x7f0900b7;

    public static final int devtype_skb1 = 0x7f0900b8;

    public static final int devtype_icswiper = 0x7f0900b9;

    public static final int devtype_dfb = 0x7f0900ba;

    public static final int devtype_skb = 0x7f0900bb;

    public static final int qucheng_com_lanlador_framework_pay = 0x7f09006e;

    public static final int loading_com_lanlador_framework_pay = 0x7f09000f;

    public static final int load_fail_com_lanlador_framework_pay = 0x7f090010;

    public static final int network_anomalies_com_lanlador_framework_pay = 0x7f090011;

    public static final int forget_password_com_lanlador_framework_pay = 0x7f090012;

    public static final int upload_image_chooser_com_lanlador_framework_pay = 0x7f090013;

    public static final int upload_image_large_com_lanlador_framework_pay = 0x7f090014;

    public static final int smrz_upload_com_lanlador_framework_pay = 0x7f090016;

    public static final int upload_image_file_error_com_lanlador_framework_pay = 0x7f090015;

    public static final int labelText_com_lanlador_framework_pay = 0x7f090017;

    public static final int formatIDLabelText_com_lanlador_framework_pay = 0x7f090018;

    public static final int macLabelText_com_lanlador_framework_pay = 0x7f090019;

    public static final int masekdPANLabelText_com_lanlador_framework_pay = 0x7f09001a;

    public static final int expiryDateLabelText_com_lanlador_framework_pay = 0x7f09001b;

    public static final int ksnLabelText_com_lanlador_framework_pay = 0x7f09001c;

    public static final int randomNumberLabelText_com_lanlador_framework_pay = 0x7f090021;

    public static final int encTracksLabelText_com_lanlador_framework_pay = 0x7f090022;

    public static final int track1LengthLabelText_com_lanlador_framework_pay = 0x7f09001e;

    public static final int track2LengthLabelText_com_lanlador_framework_pay = 0x7f09001f;

    public static final int track3LengthLabelText_com_lanlador_framework_pay = 0x7f090020;

    public static final int cardHolderLabelText_com_lanlador_framework_pay = 0x7f09001d;

    public static final int tracksLabelText_com_lanlador_framework_pay = 0x7f090023;

    public static final int GetKsnCompleted_com_lanlador_framework_pay = 0x7f090024;

    public static final int ReadingKsnData_com_lanlador_framework_pay = 0x7f090025;

    public static final int DecodeCompleted_com_lanlador_framework_pay = 0x7f090026;

    public static final int ReadingCardData_com_lanlador_framework_pay = 0x7f090027;

    public static final int BadSwipe_com_lanlador_framework_pay = 0x7f090028;

    public static final int CRCError_com_lanlador_framework_pay = 0x7f090029;

    public static final int CommunicationError_com_lanlador_framework_pay = 0x7f09002a;

    public static final int UnknownDecodeError_com_lanlador_framework_pay = 0x7f09002b;

    public static final int Interrupted_com_lanlador_framework_pay = 0x7f09002c;

    public static final int Timeout_com_lanlador_framework_pay = 0x7f09002d;

    public static final int shuaka_com_lanlador_framework_pay = 0x7f09002e;

    public static final int shuakaqi_com_lanlador_framework_pay = 0x7f09002f;

    public static final int WaitingForDevice_com_lanlador_framework_pay = 0x7f090031;

    public static final int DecodingCardData_com_lanlador_framework_pay = 0x7f090032;

    public static final int CSwiperPlugged_com_lanlador_framework_pay = 0x7f090033;

    public static final int CSwiperUnplugged_com_lanlador_framework_pay = 0x7f090034;

    public static final int STOP_com_lanlador_framework_pay = 0x7f090035;

    public static final int CSwiperIsDetected_com_lanlador_framework_pay = 0x7f090036;

    public static final int CSwiperIsNotDetected_com_lanlador_framework_pay = 0x7f090037;

    public static final int Uploading_com_lanlador_framework_pay = 0x7f090038;

    public static final int IncomingCallDetected_com_lanlador_framework_pay = 0x7f090039;

    public static final int UploadCompleted_com_lanlador_framework_pay = 0x7f09003a;

    public static final int UploadFailed_com_lanlador_framework_pay = 0x7f09003b;

    public static final int WaitingCardSwipe_com_lanlador_framework_pay = 0x7f090030;

    /**
     * The entries at indices 0x00 through 0x0e are the start of the string type block. Entry 0x0c
     * is cancel, listed further up in this file, which fills the gap among these.
     */
    public static final int app_name = 0x7f090000;

    public static final int downloadapk = 0x7f090002;

    public static final int company_name = 0x7f090003;

    public static final int update_prompt_com_lanlador_framework_pay = 0x7f090005;

    public static final int logout_prompt_com_lanlador_framework_pay = 0x7f090007;

    public static final int prompt_com_lanlador_framework_pay = 0x7f090006;

    public static final int bluetooch_dev_list = 0x7f090001;

    public static final int exit_prompt_com_lanlador_framework_pay = 0x7f090008;

    public static final int exit_com_lanlador_framework_pay = 0x7f090009;

    public static final int go_setup_com_lanlador_framework_pay = 0x7f09000d;

    public static final int ignore_com_lanlador_framework_pay = 0x7f09000e;

    public static final int confirm_com_lanlador_framework_pay = 0x7f09000b;

    public static final int goon_com_lanlador_framework_pay = 0x7f09000a;

    public static final int item_title_com_lanlador_framework_pay = 0x7f090004;
    }
    /**
     * Style resource IDs. Every value shares the high bytes 0x7f06, so 0x7f060017 is entry 0x17 of the
     * same type. Values must stay unique within this class, because a lookup by ID returns whichever
     * style owns it.
     */
    public static final class style {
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
    /**
     * Attribute arrays and the indices into them. Each index names a position in its array, so the
     * array order and the index values must change together.
     */
    public static final class styleable {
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
    public static final class xml {
  /**
   * Written in decimal, unlike the other files. 2131034112 is 0x7f050000: type 0x05, entry 0.
   */
  public static final int symbols_com_lanlador_framework=2131034112;
    }
}
