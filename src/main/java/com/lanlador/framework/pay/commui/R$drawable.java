package com.lanlador.framework.pay.commui;

/**
 * Holds int handles for drawables, one constant per name. Code should pass these to resource
 * lookups rather than do arithmetic on them. Nearby values are not a dependable order: most follow
 * name order, but the dr_ entries sit far above the rest and are shuffled among themselves. Any
 * change here must keep each value identical to the id the resource table gives that name.
 */
public final class R$drawable {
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
}
