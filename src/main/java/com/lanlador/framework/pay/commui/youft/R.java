package com.lanlador.framework.pay.commui.youft;

public final class R {
    /**
     * Each constant is an Android resource ID for an animation. Because these fields are static final
     * ints, javac copies the values into the code that uses them. If a value changes here, any caller
     * compiled against the old value still carries the old number until it is rebuilt.
     */
    public static final class anim {
    /**
     * The values follow the packed 0xPPTTEEEE layout. 2130968576 is 0x7F040000: package 0x7F, type
     * 0x04, entry 0. Each next animation adds one to the entry.
     */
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

    /**
     * This class holds only constants. The public constructor has no state to set up.
     */
    public anim() {
    }
    }
    /**
     * The string-array resource ID. 2131361792 is 0x7F0A0000, entry 0 of its type, like the other IDs
     * in this package.
     */
    public static final class array {
    public static final int idtype_com_lanlador_framework_pay = 2131361792;

    public array() {
    }
    }
    /**
     * Attribute IDs are not listed in numeric order. border_width (…974) sits below border_color
     * (…975). Any code that depends on ID order has to sort by value, not by the order of the fields
     * here.
     */
    public static final class attr {
    public static final int border_color = 2130771975;
    public static final int border_overlay = 2130771976;
    public static final int border_width = 2130771974;
    /**
     * The state_* IDs count up from 0x7F010000 (2130771968), with selectable first. A drawable
     * state array reads these values as plain ints.
     */
    public static final int state_current_month_com_lanlador_framework = 2130771969;
    public static final int state_range_first_com_lanlador_framework = 2130771971;
    public static final int state_range_last_com_lanlador_framework = 2130771973;
    public static final int state_range_middle_com_lanlador_framework = 2130771972;
    public static final int state_selectable_com_lanlador_framework = 2130771968;
    public static final int state_today_com_lanlador_framework = 2130771970;

    public attr() {
    }
    }
    /**
     * Color resource IDs, all in the block from 0x7F070000 (2131165184 is se_transparent, entry 0).
     * The names are resource names and do not guarantee the color they point to. For example, c_ffffff
     * and se_ffffff are two separate entries (2131165211 and 2131165185). A value taken from one
     * cannot stand in for the other.
     */
    public static final class color {
    public static final int back = 2131165218;
    public static final int bggrey = 2131165360;
    public static final int black = 2131165204;
    public static final int blackLight = 2131165205;
    public static final int blue = 2131165215;
    /**
     * Fields are listed by name, not by ID. For example, c_000000 is 2131165353 while c_14b98c is
     * 2131165238. The IDs are not contiguous in this order, so no code should walk them by adding
     * to a base.
     */
    public static final int c_000000 = 2131165353;
    public static final int c_14b98c = 2131165238;
    public static final int c_2695d3 = 2131165234;
    public static final int c_2c99d2 = 2131165237;
    public static final int c_333333 = 2131165210;
    public static final int c_46555c = 2131165239;
    public static final int c_50000000 = 2131165201;
    /**
     * Short names such as c_a to c_z and c_aa to c_am are separate resources. Their IDs are close
     * together but not in a strict order: c_ak (…340) comes after c_am (…338).
     */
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
    /**
     * calendar_text_selector has the highest ID in this block (2131165375). Being a color resource
     * ID says nothing about whether it resolves to a single color or a state list.
     */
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
    public static final int linegrey = 2131165358;
    public static final int press_white = 2131165207;
    public static final int radio_button_press_color = 2131165356;
    public static final int radio_button_selected_color = 2131165354;
    public static final int radio_button_unselected_color = 2131165355;
    public static final int radio_stroke_color = 2131165357;
    public static final int red = 2131165214;
    /**
     * The se_ group shares the same type block as the entries above it. Names that differ only in
     * case, such as se_DBDBDB, keep their case and must be referenced exactly as written.
     */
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
    /**
     * se_ffffff (2131165185) is entry 1, directly after se_transparent at entry 0.
     */
    public static final int se_ffffff = 2131165185;
    public static final int se_transparent = 2131165184;
    public static final int se_unchecked = 2131165202;
    public static final int textclor = 2131165219;
    public static final int textgrey = 2131165359;
    public static final int top_title = 2131165216;
    public static final int white = 2131165203;

    /**
     * This class holds only constants. The public constructor has no state to set up.
     */
    public color() {
    }
    }
    /**
     * Dimension IDs from 0x7F080000 (2131230720). anim_width (…725) is one below anim_height (…726),
     * even though height is listed first.
     */
    public static final class dimen {
    public static final int anim_height = 2131230726;
    public static final int anim_width = 2131230725;
    public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 2131230720;
    public static final int calendar_month_title_bottommargin_com_lanlador_framework = 2131230722;
    public static final int calendar_month_topmargin_com_lanlador_framework = 2131230721;
    public static final int calendar_text_medium_com_lanlador_framework = 2131230723;
    public static final int calendar_text_small_com_lanlador_framework = 2131230724;

