package com.lanlador.framework.pay.commui.youft;

/**
 * Color resource IDs, all in the block from 0x7F070000 (2131165184 is se_transparent, entry 0).
 * The names are resource names and do not guarantee the color they point to. For example, c_ffffff
 * and se_ffffff are two separate entries (2131165211 and 2131165185). A value taken from one
 * cannot stand in for the other.
 */
public final class R$color {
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
    public R$color() {
    }
}