    public dimen() {
    }
    }
    /**
     * Integer IDs for drawable resources, one constant per name. Each value has to match the ID that
     * the packaged resource table gives that name. If a number is changed by hand, or a name is added
     * here without a matching resource, lookups fail or load a different image. Code should refer to
     * these names rather than copying the numbers, because the values can shift whenever the resource
     * set changes.
     */
    public static final class drawable {
  /**
   * Values increase with the names but are not contiguous, and gaps appear throughout. Code must
   * not compute a neighbouring drawable by adding an offset to one of these IDs. For example,
   * anim_1 is 2130837514 and anim_8 is 2130837521, so that run happens to be consecutive, but
   * a_to_yf at 2130837504 is ten below anim_1, not one.
   */
  public static final int a_to_yf = 2130837504;
  /**
   * The numbered frames anim_1 through anim_8 hold consecutive IDs here. That adjacency is not
   * guaranteed if resources are added or removed, so any frame sequence should list the constants
   * by name.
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
  public static final int card_dfb_gif0 = 2130837636;
  public static final int card_dfb_gif1 = 2130837637;
  public static final int card_dfb_gif2 = 2130837638;
  public static final int card_dfb_gif3 = 2130837639;
  public static final int card_dfb_gif4 = 2130837640;
  public static final int card_dfb_gif5 = 2130837641;
  public static final int card_dfb_gif6 = 2130837642;
  /**
   * Each gif0 to gif6 group, such as card_gif0 to card_gif6, currently spans seven consecutive
   * IDs. Only the named constants are stable references. The IDs of the first and last frames do
   * not define the frames in between.
   */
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
  public static final int card_skb_gif0 = 2130837656;
  public static final int card_skb_gif1 = 2130837657;
  public static final int card_skb_gif2 = 2130837658;
  public static final int card_skb_gif3 = 2130837659;
  public static final int card_skb_gif4 = 2130837660;
  public static final int card_skb_gif5 = 2130837661;
  public static final int card_skb_gif6 = 2130837662;
  public static final int cards_arrow = 2130837663;
  public static final int cards_rzsb = 2130837664;
  public static final int cards_shz = 2130837665;
  public static final int cards_wrz = 2130837666;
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
  public static final int d0_h = 2130837691;
  public static final int d0_n = 2130837692;
  public static final int dot_orange = 2130837694;
  public static final int dotted_line = 2130837695;
  /**
   * From here on, IDs no longer follow the alphabetical order of the names. drawable_ffffff is
   * 2130838244, while dr_f4f9fd and dr_489fdc further down are lower, at 2130838242 and
   * 2130838243. Sorting these constants by value will not give the order they are declared in.
   */
  public static final int drawable_ffffff = 2130838244;
  public static final int drawable_F0F0DC = 2130838245;
  public static final int drawable_E8E8E8 = 2130838246;
  public static final int dr_ffffff = 2130838247;
  public static final int dr_c1e1f8 = 2130838248;
  public static final int dr_fafafa = 2130838249;
  public static final int dr_f4f4f4 = 2130838250;
  public static final int dr_dbdbdb = 2130838251;
  public static final int dr_f4e3c4 = 2130838252;
  public static final int dr_d4d4d4 = 2130838253;
  public static final int dr_e3e3e3 = 2130838254;
  public static final int dr_yt = 2130838255;
  public static final int dr_efefef = 2130838256;
  public static final int dr_999999 = 2130838257;
  /**
   * These two IDs are lower than every dr_ and drawable_ entry above them. Any check that assumes
   * a block of colour drawables starts at drawable_ffffff would leave them out.
   */
  public static final int dr_f4f9fd = 2130838242;
  public static final int dr_489fdc = 2130838243;
  /**
   * Past the colour-drawable block, values drop back into the earlier sequence. e_to_yf, at
   * 2130837697, sits between dotted_line at 2130837695 and fengexian at 2130837701. This shows
   * that each ID is fixed by its resource entry, not by where the constant appears in this file.
   */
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
   * The jiqi_ groups have uneven lengths. jiqi_bticcard_gif has 0 to 4, jiqi_dfb_gif has 0 to 3,
   * jiqi_gif starts at 1 rather than 0, and jiqi_skb_gif has 0 to 3. Frame lists built from these
   * names need to be written out per group.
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
  public static final int jiqi_skb_gif0 = 2130837963;
  public static final int jiqi_skb_gif1 = 2130837964;
  public static final int jiqi_skb_gif2 = 2130837965;
  public static final int jiqi_skb_gif3 = 2130837966;
  public static final int keyboard_delete = 2130837969;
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
   * The mcr_ groups run from gif0 to gif7, eight frames, while the matching ic_ and jiqi_ groups
   * stop earlier. A loop shared across these prefixes cannot assume they all have the same frame
   * count.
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
  public static final int mcr_iccard_gif0 = 2130838056;
  public static final int mcr_iccard_gif1 = 2130838057;
  public static final int mcr_iccard_gif2 = 2130838058;
  public static final int mcr_iccard_gif3 = 2130838059;
  public static final int mcr_iccard_gif4 = 2130838060;
  public static final int mcr_iccard_gif5 = 2130838061;
  public static final int mcr_iccard_gif6 = 2130838062;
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
  public static final int shape_line_c_e2 = 2130838154;
  public static final int shape_line_c_f = 2130838155;
  public static final int shape_line_c_yt = 2130838156;
  public static final int shape_line_cccccc_fill_f4f4f4 = 2130838157;
  public static final int shape_line_center = 2130838158;
  public static final int shape_line_center2 = 2130838159;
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
  public static final int shape_line_left2 = 2130838174;
  public static final int shape_line_right = 2130838175;
  public static final int shape_line_right2 = 2130838176;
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
  public static final int t1_h = 2130838201;
  public static final int t1_n = 2130838202;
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
  public static final int zzhk2 = 2130838241;
    }
    /**
     * Holds the view ID constants for this package in the Android resource-ID form 0xPPTTEEEE: package
     * byte, type byte, then a 16-bit entry index. Each value has to match the entry in the compiled
     * resource table that the layouts were built against. A hand-edited value makes lookups such as
     * findViewById return null or a different view, without any compile error.
     */
    public static final class id {

    /**
     * The class exists only as a holder of static constants, so nothing needs an instance.
     */
    public id()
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
    /**
     * cal_waittime is an integer resource ID at 0x7F0B0000 (2131427328). The wait value itself must be
     * read through Resources. This constant is only its handle.
     */
    public static final class integer {
    public static final int cal_waittime = 2131427328;

    public integer() {
    }
    }
    /**
     * Layout IDs in the 0x7F03xxxx range. The first one shown, 2130903041, is 0x7F030001, entry 1.
     */
    public static final class layout {
    /**
     * The numbers skip entries, for example 2130903041 to 2130903043. The missing entries belong
     * to layouts not listed in this class. That means a count of these fields is not the number of
     * layouts in the type.
     */
    public static final int about_soft_com_lanlador_framework_pay = 2130903041;
    public static final int account_center_com_lanlador_framework_pay = 2130903043;
    /**
     * The _youft layouts have their own IDs, separate from the base names they resemble. For
     * example, account_center is 2130903043 and account_center…youft is 2130903044. Switching a
     * screen between them means changing which constant is passed.
     */
    public static final int account_center_com_lanlador_framework_pay_youft = 2130903044;
    public static final int account_info_com_lanlador_framework_pay = 2130903045;
    public static final int account_recharge_com_lanlador_framework_pay = 2130903047;
    public static final int account_transfer_com_lanlador_framework_pay = 2130903048;
    public static final int account_withdraw_com_lanlador_framework_pay = 2130903050;
    public static final int account_withdraw_order_com_lanlador_framework_pay = 2130903051;
    public static final int accout_pay_com_lanlador_framework_pay = 2130903052;
    public static final int add_bankcard_com_lanlador_framework_pay = 2130903055;
    public static final int airticket_batch_item_com_lanlador_framework_pay = 2130903057;
    public static final int airticket_batch_item_item_com_lanlador_framework_pay = 2130903058;
    public static final int airticket_condition_com_lanlador_framework_pay = 2130903059;
    public static final int airticket_item_com_lanlador_framework_pay = 2130903060;
    public static final int airticket_list_com_lanlador_framework_pay = 2130903061;
    public static final int airticket_order_com_lanlador_framework_pay = 2130903062;
    public static final int airticket_order_confirm_com_lanlador_framework_pay = 2130903063;
    public static final int airticket_sortbar_com_lanlador_framework_pay = 2130903064;
    public static final int anim_dialog_com_lanlador_framework = 2130903065;
    public static final int balance_query_com_lanlador_framework_pay = 2130903066;
    public static final int balance_query_result_com_lanlador_framework_pay = 2130903067;
    public static final int bank_list_com_lanlador_framework_pay = 2130903069;
    public static final int bankcard_transfer_com_lanlador_framework_pay = 2130903070;
    public static final int bankcard_transfer_order_com_lanlador_framework_pay = 2130903071;
    public static final int binded_bankcard_com_lanlador_framework_pay = 2130903072;
    public static final int blade_view_com_lanlador_framework = 2130903073;
    public static final int boarding_person_com_lanlador_framework_pay = 2130903074;
    public static final int boarding_person_item_com_lanlador_framework_pay = 2130903075;
    public static final int card_identity_list_com_lanlador_framework_pay = 2130903077;
    public static final int card_identity_list_item_com_lanlador_framework_pay = 2130903078;
    public static final int card_identity_photo_com_lanlador_framework_pay = 2130903079;
    public static final int card_no_identity_list_com_lanlador_framework_pay_youft = 2130903080;
    public static final int card_no_identity_list_item_com_lanlador_framework_pay = 2130903081;
    public static final int card_validation_com_lanlador_framework_pay = 2130903082;
    /**
     * This name uses "frame" instead of "framework" and has to be referenced exactly as it
     * appears.
     */
    public static final int cash_flow_query_item_com_lanlador_frame_pay = 2130903083;
    public static final int cash_flow_query_result_com_lanlador_framework_pay = 2130903084;
    public static final int change_pwd_com_lanlador_framework_pay = 2130903085;
    public static final int change_pwds_com_lanlador_framework_pay = 2130903086;
    public static final int city_item_com_lanlador_framework_pay = 2130903087;
    public static final int city_list_com_lanlador_framework_pay = 2130903088;
    public static final int city_list_item_com_lanlador_framework_pay = 2130903089;
    public static final int common_getfund_bankcard_item_com_lanlador_framework_pay = 2130903090;
    public static final int common_getfund_bankcard_list_com_lanlador_framework_pay = 2130903091;
    public static final int confirm_dialog_com_lanlador_framework = 2130903092;
    public static final int date_calendar_com_lanlador_framework_pay = 2130903093;
    public static final int device_active_com_lanlador_framework_pay = 2130903094;
    public static final int device_active_confirm_com_lanlador_framework_pay = 2130903095;
    public static final int device_active_result_com_lanlador_framework_pay = 2130903096;
    public static final int device_active_verify_com_lanlador_framework_pay = 2130903097;
    public static final int edit_boarding_person_com_lanlador_framework_pay = 2130903100;
    public static final int edit_link_person_com_lanlador_framework_pay = 2130903101;
    public static final int editform_item_com_lanlador_framework_pay = 2130903102;
    public static final int face_to_face_single_get_fund_pay = 2130903104;
    public static final int forget_pwd_com_lanlador_framework_pay = 2130903106;
    public static final int forget_pwd_reset_com_lanlador_framework_pay = 2130903107;
    /**
     * fragment_changepwd (2130903108) is a layout ID distinct from change_pwd (…085) and
     * change_pwds (…086).
     */
    public static final int fragment_changepwd = 2130903108;
    public static final int hand_sign_com_lanlador_framework_pay = 2130903114;
    public static final int history_binded_bankcard_item_com_lanlador_framework_pay = 2130903116;
    public static final int home_com_lanlador_framework_pay = 2130903118;
    public static final int home_fav_item_com_lanlador_framework_pay = 2130903120;
    public static final int home_head_adv_com_lanlador_framework_pay = 2130903121;
    public static final int home_head_adv_dot_com_lanlador_framework_pay = 2130903122;
    public static final int home_life_pay_tab_page_com_lanlador_framework_pay = 2130903123;
    public static final int home_prsn_finance_tab_page_com_lanlador_framework_pay = 2130903126;
    public static final int home_text_adv_com_lanlador_framework_pay = 2130903128;
    public static final int layout_aicscan_dialog = 2130903135;
    public static final int layout_bbposscan_dialog = 2130903137;
    public static final int layout_bluetooth_item = 2130903138;
    public static final int layout_radio_button_item = 2130903139;
    public static final int listview_scroll_head_com_lanlador_framework = 2130903140;
    public static final int load_more_footer_com_lanlador_framework_pay = 2130903141;
    public static final int load_null_footer20_com_lanlador_framework_pay = 2130903142;
    public static final int login_user_com_lanlador_framework_pay = 2130903144;
    public static final int merchantauth_com_lanlador_framework_pay_youft = 2130903145;
    public static final int module_fav_com_lanlador_framework_pay = 2130903147;
    public static final int module_fav_item_com_lanlador_framework_pay = 2130903149;
    public static final int month_com_lanlador_framework = 2130903150;
    public static final int more_com_lanlador_framework_pay = 2130903153;
    public static final int new_zhengxin_vaild_com_lanlador_framework_pay_youft = 2130903154;
    public static final int order_query_item_com_lanlador_framework_pay = 2130903155;
    public static final int order_query_result_com_lanlador_framework_pay = 2130903156;
    public static final int pay_keyboard_layout = 2130903157;
    public static final int pay_order_pwd_confirm_com_lanlador_framework_pay = 2130903158;
    public static final int person_item_com_lanlador_framework_pay = 2130903159;
    public static final int phone_recharge_com_lanlador_framework_pay = 2130903160;
    public static final int phone_recharge_order_com_lanlador_framework_pay = 2130903161;
    public static final int pin_dialog_com_lanlador_framework = 2130903162;
    public static final int proc_result_com_lanlador_framework_pay = 2130903163;
    public static final int prsn_get_fund_com_lanlador_framework_pay = 2130903165;
    public static final int prsn_get_fund_com_lanlador_framework_pay_youft = 2130903166;
    public static final int prsn_pay_fund_com_lanlador_framework_pay = 2130903167;
    public static final int public_image_com_lanlador_framework_pay = 2130903168;
    public static final int public_web_com_lanlador_framework_pay = 2130903169;
    public static final int qqcoin_charge_com_lanlador_framework_pay = 2130903170;
    public static final int qqcoin_charge_order_com_lanlador_framework_pay = 2130903171;
    public static final int query_condition_com_lanlador_framework_pay = 2130903172;
    public static final int quick_prsn_get_fund_com_lanlador_framework_pay = 2130903173;
    public static final int quick_prsn_get_fund_com_lanlador_framework_pay_youft = 2130903174;
    public static final int real_identity_auth_com_lanlador_framework_pay = 2130903176;
    public static final int recharge_com_lanlador_framework_pay_youft = 2130903179;
    public static final int reg_acc_com_lanlador_framework_pay = 2130903180;
    public static final int reg_acc_verify_com_lanlador_framework_pay = 2130903181;
    public static final int repay_credit_bankcard_item_com_lanlador_framework_pay = 2130903184;
    public static final int repay_credit_com_lanlador_framework_pay = 2130903185;
    public static final int repay_credit_order_com_lanlador_framework_pay = 2130903186;
    public static final int root_com_lanlador_framework_pay = 2130903188;
    public static final int sale_slip_com_lanlador_framework_pay = 2130903189;
    public static final int search_box_com_lanlador_framework_pay = 2130903190;
    public static final int seek_device_com_lanlador_framework_pay = 2130903191;
    public static final int select_bank_item_com_lanlador_framework_pay = 2130903192;
    public static final int select_bankcard_info_com_lanlador_framework_pay = 2130903193;
    public static final int select_device_type_com_lanlador_framework_pay = 2130903196;
    public static final int select_edit_text_com_lanlador_framework_pay = 2130903197;
    public static final int selectdate_com_lanlador_framework_pay = 2130903198;
    public static final int service_tel_com_lanlador_framework_pay = 2130903201;
    public static final int sign_show_com_lanlador_framework_pay = 2130903203;
    public static final int simple_prsn_get_fund_com_lanlador_framework_pay_youft = 2130903204;
    public static final int single_edit_text_com_lanlador_framework_pay = 2130903205;
    public static final int single_prsn_get_fund_com_lanlador_framework_pay_youft = 2130903206;
    public static final int single_quick_prsn_get_fund_com_lanlador_framework_pay_youft = 2130903207;
    public static final int spinner_item_com_lanlador_framework_pay = 2130903208;
    public static final int submit_bankcard_com_lanlador_framework_pay = 2130903209;
    public static final int superbankcard_transfer_com_lanlador_framework_pay = 2130903211;
    public static final int superbankcard_transfer_order_com_lanlador_framework_pay = 2130903212;
    public static final int swipe_pay_com_lanlador_framework_pay = 2130903213;
    public static final int tel_charge_com_lanlador_framework_pay = 2130903214;
    public static final int tel_charge_order_com_lanlador_framework_pay = 2130903215;
    public static final int ticket_item_com_lanlador_framework_pay = 2130903216;
    public static final int tip_photo_behind_com_lanlador_framework_pay = 2130903218;
    public static final int tip_photo_front_com_lanlador_framework_pay = 2130903219;
    public static final int tip_photo_idcardhead_com_lanlador_framework_pay = 2130903220;
    public static final int tip_remember_vaildcard_com_lanlador_framework_pay = 2130903221;
    /**
     * The spelling "titile" is part of the resource name, and callers must use it as written.
     */
    public static final int titile_center_font_com_lanlador_framework_pay = 2130903223;
    public static final int titile_left_font_com_lanlador_framework_pay = 2130903224;
    public static final int total_prsn_get_fund_com_lanlador_framework_pay_youft = 2130903226;
    public static final int train_ticket_batch_item_com_lanlador_framework_pay = 2130903227;
    public static final int trainticket_batch_item_item_com_lanlador_framework_pay = 2130903228;
    public static final int trainticket_condition_com_lanlador_framework_pay = 2130903229;
    public static final int trainticket_list_com_lanlador_framework_pay = 2130903230;
    public static final int trainticket_order_com_lanlador_framework_pay = 2130903231;
    public static final int trainticket_order_confirm_com_lanlador_framework_pay = 2130903232;
    public static final int trainticket_type_filter_com_lanlador_framework_pay = 2130903233;
    public static final int travel_go_back_city_com_lanlador_framework_pay = 2130903234;
    public static final int travel_go_back_date_com_lanlador_framework_pay = 2130903235;
    public static final int travel_go_back_tab_com_lanlador_framework_pay = 2130903236;
    public static final int two_lines1_com_lanlador_framework_pay = 2130903237;
    public static final int two_lines2_com_lanlador_framework_pay = 2130903238;
    public static final int unpay_order_com_lanlador_framework_pay = 2130903239;
    public static final int upd_dialog_com_lanlador_framework = 2130903240;
    public static final int utilities_pay_com_lanlador_framework_pay = 2130903241;
    public static final int utilities_pay_order_com_lanlador_framework_pay = 2130903242;
    public static final int utilities_unit_item_com_lanlador_framework_pay = 2130903243;
    public static final int utilities_unit_list_com_lanlador_framework_pay = 2130903244;
    public static final int wait_dialog_com_lanlador_framework = 2130903245;
    public static final int wang_coin_recharge_com_lanlador_framework_pay = 2130903246;
    public static final int week_com_lanlador_framework = 2130903247;
    public static final int withdraw_com_lanlador_framework_pay_youft = 2130903248;
    public static final int zhengxin_vaild_com_lanlador_framework_pay_youft = 2130903249;

    /**
     * This class holds only constants. The public constructor has no state to set up.
     */
    public layout() {
    }
    }
    /**
     * Resource IDs for string entries, in the Android aapt layout 0xPPTTEEEE: PP is the package (0x7f
     * is the app's own package), TT is the type (0x09 is strings here), and EEEE is the entry index.
     * For example, 0x7f09002e splits into package 0x7f, type 0x09 and entry 0x002e, which is 46. Every
     * value must match the compiled resource table shipped with the APK. A mismatch makes getString()
     * either resolve to a different string or throw Resources.NotFoundException.
     */
    public static final class string {
    /**
     * Fields are not declared in ID order, and the code does not rely on any order. Lookups go by
     * value only, so reordering the declarations is harmless. Renumbering any of them is not.
     */
    public static final int bluetooch_dev_list = 0x7f090001;
    public static final int downloadapk = 0x7f090002;
    public static final int company_name = 0x7f090003;
    public static final int item_title_com_lanlador_framework_pay = 0x7f090004;
    /**
     * Entry 0 of the string type. It is declared after entries 1 to 4, which shows the declaration
     * order carries no meaning.
     */
    public static final int app_name = 0x7f090000;
    public static final int update_prompt_com_lanlador_framework_pay = 0x7f090005;
    public static final int prompt_com_lanlador_framework_pay = 0x7f090006;
    public static final int logout_prompt_com_lanlador_framework_pay = 0x7f090007;
    public static final int exit_prompt_com_lanlador_framework_pay = 0x7f090008;
    public static final int exit_com_lanlador_framework_pay = 0x7f090009;
    /**
     * Entries 0x0a to 0x0c fall between this field and exit_com_lanlador_framework_pay. They are
     * declared further down, at cancel, goon and confirm. Each index within the 0x7f09 range must
     * be used by exactly one field.
     */
    public static final int go_setup_com_lanlador_framework_pay = 0x7f09000d;
    public static final int ignore_com_lanlador_framework_pay = 0x7f09000e;
    public static final int loading_com_lanlador_framework_pay = 0x7f09000f;
    public static final int load_fail_com_lanlador_framework_pay = 0x7f090010;
    public static final int upload_image_large_com_lanlador_framework_pay = 0x7f090014;
    public static final int upload_image_chooser_com_lanlador_framework_pay = 0x7f090013;
    public static final int upload_image_file_error_com_lanlador_framework_pay = 0x7f090015;
    public static final int smrz_upload_com_lanlador_framework_pay = 0x7f090016;
    public static final int labelText_com_lanlador_framework_pay = 0x7f090017;
    public static final int formatIDLabelText_com_lanlador_framework_pay = 0x7f090018;
    public static final int macLabelText_com_lanlador_framework_pay = 0x7f090019;
    public static final int masekdPANLabelText_com_lanlador_framework_pay = 0x7f09001a;
    public static final int expiryDateLabelText_com_lanlador_framework_pay = 0x7f09001b;
    public static final int ksnLabelText_com_lanlador_framework_pay = 0x7f09001c;
    public static final int cardHolderLabelText_com_lanlador_framework_pay = 0x7f09001d;
    public static final int track1LengthLabelText_com_lanlador_framework_pay = 0x7f09001e;
    public static final int track2LengthLabelText_com_lanlador_framework_pay = 0x7f09001f;
    public static final int track3LengthLabelText_com_lanlador_framework_pay = 0x7f090020;
    public static final int randomNumberLabelText_com_lanlador_framework_pay = 0x7f090021;
    public static final int encTracksLabelText_com_lanlador_framework_pay = 0x7f090022;
    public static final int tracksLabelText_com_lanlador_framework_pay = 0x7f090023;
    /**
     * This field and the next run in descending ID order (0x31, then 0x30). Entries 0x24 to 0x27
     * appear much later in the file. Don't assume neighbouring fields have neighbouring IDs.
     */
    public static final int WaitingForDevice_com_lanlador_framework_pay = 0x7f090031;
    public static final int WaitingCardSwipe_com_lanlador_framework_pay = 0x7f090030;
    public static final int BadSwipe_com_lanlador_framework_pay = 0x7f090028;
    public static final int CRCError_com_lanlador_framework_pay = 0x7f090029;
    public static final int CommunicationError_com_lanlador_framework_pay = 0x7f09002a;
    public static final int UnknownDecodeError_com_lanlador_framework_pay = 0x7f09002b;
    public static final int Interrupted_com_lanlador_framework_pay = 0x7f09002c;
    public static final int Timeout_com_lanlador_framework_pay = 0x7f09002d;
    public static final int shuaka_com_lanlador_framework_pay = 0x7f09002e;
    public static final int shuakaqi_com_lanlador_framework_pay = 0x7f09002f;
    public static final int DecodingCardData_com_lanlador_framework_pay = 0x7f090032;
    public static final int CSwiperPlugged_com_lanlador_framework_pay = 0x7f090033;
    public static final int CSwiperUnplugged_com_lanlador_framework_pay = 0x7f090034;
    public static final int STOP_com_lanlador_framework_pay = 0x7f090035;
    public static final int CSwiperIsDetected_com_lanlador_framework_pay = 0x7f090036;
    public static final int CSwiperIsNotDetected_com_lanlador_framework_pay = 0x7f090037;
    /**
     * Entries 0x79 and 0x71 sit far apart from their neighbours' values. When adding a string,
     * read the next free index from the resource table, not from the position in this file.
     */
    public static final int cswpiergetnumber_com_lanlador_framework_pay = 0x7f090079;
    public static final int cswpierpay_com_lanlador_framework_pay = 0x7f090071;
    public static final int IncomingCallDetected_com_lanlador_framework_pay = 0x7f090039;
    public static final int Uploading_com_lanlador_framework_pay = 0x7f090038;
    public static final int UploadCompleted_com_lanlador_framework_pay = 0x7f09003a;
    public static final int UploadFailed_com_lanlador_framework_pay = 0x7f09003b;
    public static final int ReadingKsnData_com_lanlador_framework_pay = 0x7f090025;
    public static final int GetKsnCompleted_com_lanlador_framework_pay = 0x7f090024;
    public static final int DecodeCompleted_com_lanlador_framework_pay = 0x7f090026;
    public static final int ReadingCardData_com_lanlador_framework_pay = 0x7f090027;
    public static final int network_anomalies_com_lanlador_framework_pay = 0x7f090011;
    public static final int cancel_com_lanlador_framework_pay = 0x7f09000c;
    public static final int goon_com_lanlador_framework_pay = 0x7f09000a;
    public static final int confirm_com_lanlador_framework_pay = 0x7f09000b;
    public static final int forget_password_com_lanlador_framework_pay = 0x7f090012;
    public static final int lookingfor_password_com_lanlador_framework_pay = 0x7f09003d;
    public static final int registuser_com_lanlador_framework_pay = 0x7f09003c;
    public static final int password_com_lanlador_framework_pay = 0x7f090040;
    public static final int repeatpassword_com_lanlador_framework_pay = 0x7f090041;
    public static final int reguestofpassword_com_lanlador_framework_pay = 0x7f090042;
    public static final int username_com_lanlador_framework_pay = 0x7f090043;
    public static final int identity_com_lanlador_framework_pay = 0x7f090044;
    public static final int verify_com_lanlador_framework_pay = 0x7f090045;
    public static final int chkname_com_lanlador_framework_pay = 0x7f090046;
    public static final int cyskf_com_lanlador_framework_pay = 0x7f090047;
    public static final int cyxyk_com_lanlador_framework_pay = 0x7f090048;
    public static final int termsofservice_com_lanlador_framework_pay = 0x7f090049;
    public static final int chargercall_com_lanlador_framework_pay = 0x7f09004a;
    public static final int more_com_lanlador_framework_pay = 0x7f09004c;
    public static final int about_com_lanlador_framework_pay = 0x7f09004b;
    public static final int jiaofeixiangqing_com_lanlador_framework_pay = 0x7f09004d;
    public static final int orderdetail_com_lanlador_framework_pay = 0x7f09004e;
    public static final int orderdetail_1_com_lanlador_framework_pay = 0x7f09004f;
    public static final int trianorder_com_lanlador_framework_pay = 0x7f090050;
    public static final int airticket_order_com_lanlador_framework_pay = 0x7f090051;
    public static final int addperson_com_lanlador_framework_pay = 0x7f090052;
    public static final int addperson_1_com_lanlador_framework_pay = 0x7f090053;
    public static final int xinzendjr_com_lanlador_framework_pay = 0x7f090054;
    public static final int xinzendjr_1_com_lanlador_framework_pay = 0x7f090055;
    public static final int changyperson_com_lanlador_framework_pay = 0x7f090056;
    public static final int changyperson_1_com_lanlador_framework_pay = 0x7f090057;
    public static final int repaymentofcard_com_lanlador_framework_pay = 0x7f090058;
    public static final int zzhk_com_lanlador_framework_pay = 0x7f090059;
    public static final int trian_order_com_lanlador_framework_pay = 0x7f09005b;
    public static final int hkxq_com_lanlador_framework_pay = 0x7f09005a;
    public static final int xuanqulianxir_com_lanlador_framework_pay = 0x7f09005c;
    public static final int xinzenlxr_com_lanlador_framework_pay = 0x7f09005d;
    public static final int cangyonglxr_com_lanlador_framework_pay = 0x7f09005e;
    public static final int ticketprice_com_lanlador_framework_pay = 0x7f09005f;
    public static final int jijian_com_lanlador_framework_pay = 0x7f090060;
    public static final int oilcost_com_lanlador_framework_pay = 0x7f090061;
    public static final int allprice_com_lanlador_framework_pay = 0x7f090062;
    public static final int submit_order_com_lanlador_framework_pay = 0x7f090063;
    public static final int double_ticket_com_lanlador_framework_pay = 0x7f090065;
    public static final int single_ticket_com_lanlador_framework_pay = 0x7f090064;
    public static final int go_date_com_lanlador_framework_pay = 0x7f090066;
    public static final int arrive_date_com_lanlador_framework_pay = 0x7f090067;
    public static final int shousuo_com_lanlador_framework_pay = 0x7f090068;
    public static final int wancheng_com_lanlador_framework_pay = 0x7f090069;
    public static final int tijiao_com_lanlador_framework_pay = 0x7f09006a;
    public static final int gocity_com_lanlador_framework_pay = 0x7f09006b;
    public static final int arrivecity_com_lanlador_framework_pay = 0x7f09006c;
    public static final int city_hint_com_lanlador_framework_pay = 0x7f09006d;
    public static final int qucheng_com_lanlador_framework_pay = 0x7f09006e;
    public static final int fancheng_com_lanlador_framework_pay = 0x7f09006f;
    public static final int accountpay_com_lanlador_framework_pay = 0x7f090070;
    public static final int cardmanage_com_lanlador_framework_pay = 0x7f090073;
    public static final int yuechax_com_lanlador_framework_pay = 0x7f090072;
    public static final int selectbank_com_lanlador_framework_pay = 0x7f090074;
    public static final int selectpro_com_lanlador_framework_pay = 0x7f090075;
    public static final int selectcity_com_lanlador_framework_pay = 0x7f090076;
    public static final int selectprofession_com_lanlador_framework_pay = 0x7f090077;
    public static final int bitian_com_lanlador_framework_pay = 0x7f090083;
    public static final int kexuan_com_lanlador_framework_pay = 0x7f090084;
    public static final int newdengjiren_com_lanlador_framework_pay = 0x7f090080;
    public static final int editdengjiren_com_lanlador_framework_pay = 0x7f09007f;
    public static final int newlianxiren_com_lanlador_framework_pay = 0x7f090082;
    public static final int editlianxiren_com_lanlador_framework_pay = 0x7f090081;
    public static final int queding_com_lanlador_framework_pay = 0x7f09007e;
    public static final int queren_com_lanlador_framework_pay = 0x7f09007d;
    public static final int submitpay_com_lanlador_framework_pay = 0x7f09007b;
    public static final int blanceresult_com_lanlador_framework_pay = 0x7f09007a;
    public static final int next_com_lanlador_framework_pay = 0x7f09007c;
    public static final int querenbangding_com_lanlador_framework_pay = 0x7f090078;
    public static final int nbcxf_com_lanlador_framework_pay = 0x7f090089;
    public static final int jysj_com_lanlador_framework_pay = 0x7f090087;
    public static final int jyje_com_lanlador_framework_pay = 0x7f090086;
    public static final int grzx_com_lanlador_framework_pay = 0x7f09008d;
    public static final int qgd_com_lanlador_framework_pay = 0x7f09008a;
    public static final int ddxx_com_lanlador_framework_pay = 0x7f090088;
    public static final int add_fav_com_lanlador_framework_pay = 0x7f090085;
    public static final int grjr_com_lanlador_framework_pay = 0x7f09008b;
    public static final int bmfw_com_lanlador_framework_pay = 0x7f09008c;
    public static final int qxlm_com_lanlador_framework_pay = 0x7f09008e;
    public static final int demand_1_com_lanlador_framework_pay = 0x7f09008f;
    public static final int demand_2_com_lanlador_framework_pay = 0x7f090090;
    public static final int demand_3_com_lanlador_framework_pay = 0x7f090091;
    public static final int demand_4_com_lanlador_framework_pay = 0x7f090092;
    public static final int demand_5_com_lanlador_framework_pay = 0x7f090093;
    public static final int demand_6_com_lanlador_framework_pay = 0x7f090094;
    public static final int demand_7_com_lanlador_framework_pay = 0x7f090095;
    public static final int demand_8_com_lanlador_framework_pay = 0x7f090096;
    /**
     * Unlike most fields in this class, this one and the next carry no _com_lanlador_framework_pay
     * suffix. The field name must match the resource name exactly, so do not add the suffix to
     * either side alone.
     */
    public static final int demand_tel1 = 0x7f090097;
    public static final int demand_tel2 = 0x7f090098;
    public static final int failpay_com_lanlador_framework_pay = 0x7f09009a;
    public static final int successpay_com_lanlador_framework_pay = 0x7f090099;
    public static final int card_1_com_lanlador_framework_pay = 0x7f09009b;
    public static final int card_2_com_lanlador_framework_pay = 0x7f09009c;
    public static final int card_3_com_lanlador_framework_pay = 0x7f09009d;
    public static final int enableSwipeButtonText_com_lanlador_framework_pay = 0x7f09009e;
    public static final int getKsnButtonText_com_lanlador_framework_pay = 0x7f09009f;
    public static final int amount_1_com_lanlador_framework_pay = 0x7f0900a0;
    public static final int amount_2_com_lanlador_framework_pay = 0x7f0900a1;
    public static final int amount_3_com_lanlador_framework_pay = 0x7f0900a2;
    public static final int amount_4_com_lanlador_framework_pay = 0x7f0900a3;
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
    public static final int inworking_com_lanlador_framework_pay = 0x7f0900b2;
    public static final int repair_system_com_lanlador_framework_pay = 0x7f0900b1;
    public static final int advice_getfundcard = 0x7f0900b3;
    /**
     * The devtype entries span 0xb4 to 0xbb but are declared out of order. Indices 0xb4 to 0xb8
     * carry numeric suffixes, and 0xb9 to 0xbb have none. Each name maps to its own entry, so the
     * suffixed and unsuffixed forms are not interchangeable.
     */
    public static final int devtype_dfb1 = 0x7f0900b7;
    public static final int devtype_skb1 = 0x7f0900b8;
    public static final int devtype_swiper2 = 0x7f0900b6;
    public static final int devtype_icswiper1 = 0x7f0900b4;
    public static final int devtype_swiper1 = 0x7f0900b5;
    public static final int devtype_icswiper = 0x7f0900b9;
    public static final int devtype_dfb = 0x7f0900ba;
    public static final int devtype_skb = 0x7f0900bb;
    public static final int mi_sound_com_lanlador_framework_pay = 0x7f0900bc;
    public static final int beats_audio_com_lanlador_framework_pay = 0x7f0900c0;
    public static final int dobly_digital_plus_com_lanlador_framework_pay = 0x7f0900bd;
    public static final int please_disable_com_lanlador_framework_pay = 0x7f0900be;
    public static final int please_enable_com_lanlador_framework_pay = 0x7f0900bf;
    /**
     * 0xc6 is declared before 0xc1 to 0xc5, and 0xc2 appears last of this group. Again, only the
     * value pairing matters.
     */
    public static final int PhoneNotSupported_com_lanlador_framework_pay = 0x7f0900c6;
    public static final int RunningAutoConfig_com_lanlador_framework_pay = 0x7f0900c1;
    public static final int AutoConfigSucc_com_lanlador_framework_pay = 0x7f0900c3;
    public static final int AutoConfigFail_com_lanlador_framework_pay = 0x7f0900c4;
    public static final int AutoConfigSettings_com_lanlador_framework_pay = 0x7f0900c5;
    public static final int UseDefaultSettings_com_lanlador_framework_pay = 0x7f0900c2;
    /**
     * The remaining fields, from 0xc7 to 0xcb, run contiguously and without the package suffix.
     */
    public static final int quick_getfund_tip = 0x7f0900c7;
    public static final int quick_getfund_go_valid = 0x7f0900c8;
    public static final int quick_getfund_go_trade = 0x7f0900c9;
    public static final int upload_merchantInfo = 0x7f0900ca;
    /**
     * 0x7f0900cb is the highest ID declared here. A new string added to the resource table would
     * normally receive a later index. That index has to be reflected here before any caller uses
     * it.
     */
    public static final int upload_merchantInfo_fail = 0x7f0900cb;
    }
    /**
     * Android resource IDs for style resources, as plain int constants. Each value packs three fields
     * into one 32-bit int: package in the top byte, resource type in the next byte, and entry index in
     * the low 16 bits. For example, 2131099671 is 0x7F060017: package 0x7F, type 0x06, entry 0x17.
     * Every constant here shares the 0x7F06 prefix, so only the low bits tell them apart. Code
     * resolves a style by passing one of these ints to the framework, so the number matters only at
     * runtime. Callers must not store these values or compare them across builds, because a rebuild
     * may reassign entry indices.
     */
    public static final class style {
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
    /**
     * Attribute tables for custom views. Each int[] lists attribute resource IDs, and the matching int
     * fields are indices into that array, not attribute IDs themselves.
     */
    public static final class styleable {
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    /**
     * These indices are positions in CircleImageView_com_lanlador_framework. border_width is slot 0,
     * border_color slot 1 and border_overlay slot 2. Reading a styled attribute with the wrong
     * index returns the value of a different attribute.
     */
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    /**
     * Indices 0 to 5 address the six entries of calendar_cell_com_lanlador_framework, in the order
     * selectable, current_month, today, range_first, range_middle, range_last.
     */
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    /**
     * The attribute IDs here, 0x7F010006 to 0x7F010008, follow on from the calendar attributes at
     * 0x7F010000 to 0x7F010005. The array length of 3 must match the highest index plus one.
     */
    public static final int[] CircleImageView_com_lanlador_framework = new int[]{2130771974, 2130771975, 2130771976};
    public static final int[] calendar_cell_com_lanlador_framework = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    }
    /**
     * XML resource IDs. They use type byte 0x04, so 2131034112 is 0x7F040000, entry 0 of that type.
     */
    public static final class xml {
    public static final int symbols_com_lanlador_framework = 2131034112;
    }
}
