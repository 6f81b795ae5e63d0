package com.lanlador.framework.pay.youft.yijianjinfu;

public final class R {
    /**
     * Each value is an Android resource ID for an animation, in the 0x7f04 type block; the last four
     * hex digits are the entry index, so 0x7f04000d is entry 13 of that type.
     */
    public static final class anim {
	    public static final int actionsheet_dialog_in=0x7f040000;
	    public static final int actionsheet_dialog_out=0x7f040001;
	    public static final int hide_fade_out_com_lanlador_framework=0x7f040002;
	    public static final int home_fade_in_com_lanlador_framework=0x7f040003;
	    public static final int in_slide_bottom_to_top_com_lanlador_framework=0x7f040004;
	    public static final int load_fade_in_com_lanlador_framework=0x7f040005;
	    public static final int out_slide_top_to_bottom_com_lanlador_framework=0x7f040006;
	    public static final int push_left_in=0x7f040007;
	    public static final int push_left_out=0x7f040008;
	    public static final int push_right_in=0x7f040009;
	    public static final int push_right_out=0x7f04000a;
	    public static final int rotate_com_lanlador_framework=0x7f04000b;
	    public static final int slide_in_right_com_lanlador_framework=0x7f04000c;
	    public static final int slide_out_left_com_lanlador_framework=0x7f04000d;
    }
    /**
      * Refers to an array resource, not the array's contents; fetch the items through Resources with
      * this ID.
      */
    public static final class array {
    public static final int idtype_com_lanlador_framework_pay=0x7f0a0000;
    }
    /**
         * Attribute IDs are not in declaration order: border_width is 0x7f010006 and border_overlay is
         * 0x7f010008, so code that indexes styleable arrays must not assume the field order here.
         */
    public static final class attr {
    	/**
    	 * The state_ attributes take 0x7f010000 to 0x7f010005 in a contiguous run, matching their
    	 * order in this file.
    	 */
    	public static final int  state_selectable_com_lanlador_framework=0x7f010000;
    	public static final int  state_current_month_com_lanlador_framework=0x7f010001;
    	public static final int  state_today_com_lanlador_framework=0x7f010002;
    	public static final int  state_range_first_com_lanlador_framework=0x7f010003;
    	public static final int  state_range_middle_com_lanlador_framework=0x7f010004;
    	public static final int  state_range_last_com_lanlador_framework=0x7f010005; 
    	public static final int  border_overlay=0x7f010008;
    	public static final int  border_width=0x7f010006;
    	public static final int  border_color=0x7f010007;
    	public static final int  drawableFocus=0x7f010009;
    	public static final int  drawableUnFocus=0x7f01000a;
    	public static final int  drawableError=0x7f01000b;
    }
    /**
      * Each field holds a resource ID in the 0x7f07 block, not an ARGB colour; pass it to a resource
      * lookup to get the actual colour int.
      */
    public static final class color {
	/**
	 * Fields are not sorted by ID, so white (0x7f070013) comes before blackLight (0x7f070015) and
	 * black (0x7f070014); look a colour up by name, never by position.
	 */
	public static final int    	 white=0x7f070013;
	public static final int		blackLight=0x7f070015;
    public static final int 	black=0x7f070014;
    public static final int 	back=0x7f070022;
    public static final int 	blue=0x7f07001f;
    public static final int 	red=0x7f07001e;
    public static final int 	lightgray=0x7f07001d;
    public static final int 	div=0x7f070021;
    public static final int 	top_title=0x7f070020;
    public static final int 	home_1=0x7f070024;
    public static final int 	home_2=0x7f070025;
    public static final int 	home_3=0x7f070026;
    public static final int 	home_4=0x7f070027;
    public static final int 	home_5=0x7f070028;
    public static final int 	home_6=0x7f070029;
    public static final int 	home_7=0x7f07002a;
    public static final int 	textclor=0x7f070023;  
    /**
     * The hex suffix in a name like c_feedcf does not appear in the ID and need not match the
     * colour the resource holds.
     */
    public static final int 	c_feedcf=0x7f07002b;
    public static final int 	c_fdf9ed=0x7f07002c;
    public static final int 	c_ffb2c2=0x7f07002d;
    public static final int 	c_b14077=0x7f07002e;
    public static final int 	c_f8dad8=0x7f07002f;
    public static final int 	c_c8c6c0=0x7f070030;
    public static final int 	c_c57499=0x7f070031;
    public static final int 	c_2695d3=0x7f070032;
    public static final int 	c_2c99d2=0x7f070035;
    public static final int 	c_d8d8d8=0x7f070034;
    public static final int 	c_efefef=0x7f070033;
    public static final int 	c_46555c=0x7f070037;
    public static final int 	c_14b98c=0x7f070036;
    public static final int 	se_cccccc=0x7f070008;
    /**
     * Single-letter and short suffixes such as c_ad2 and c_ae2 are separate resources with their
     * own IDs, not variants of c_ad or c_ae.
     */
    public static final int 	c_ad2=0x7f07009d;
    public static final int 	c_ae2=0x7f07009e;
    public static final int 	c_a=0x7f070074;
    public static final int 	c_b=0x7f070075;
    public static final int 	c_e=0x7f070078;
    public static final int 	c_f=0x7f070079;
    public static final int 	c_l=0x7f07007f;
    public static final int 	c_x=0x7f07008b;
    public static final int 	c_yf=0x7f070098;
    public static final int 	c_ffffff=0x7f07001b;
    public static final int 	c_yt=0x7f07001c;
    public static final int 	c_333333=0x7f07001a;
    public static final int 	c_aa=0x7f07008e;
    public static final int 	c_ab=0x7f07008f;
    public static final int 	c_ac=0x7f070090;
    public static final int 	c_ad=0x7f070091;
    public static final int 	c_ae=0x7f070092;
    public static final int 	c_af=0x7f070093;
    public static final int 	c_ag=0x7f070094;
    public static final int 	c_ah=0x7f070095;
    public static final int 	c_ai=0x7f070096;
    public static final int 	c_aj=0x7f070097;
    public static final int 	c_ak=0x7f07009c;
    public static final int 	c_al=0x7f07009b;
    public static final int 	c_am=0x7f07009a;
    public static final int 	c_e1=0x7f070099;
    public static final int 	c_ba=0x7f07009f;
    public static final int 	c_bb=0x7f0700a0;
    public static final int 	c_bc=0x7f0700a3;
    public static final int 	c_bd=0x7f0700a2;
    public static final int 	c_be=0x7f0700a4;
    public static final int 	c_bf=0x7f0700a5;
    public static final int 	c_bg=0x7f0700a6;
    public static final int 	c_bh=0x7f0700a7;
    /**
     * Assigning a value like 0x7f070011 straight to a view as a colour would show a wrong, nearly
     * opaque colour instead of the intended one.
     */
    public static final int   	c_50000000=  0x7f070011;
    public static final int   	c_000000=  0x7f0700a9;
    public static final int   	se_ffffff=  0x7f070001;
    public static final int   	se_transparent=  0x7f070000;
    public static final int   	se_888888=  0x7f070006;
    public static final int   	se_dddddd=  0x7f070002;
    public static final int   	se_666666=  0x7f070003;
    public static final int   	se_abd9f9=  0x7f070004;
    public static final int   	se_f4f9fd=  0x7f070007;
    public static final int   	se_f4a926=  0x7f070005;
    public static final int   	se_f4f4f4=  0x7f070009;
    /**
     * se_DBDBDB and se_EF6F02 use upper-case suffixes, so they differ from any lower-case name and
     * must be spelled exactly as declared.
     */
    public static final int   	se_DBDBDB=  0x7f070018;
    public static final int   	se_f27000=  0x7f070016;
    public static final int   	se_EF6F02=  0x7f070019;
    public static final int   	se_333333=  0x7f07000a;
    /**
     * These IDs sit in the same colour block as the plain hex-named entries, so they resolve the
     * same way through the resources.
     */
    public static final int   	se_bgconfirm_confirm=  0x7f07000f;
    public static final int   	se_bgconfirm_cancel=  0x7f070010;
    public static final int   	se_unchecked=  0x7f070012;
    public static final int   	se_ff8d3a=  0x7f07006d;
    public static final int   	se_fd6c58=  0x7f070069;
    public static final int   	se_8cbf02=  0x7f070050;
    public static final int   	se_01a3d2=  0x7f070051;
    public static final int     c_e8e8e8=0x7f0700a8;   
    public static final int     c_c8c8c8=0x7f07000b;    
    public static final int     calendar_active_month_bg=0x7f07000c;
    public static final int     calendar_inactive_month_bg=0x7f07000d;
    public static final int     calendar_text_inactive=0x7f07000e;
    /**
     * calendar_text_selector has ID 0x7f0700bf, the highest in this class; it may be a state-list
     * resource, so read it as a ColorStateList rather than a single colour.
     */
    public static final int     calendar_text_selector=0x7f0700bf;
    public static final int     se_fafafa=0x7f070060;
    public static final int     se_bbbbbb=0x7f070066;
    public static final int     se_dcdcdc=0x7f0700b5;
    public static final int     linegrey=0x7f0700ae;
    public static final int     textgrey=0x7f0700af;
    public static final int     bggrey=0x7f0700b0;
    public static final int     se_094B9E=0x7f0700b1;
    public static final int     se_004ca2=0x7f0700b3;
    public static final int     se_ed6d00=0x7f0700b4;
    public static final int     actionsheet_gray=0x7f0700b8;
    /**
     * The radio button colours take the contiguous IDs 0x7f0700aa to 0x7f0700ad, in the order
     * declared.
     */
    public static final int     radio_button_selected_color=0x7f0700aa;
    public static final int     radio_button_unselected_color=0x7f0700ab;
    public static final int     radio_button_press_color=0x7f0700ac;
    public static final int     radio_stroke_color=0x7f0700ad;
    public static final int     halftransparent=0x7f0700bb;
    public static final int     press_white=0x7f070017;
    public static final int     press_se_ed6d00=0x7f0700ba;
    public static final int     textcolor_black=0x7f0700bc;
    public static final int     textcolor_black_grey=0x7f0700bd;
    /**
     * IDs jump around within this group, for example se_0068d2 is 0x7f07003d while se_0031d2 is
     * 0x7f07003f.
     */
    public static final int     se_0068d2=0x7f07003d;
    public static final int     se_0031d2=0x7f07003f;
    public static final int     se_f48120=0x7f07003b;
    public static final int     se_008ad2=0x7f070038;
    public static final int     se_00a3d2=0x7f070039;
    public static final int     se_00c6d2=0x7f07003a;
    public static final int     se_00d2a3=0x7f07003e;
    public static final int     se_05d200=0x7f07003c;
    public static final int     se_8bbf00=0x7f070041;
    public static final int     se_f44820=0x7f070040;
    public static final int     se_00a3e7=0x7f070042;
    public static final int     c_c=0x7f070076;
    public static final int     c_d=0x7f070077;
    public static final int     c_e2=0x7f0700a1;
    public static final int     c_g=0x7f07007a;
    public static final int     c_h=0x7f07007b;
    public static final int     c_i=0x7f07007c;
    public static final int     c_j=0x7f07007d;
    public static final int     c_k=0x7f07007e;
    public static final int     c_m=0x7f070080;
    public static final int     c_n=0x7f070081;
    public static final int     c_o=0x7f070082;
    public static final int     c_p=0x7f070083;
    public static final int     c_q=0x7f070084;
    public static final int     c_r=0x7f070085;
    public static final int     c_s=0x7f070086;
    public static final int     c_t=0x7f070087;
    public static final int     c_u=0x7f070088;
    public static final int     c_v=0x7f070089;
    public static final int     c_w=0x7f07008a;
    public static final int     c_y=0x7f07008c;
    public static final int     c_z=0x7f07008d;
    public static final int     se_008ad3=0x7f07004f;
    public static final int     se_084e93=0x7f0700b2;
    public static final int     se_088dee=0x7f070065;
    public static final int     se_14b98c=0x7f070070;
    public static final int     se_1c1c1c=0x7f07004c;
    public static final int     se_212121=0x7f070064;
    public static final int     se_222222=0x7f070067;
    public static final int     se_2e2e2e=0x7f070063;
    public static final int     se_38e1f5=0x7f07006a;
    public static final int     se_3c3c3c=0x7f07004d;
    public static final int     se_3faeee=0x7f07006b;
    public static final int     se_444444=0x7f07006e;
    public static final int     se_489fdc=0x7f070053;
    public static final int     se_555555=0x7f070055;
    public static final int     se_5fabdc=0x7f0700be;
    public static final int     se_7dbbe6=0x7f07005a;
    public static final int     se_7fbe26=0x7f07006f;
    public static final int     se_808080=0x7f07005c;
    public static final int     se_88be32=0x7f070068;
    public static final int     se_999999=0x7f070056;
    public static final int     se_B2B2B2=0x7f0700b9;
    public static final int     se_F1F1F1=0x7f0700b7;
    public static final int     se_aaaaaa=0x7f070057;
    public static final int     se_badef8=0x7f07005f;
    public static final int     se_c1e1f8=0x7f070044;
    public static final int     se_ce3500=0x7f070062;
    public static final int     se_ceebff=0x7f07005b;
    public static final int     se_cfe6f7=0x7f070058;
    public static final int     se_d4d4d4=0x7f07005d;
    public static final int     se_d8d8d8=0x7f070043;
    public static final int     se_e2e2e2=0x7f070061;
    public static final int     se_e3e3e3=0x7f07005e;
    public static final int     se_e57200=0x7f070048;
    public static final int     se_e5e5e5=0x7f070073;
    public static final int     se_e66f66=0x7f070071;
    public static final int     se_eb7500=0x7f070047;
    public static final int     se_ebebeb=0x7f070054;
    public static final int     se_ececec=0x7f070049;
    public static final int     se_efefef=0x7f0700b6;
    public static final int     se_efeff4=0x7f070072;
    public static final int     se_f4ce8d=0x7f07004b;
    public static final int     se_f4d091=0x7f070046;
    public static final int     se_f4e3c4=0x7f070045;
    public static final int     se_f57f00=0x7f070059;
    public static final int     se_f68121=0x7f070052;
    public static final int     se_f8f8f8=0x7f07004a;
    public static final int     se_facd0a=0x7f07006c;
    public static final int     se_fefefe=0x7f07004e;
    }
    /**
     * The values are dimension resource IDs in the 0x7f08 block; resolve them to pixels through
     * Resources to get a size.
     */
    public static final class dimen {
	    /**
	     * The calendar dimensions take 0x7f080000 to 0x7f080004 in declaration order.
	     */
	    public static final int calendar_day_headers_paddingbottom_com_lanlador_framework = 0x7f080000;
	    public static final int calendar_month_topmargin_com_lanlador_framework = 0x7f080001;
	    public static final int calendar_month_title_bottommargin_com_lanlador_framework = 0x7f080002;
	    public static final int calendar_text_medium_com_lanlador_framework = 0x7f080003;
	    public static final int calendar_text_small_com_lanlador_framework = 0x7f080004;
	    public static final int anim_width = 0x7f080005;
	    public static final int anim_height = 0x7f080006;
	    public static final int amount_btn_height = 0x7f080007;
	    public static final int withdraw_btn_textsize = 0x7f080008;
	    public static final int withdraw_tips_padding = 0x7f080009;
    }
    /**
     * Resource ids for drawables, one int per drawable name. Every value has the form 0x7F02xxxx: 0x7F
     * is the application package and 0x02 is the drawable type, so 2130837504 is 0x7F020000. The
     * fields are static final compile-time constants, so javac copies their values into every class
     * that reads them. If a value changes, every user must be recompiled, or it keeps the old number.
     * Each value must stay unique within this class, because two names sharing an id would resolve to
     * the same drawable.
     */
    public static final class drawable {
    public static final int a_to_yf = 2130837504;
    public static final int actionsheet_bottom_selector = 2130837505;
    public static final int actionsheet_middle_selector = 2130837506;
    public static final int actionsheet_single_selector = 2130837507;
    public static final int actionsheet_top_selector = 2130837508;
    public static final int add_card_identify = 2130837509;
    public static final int add_xyk_icon = 2130837510;
    public static final int alertdialog_left_selector = 2130837511;
    public static final int alertdialog_right_selector = 2130837512;
    public static final int alertdialog_single_selector = 2130837513;
    /**
     * The anim_1 to anim_8 frames have consecutive ids here, but that is only how these happen to
     * be numbered. Code that gets a frame as anim_1 + i works only while no id is skipped or
     * reordered, so naming each field is the form that survives a renumbering.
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
    public static final int arrow = 2130837527;
    /**
     * arrow_down does not follow arrow by one; 2130837528 is absent. Ids are not guaranteed to be
     * contiguous, so distance between two ids carries no meaning.
     */
    public static final int arrow_down = 2130837529;
    public static final int arrow_white = 2130837530;
    public static final int banner1 = 2130837531;
    public static final int bbpos_dfb_con0 = 2130837532;
    public static final int bbpos_dfb_con1 = 2130837533;
    public static final int bbpos_dfb_con2 = 2130837534;
    public static final int bbpos_dfb_con3 = 2130837535;
    public static final int bg10 = 2130837536;
    public static final int bg2 = 2130837537;
    public static final int bg_city1 = 2130837538;
    public static final int bg_city2 = 2130837539;
    public static final int bg_real_name11 = 2130837540;
    public static final int bg_real_name12 = 2130837541;
    public static final int bg_real_name21 = 2130837542;
    public static final int bg_real_name22 = 2130837543;
    public static final int bg_tiao = 2130837544;
    public static final int bg_xiewen_home = 2130837545;
    public static final int bottom_acc_stateful = 2130837546;
    public static final int bottom_module_stateful = 2130837547;
    public static final int bottom_server_stateful = 2130837548;
    public static final int bottom_wallet_stateful = 2130837549;
    public static final int bticcard_head1 = 2130837550;
    public static final int bticcard_head2 = 2130837551;
    public static final int bticcard_m198 = 2130837552;
    public static final int btn = 2130837553;
    public static final int btn2 = 2130837554;
    public static final int btn2_2 = 2130837555;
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
    public static final int btn_sk = 2130837608;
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
    public static final int btn_submit_unenable = 2130837624;
    public static final int btn_swingcard = 2130837625;
    public static final int btn_swingcard_ = 2130837626;
    public static final int btn_tab1_stateful = 2130837627;
    public static final int btn_tab5_stateful = 2130837628;
    public static final int btn_tab6_stateful = 2130837629;
    public static final int btn_top_left_stateful = 2130837630;
    public static final int btn_top_right_stateful = 2130837631;
    public static final int calculate_del = 2130837632;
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
     * card_gif0 skips 2130837643 after card_dfb_gif6. A loop that walks from card_dfb_gif0
     * straight into card_gif0 by adding one would land on an unused id.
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
    public static final int cz_zh = 2130837690;
    public static final int d0_h = 2130837691;
    public static final int d0_n = 2130837692;
    public static final int del_but_bg = 2130837693;
    public static final int dot_orange = 2130837694;
    public static final int dotted_line = 2130837695;
    /**
     * The dr_ and drawable_ ids sit after zzhk2 (2130838241), in the range 2130838242 to
     * 2130838257, and are not in name order. Alphabetical position in this file therefore says
     * nothing about numeric order, so sorting or searching by id must use the values themselves.
     * drawable_ffffff and dr_ffffff are separate resources with different ids, even though their
     * names differ only by prefix.
     */
    public static final int dr_489fdc = 2130838243;
    public static final int dr_999999 = 2130838257;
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
     * drawable_E8E8E8 and drawable_F0F0DC keep upper-case letters in their field names. A
     * reference must match that case exactly, because Java identifiers are case-sensitive.
     */
    public static final int drawable_E8E8E8 = 2130838246;
    public static final int drawable_F0F0DC = 2130838245;
    public static final int drawable_ffffff = 2130838244;
    public static final int duobaoz_ = 2130837696;
    public static final int e_to_yf = 2130837697;
    public static final int erweima_fw_3x = 2130837698;
    public static final int erweima_xz_3x = 2130837699;
    public static final int ewm = 2130837700;
    public static final int fengexian = 2130837701;
    public static final int fengexian2 = 2130837702;
    public static final int fengexian3 = 2130837703;
    public static final int fengexian_name = 2130837704;
    public static final int final_bottom_btn_module_down = 2130837705;
    public static final int final_bottom_btn_module_up = 2130837706;
    public static final int fontlogo = 2130837707;
    public static final int guide1 = 2130837708;
    public static final int guide2 = 2130837709;
    public static final int guide3 = 2130837710;
    public static final int guide4 = 2130837711;
    public static final int guide5 = 2130837712;
    public static final int head_bg = 2130837713;
    public static final int heng = 2130837714;
    public static final int home_0add = 2130837715;
    public static final int home_ad = 2130837716;
    public static final int home_bg = 2130837717;
    public static final int home_bg_ = 2130837718;
    public static final int home_bottom_bg1 = 2130837719;
    public static final int home_bottom_btn_acc = 2130837720;
    public static final int home_bottom_btn_acc_down = 2130837721;
    public static final int home_bottom_btn_module = 2130837722;
    public static final int home_bottom_btn_module_down = 2130837723;
    public static final int home_bottom_btn_server = 2130837724;
    public static final int home_bottom_btn_server_down = 2130837725;
    public static final int home_bottom_btn_service_h2x = 2130837726;
    public static final int home_bottom_btn_service_n2x = 2130837727;
    public static final int home_bottom_btn_wallet = 2130837728;
    public static final int home_bottom_btn_wallet_down = 2130837729;
    public static final int home_dot1 = 2130837730;
    public static final int home_dot2 = 2130837731;
    public static final int home_dot3 = 2130837732;
    public static final int home_ewm = 2130837733;
    public static final int home_head_bg2 = 2130837734;
    public static final int home_head_none2 = 2130837735;
    public static final int home_icon_new = 2130837736;
    public static final int home_logo = 2130837737;
    public static final int home_phone = 2130837738;
    public static final int home_qcoin = 2130837739;
    public static final int home_setup = 2130837740;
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
    public static final int ic_richpush_actionbar_back = 2130837779;
    public static final int ic_richpush_actionbar_divider = 2130837780;
    public static final int iccard_head1 = 2130837781;
    public static final int iccard_head2 = 2130837782;
    public static final int iccard_head3 = 2130837783;
    public static final int icon = 2130837784;
    public static final int icon2 = 2130837785;
    public static final int icon3 = 2130837786;
    public static final int icon_acc = 2130837787;
    public static final int icon_add_tishi1 = 2130837788;
    public static final int icon_add_tishi2 = 2130837789;
    public static final int icon_bt_aic_ipos5 = 2130837790;
    public static final int icon_bt_m168 = 2130837791;
    public static final int icon_bt_m188 = 2130837792;
    public static final int icon_card = 2130837793;
    public static final int icon_card_default = 2130837794;
    public static final int icon_card_iden = 2130837795;
    public static final int icon_cash_flow = 2130837796;
    public static final int icon_clear = 2130837797;
    public static final int icon_close = 2130837798;
    public static final int icon_close_ = 2130837799;
    public static final int icon_closeeyes = 2130837800;
    public static final int icon_collect1 = 2130837801;
    public static final int icon_contact = 2130837802;
    public static final int icon_date = 2130837803;
    public static final int icon_del = 2130837804;
    public static final int icon_delete_deviceno = 2130837805;
    public static final int icon_dfb_m368 = 2130837806;
    public static final int icon_dianhua = 2130837807;
    public static final int icon_error = 2130837808;
    public static final int icon_eyes_close = 2130837809;
    public static final int icon_eyes_open = 2130837810;
    public static final int icon_flight_number1 = 2130837811;
    public static final int icon_flight_number1_2 = 2130837812;
    public static final int icon_flight_number2 = 2130837813;
    public static final int icon_flight_number2_2 = 2130837814;
    public static final int icon_hyfk = 2130837815;
    public static final int icon_hyzz = 2130837816;
    public static final int icon_img = 2130837817;
    public static final int icon_info_home_dark = 2130837818;
    public static final int icon_info_home_light = 2130837819;
    public static final int icon_jiantou = 2130837820;
    public static final int icon_jiantou2 = 2130837821;
    public static final int icon_jiantou3 = 2130837822;
    public static final int icon_jiantou4 = 2130837823;
    public static final int icon_kefu_service = 2130837824;
    public static final int icon_kefu_service_2x = 2130837825;
    public static final int icon_kefu_service_c = 2130837826;
    public static final int icon_keyboard_del = 2130837827;
    public static final int icon_line = 2130837828;
    public static final int icon_lock = 2130837829;
    public static final int icon_merchant_auth = 2130837830;
    public static final int icon_modify_pay_pwd = 2130837831;
    public static final int icon_modify_pwd = 2130837832;
    public static final int icon_more = 2130837833;
    public static final int icon_no_device = 2130837834;
    public static final int icon_ok = 2130837835;
    public static final int icon_open1 = 2130837836;
    public static final int icon_open_eyes = 2130837837;
    public static final int icon_order = 2130837838;
    public static final int icon_phone = 2130837839;
    public static final int icon_putong = 2130837840;
    public static final int icon_querry = 2130837841;
    public static final int icon_real_auth = 2130837842;
    public static final int icon_real_auth0 = 2130837843;
    public static final int icon_recharge = 2130837844;
    public static final int icon_screen_train = 2130837845;
    public static final int icon_seal = 2130837846;
    public static final int icon_search = 2130837847;
    public static final int icon_shrz = 2130837848;
    public static final int icon_shuaka_pay = 2130837849;
    public static final int icon_shuaka_pay_choosed = 2130837850;
    public static final int icon_shuaka_pay_unchoosed = 2130837851;
    public static final int icon_sjcz = 2130837852;
    public static final int icon_skcye = 2130837853;
    public static final int icon_sorting_arrow = 2130837854;
    public static final int icon_sorting_arrow_down = 2130837855;
    public static final int icon_ssmm = 2130837856;
    public static final int icon_textclear = 2130837857;
    public static final int icon_train_detail = 2130837858;
    public static final int icon_withdraw = 2130837859;
    public static final int icon_xykhk = 2130837860;
    public static final int icon_xyksq = 2130837861;
    public static final int icon_yhkjs = 2130837862;
    public static final int icon_yhkrz = 2130837863;
    public static final int icon_yhkrz_add = 2130837864;
    public static final int icon_yhkrz_tip = 2130837865;
    public static final int icon_yijianjinfu_adv = 2130837866;
    public static final int icon_zhanghu_pay = 2130837867;
    public static final int icon_zhanghu_pay_choosed = 2130837868;
    public static final int icon_zhanghu_pay_unchoosed = 2130837869;
    public static final int icon_zzhk = 2130837870;
    public static final int iknow = 2130837871;
    public static final int image_cryface = 2130837872;
    public static final int image_email = 2130837873;
    public static final int image_list = 2130837874;
    public static final int image_people = 2130837875;
    public static final int image_phone = 2130837876;
    public static final int image_rzz = 2130837877;
    public static final int image_smileface = 2130837878;
    public static final int img_buy = 2130837879;
    public static final int img_grrz = 2130837880;
    public static final int img_head_bg2 = 2130837881;
    public static final int img_head_none2 = 2130837882;
    public static final int img_home_left = 2130837883;
    public static final int img_home_right = 2130837884;
    public static final int img_loading = 2130837885;
    public static final int img_ok = 2130837886;
    public static final int img_plus = 2130837887;
    public static final int img_seal = 2130837888;
    public static final int img_unionpay = 2130837889;
    public static final int img_unknow_dev_type = 2130837890;
    public static final int img_xuanzhong = 2130837891;
    public static final int img_yhkrz = 2130837892;
    public static final int img_zhushi = 2130837893;
    public static final int index_bg = 2130837894;
    public static final int index_rztg_pass = 2130837895;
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
	 * The jiqi_ groups do not all have the same frame count. jiqi_bticcard_gif runs 0 to 4,
	 * jiqi_iccard_gif runs 0 to 6, jiqi_dfb_gif runs 0 to 3, and jiqi_gif starts at 1 rather than
	 * 0. A frame loop must use each group's own bounds.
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
    public static final int jishu = 2130837967;
    public static final int jpush_notification_icon = 2130837968;
    public static final int keyboard_delete = 2130837969;
    public static final int left_arrow1 = 2130837970;
    public static final int left_arrow2 = 2130837971;
    public static final int life = 2130837972;
    public static final int life_up = 2130837973;
    public static final int line = 2130837974;
    public static final int list_arrow = 2130837975;
	public static final int loading=2130837976;
    public static final int loadprompt = 2130837977;
    public static final int login_back = 2130837978;
	public static final int login_backgroud=2130837979;
    public static final int login_bg = 2130837980;
	public static final int login_btn_check=2130837981;
	public static final int login_btn_login=2130837982;
	public static final int login_btn_reg=2130837983;
    public static final int login_check = 2130837984;
    public static final int login_check2 = 2130837985;
    public static final int login_logo = 2130837986;
	public static final int login_password=2130837987;
	public static final int login_user=2130837988;
    public static final int logo_about = 2130837989;
    public static final int logo_about_us = 2130837990;
	public static final int logo_login=2130837991;
    /**
     * magnifying_glass skips 2130837992 after logo_login (2130837991).
     */
    public static final int magnifying_glass = 2130837993;
    public static final int main_bkcx = 2130837994;
    public static final int main_cp = 2130837995;
    public static final int main_dzwd = 2130837996;
    public static final int main_ems = 2130837997;
    public static final int main_fjp = 2130837998;
    public static final int main_fjwd = 2130837999;
    public static final int main_ghkdcz = 2130838000;
    public static final int main_grfk = 2130838001;
    public static final int main_grsk = 2130838002;
    public static final int main_hcp = 2130838003;
    public static final int main_hyzz = 2130838004;
    public static final int main_jdyd = 2130838005;
    public static final int main_qbcz = 2130838006;
    public static final int main_shjf_df = 2130838007; //电费
    public static final int main_shjf_rq = 2130838008; //燃气
    public static final int main_shjf_sf = 2130838009; //水费
    public static final int main_sjcz = 2130838010; //手机充值
    public static final int main_snyg = 2130838011;
    public static final int main_sssk = 2130838012;
    public static final int main_tgsc = 2130838013;
    public static final int main_tnh = 2130838014;
    public static final int main_v_more = 2130838015;
    public static final int main_xykbl = 2130838016; //信用卡办理
    public static final int main_xykhk = 2130838017; //信用卡还款
    public static final int main_yd = 2130838018;
    public static final int main_yecz = 2130838019; //余额充值
    public static final int main_ysc = 2130838020;
    public static final int main_yzbx = 2130838021;
    public static final int main_zhcz = 2130838022;
    public static final int main_zzhk = 2130838023;
	/**
	 * Each mcr_bticcard group has eight frames, gif0 to gif7, but mcr_iccard_gif stops at gif6.
	 * Code that shares one frame count across these groups would run past the last mcr_iccard
	 * frame.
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
    public static final int news = 2130838069;
    public static final int news_close = 2130838070;
    public static final int news_top = 2130838071;
    public static final int news_top_3x = 2130838072;
    public static final int normal_key_bg = 2130838073;
    public static final int normal_key_hl_bg = 2130838074;
    public static final int not_pitch_on_1 = 2130838075;
    public static final int not_pitch_on_2 = 2130838076;
    public static final int ok = 2130838077;
    public static final int post = 2130838078;
    public static final int post_up = 2130838079;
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
	public static final int register_chenggong=2130838090;
	public static final int register_shibai=2130838091;
    public static final int repeat_bottombar_bg = 2130838092;
    public static final int repeat_home_bg = 2130838093;
    public static final int repeat_sgin_bg = 2130838094;
    public static final int repeat_sidebar = 2130838095;
    public static final int repeat_sidebar_1 = 2130838096;
    public static final int repeat_sidebar_2 = 2130838097;
    public static final int repeat_sign1_bg = 2130838098;
    public static final int richpush_btn_selector = 2130838099;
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
	public static final int select_coler_stateful=2130838111;
    public static final int select_color_999999_ffffff = 2130838112;
    public static final int selectcity_selector_bg = 2130838113;
    public static final int selector_amount_input_btn_1 = 2130838114;
    public static final int selector_amount_input_btn_2 = 2130838115;
    public static final int selector_bbpos_connect = 2130838116;
    public static final int selector_btn_dialog_bg_cancel = 2130838117;
    public static final int selector_btn_dialog_bg_confirm = 2130838118;
    public static final int selector_btn_dialog_font_cancel = 2130838119;
    public static final int selector_btn_dialog_font_confirm = 2130838120;
    public static final int selector_btn_loginout_white = 2130838121;
    public static final int selector_button_text_color = 2130838122;
    public static final int selector_calcultator_bt = 2130838123;
    public static final int selector_color_ffffff_084e93 = 2130838124;
    public static final int selector_lvitem_selectcity = 2130838125;
    public static final int selector_phone_charge_bac = 2130838126;
    public static final int selector_pwd_confirm = 2130838127;
    public static final int selector_pwd_confirm_input = 2130838128;
    public static final int selector_register_bt = 2130838129;
    public static final int selector_white_btn = 2130838130;
    public static final int selector_white_down_radius_btn = 2130838131;
    public static final int selector_xykhk_bc = 2130838132;
    public static final int shape = 2130838133;
    public static final int shape_black_login = 2130838134;
    public static final int shape_btn_dialog_cancel = 2130838135;
	public static final int shape_btn_dialog_confirm=2130838136;
    public static final int shape_btn_main_menu_bg_down = 2130838137;
    public static final int shape_btn_main_menu_bg_down2 = 2130838138;
    public static final int shape_btn_main_menu_bg_up = 2130838139;
    public static final int shape_btn_main_menu_bg_up2 = 2130838140;
    public static final int shape_cornor_bac = 2130838141;
    public static final int shape_cornor_white_bac = 2130838142;
    public static final int shape_demo = 2130838143;
	public static final int shape_guide_getin=2130838144;
    public static final int shape_line = 2130838145;
    public static final int shape_line_489fdc = 2130838146;
    public static final int shape_line_666666_fill_c0c0c0 = 2130838147;
    public static final int shape_line_666666_fill_ffffff = 2130838148;
    public static final int shape_line_666666_fill_transparent = 2130838149;
    public static final int shape_line_727272_fill_ffffff = 2130838150;
    public static final int shape_line_alert = 2130838151;
    public static final int shape_line_badef8 = 2130838152;
	public static final int shape_line_c_e=2130838153;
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
	public static final int shape_line_ffffff_ebebeb=2130838168;
	public static final int shape_line_ffffff_ebebeb_1=2130838169;
    public static final int shape_line_ffffff_ebebeb_2 = 2130838170;
	public static final int shape_line_ffffff_ebebeb_3=2130838171;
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
	public static final int shape_pay_keyword= 2130838182;
	public static final int shape_phone_charge_cheked=2130838183;
	public static final int shape_phone_charge_unchecked=2130838184;
    public static final int shape_radio_shape = 2130838185;
    public static final int shape_segment_shape = 2130838186;
	public static final int shape_white_down_radius_bg=2130838187;
    public static final int shape_white_radius_bg = 2130838188;
    public static final int shape_white_solid = 2130838189;
	public static final int shape_white_solid_b=2130838190;
	public static final int shape_white_up_radius_bg=2130838191;
    public static final int shebei_off2x = 2130838192; //设备关闭
    public static final int shebei_on2x = 2130838193; //设备打开
    public static final int shishi = 2130838194;
	/**
	 * The final static modifier order here has the same meaning as static final elsewhere in the
	 * file. The value is still an inlined compile-time constant.
	 */
	public final static int shu = 2130838195;
    public static final int sild_bg = 2130838196;
    public static final int sild_bg_btn = 2130838197;
    public static final int sk = 2130838198;
    public static final int sound = 2130838199;
    /**
     * t1_h skips 2130838200 after sound (2130838199).
     */
    public static final int t1_h = 2130838201;
    public static final int t1_n = 2130838202;
	public static final int tip_photo_behind=2130838203;
	public static final int tip_photo_front=2130838204;
	public static final int tip_photo_idcardhead=2130838205;
	public static final int tl1=2130838206;
	public static final int tl2=2130838207;
	public static final int tl3=2130838208;
    public static final int to_camera = 2130838209;
    public static final int toast_actionsheet_bottom_normal = 2130838210;
	public final static int toast_actionsheet_bottom_pressed = 2130838211;
    public static final int toast_actionsheet_middle_normal = 2130838212;
    public static final int toast_actionsheet_middle_pressed = 2130838213;
    public static final int toast_actionsheet_single_normal = 2130838214;
    public static final int toast_actionsheet_single_pressed = 2130838215;
    public static final int toast_actionsheet_top_normal = 2130838216;
    public static final int toast_actionsheet_top_pressed = 2130838217;
    public static final int toast_alert_btn_left_pressed = 2130838218;
    public static final int toast_alert_btn_right_pressed = 2130838219;
    public static final int toast_alert_btn_single_pressed = 2130838220;
    public static final int toast_trans_bg = 2130838221;
    public static final int transit_anim_dialog_animlist = 2130838222;
    public static final int tx_zh = 2130838223;
	public static final int user=2130838224;
    public static final int user_up = 2130838225;
    public static final int voucher_banyuan = 2130838226;
    public static final int voucher_bg1 = 2130838227;
    public static final int voucher_bg11 = 2130838228;
    public static final int voucher_bg2 = 2130838229;
    public static final int voucher_xuxian = 2130838230;
	public static final int working=2130838231;
    public static final int working_postal = 2130838232;
    public static final int xieyi = 2130838233;
	public static final int xinyongka=2130838234;
    public static final int yhkrz_add2x = 2130838235; //添加银行卡认证
    public static final int yijianjinfu_about_bg = 2130838236;
	public final static int yinying = 2130838237;
    public static final int yinying2 = 2130838238;
    public static final int zongjine_bg = 2130838239;
    public static final int zzhk1 = 2130838240;
    public static final int zzhk2 = 2130838241;
    }
    /**
     * View id constants for this package, looked up with findViewById or matched against View.getId().
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. For example, rel_version = 2131492864 = 0x7F0C0000 has package 0x7F, type
     * 0x0C and entry 0. Every id here shares that 0x7F0C prefix. Fields are listed by name, not by
     * value, so adjacent lines do not hold adjacent ids.
     */
    public static final class id {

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
	public static final int lin_type9 = 2131493747;
	public static final int iv_type9_choose = 2131493749;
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
	public static final int tv_device9 = 2131493748;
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
    /**
     * 整型常量的资源文件
     */
    public static final class integer {
	    /**
	     * cal_waittime is an ID in the 0x7f0b block; read the wait value through the resources
	     * instead of using 0x7f0b0000 as the time.
	     */
	    public static final int cal_waittime = 0x7f0b0000;
    }
    /**
     * Each constant is the integer ID Android uses to look up one string resource, for example through
     * getString(int) or setText(int). The rule this class must keep is that every value matches an
     * entry in the resource table packaged with the app. A changed or mistyped number either resolves
     * to a different string or throws Resources.NotFoundException at lookup time. Every field is
     * static final with a constant initializer, so javac inlines these values into every class that
     * reads them. If a value changes here, classes that still hold the old inlined number keep using
     * it until they are recompiled too. The class is final and holds only constants, so there is
     * nothing to instantiate or extend. Fields are listed in name order, not ID order. To find a
     * collision or a gap, sort by value rather than reading top to bottom.
     */
    public static final class string {
    /**
     * An ID follows the standard Android layout 0xPPTTEEEE: package byte, type byte, then a 16-bit
     * entry index. Here 0x7f0900c4 splits into package 0x7f (the app's own resources), type 0x09
     * (the string type in this table), and entry 0x00c4 = 196. Every constant in this class shares
     * the 0x7f09 prefix. A new one must use it too, or it points into another resource type.
     */
    public static final int AutoConfigFail_com_lanlador_framework_pay = 0x7f0900c4;
    public static final int AutoConfigSettings_com_lanlador_framework_pay = 0x7f0900c5;
    /**
     * Entry numbers do not follow declaration order. This entry is 0x00c3 = 195, one below the
     * entry on the line above, because fields are sorted by name. No two fields may share a value,
     * or two names would silently load the same text.
     */
    public static final int AutoConfigSucc_com_lanlador_framework_pay = 0x7f0900c3;
    public static final int BadSwipe_com_lanlador_framework_pay = 0x7f090028;
    public static final int CRCError_com_lanlador_framework_pay = 0x7f090029;
    public static final int CSwiperIsDetected_com_lanlador_framework_pay = 0x7f090036;
    public static final int CSwiperIsNotDetected_com_lanlador_framework_pay = 0x7f090037;
    public static final int CSwiperPlugged_com_lanlador_framework_pay = 0x7f090033;
    public static final int CSwiperUnplugged_com_lanlador_framework_pay = 0x7f090034;
    public static final int CommunicationError_com_lanlador_framework_pay = 0x7f09002a;
    public static final int DecodeCompleted_com_lanlador_framework_pay = 0x7f090026;
    public static final int DecodingCardData_com_lanlador_framework_pay = 0x7f090032;
    public static final int GetKsnCompleted_com_lanlador_framework_pay = 0x7f090024;
    public static final int IncomingCallDetected_com_lanlador_framework_pay = 0x7f090039;
    public static final int Interrupted_com_lanlador_framework_pay = 0x7f09002c;
    public static final int PhoneNotSupported_com_lanlador_framework_pay = 0x7f0900c6;
    public static final int ReadingCardData_com_lanlador_framework_pay = 0x7f090027;
    public static final int ReadingKsnData_com_lanlador_framework_pay = 0x7f090025;
    public static final int RunningAutoConfig_com_lanlador_framework_pay = 0x7f0900c1;
    public static final int STOP_com_lanlador_framework_pay = 0x7f090035;
    public static final int Timeout_com_lanlador_framework_pay = 0x7f09002d;
    public static final int UnknownDecodeError_com_lanlador_framework_pay = 0x7f09002b;
    public static final int UploadCompleted_com_lanlador_framework_pay = 0x7f09003a;
    public static final int UploadFailed_com_lanlador_framework_pay = 0x7f09003b;
    public static final int Uploading_com_lanlador_framework_pay = 0x7f090038;
    public static final int UseDefaultSettings_com_lanlador_framework_pay = 0x7f0900c2;
    public static final int WaitingCardSwipe_com_lanlador_framework_pay = 0x7f090030;
    public static final int WaitingForDevice_com_lanlador_framework_pay = 0x7f090031;
    public static final int about_com_lanlador_framework_pay = 0x7f09004b;
    public static final int accountpay_com_lanlador_framework_pay = 0x7f090070;
    public static final int add_fav_com_lanlador_framework_pay = 0x7f090085;
    public static final int addperson_1_com_lanlador_framework_pay = 0x7f090053;
    public static final int addperson_com_lanlador_framework_pay = 0x7f090052;
    /**
     * Some names lack the _com_lanlador_framework_pay suffix that most others carry. Callers must use
     * each name exactly as it stands, since the suffix is part of the identifier.
     */
    public static final int advice_getfundcard = 0x7f0900b3;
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
    public static final int airticket_order_com_lanlador_framework_pay = 0x7f090051;
    public static final int allprice_com_lanlador_framework_pay = 0x7f090062;
    public static final int amount_1_com_lanlador_framework_pay = 0x7f0900a0;
    public static final int amount_2_com_lanlador_framework_pay = 0x7f0900a1;
    public static final int amount_3_com_lanlador_framework_pay = 0x7f0900a2;
    public static final int amount_4_com_lanlador_framework_pay = 0x7f0900a3;
    /**
     * The lowest entry in this table is 0x0000. The highest is 0x00d8 = 216, on
     * weixin_erwei_description, so the string entries of this type run from 0 to 216. A new string
     * must take an index that no field here already uses.
     */
    public static final int app_name = 0x7f090000;
    public static final int arrive_date_com_lanlador_framework_pay = 0x7f090067;
    public static final int arrivecity_com_lanlador_framework_pay = 0x7f09006c;
    public static final int beats_audio_com_lanlador_framework_pay = 0x7f0900c0;
    public static final int bitian_com_lanlador_framework_pay = 0x7f090083;
    public static final int blanceresult_com_lanlador_framework_pay = 0x7f09007a;
    public static final int bluetooch_dev_list = 0x7f090001;
    public static final int bmfw_com_lanlador_framework_pay = 0x7f09008c;
    public static final int cancel_com_lanlador_framework_pay = 0x7f09000c;
    public static final int cangyonglxr_com_lanlador_framework_pay = 0x7f09005e;
    public static final int cardHolderLabelText_com_lanlador_framework_pay = 0x7f09001d;
    public static final int card_1_com_lanlador_framework_pay = 0x7f09009b;
    public static final int card_2_com_lanlador_framework_pay = 0x7f09009c;
    public static final int card_3_com_lanlador_framework_pay = 0x7f09009d;
    public static final int cardmanage_com_lanlador_framework_pay = 0x7f090073;
    public static final int changyperson_1_com_lanlador_framework_pay = 0x7f090057;
    public static final int changyperson_com_lanlador_framework_pay = 0x7f090056;
    public static final int chargercall_com_lanlador_framework_pay = 0x7f09004a;
    public static final int chkname_com_lanlador_framework_pay = 0x7f090046;
    public static final int city_hint_com_lanlador_framework_pay = 0x7f09006d;
    public static final int client_download_description = 0x7f0900d7;
    public static final int company_name = 0x7f090003;
    public static final int confirm_com_lanlador_framework_pay = 0x7f09000b;
    public static final int conmpany_web = 0x7f0900d6;
    public static final int cswpiergetnumber_com_lanlador_framework_pay = 0x7f090079;
    public static final int cswpierpay_com_lanlador_framework_pay = 0x7f090071;
    public static final int cyskf_com_lanlador_framework_pay = 0x7f090047;
    public static final int cyxyk_com_lanlador_framework_pay = 0x7f090048;
    public static final int ddxx_com_lanlador_framework_pay = 0x7f090088;
    public static final int demand_1_com_lanlador_framework_pay = 0x7f09008f;
    public static final int demand_2_com_lanlador_framework_pay = 0x7f090090;
    public static final int demand_3_com_lanlador_framework_pay = 0x7f090091;
    public static final int demand_4_com_lanlador_framework_pay = 0x7f090092;
    public static final int demand_5_com_lanlador_framework_pay = 0x7f090093;
    public static final int demand_6_com_lanlador_framework_pay = 0x7f090094;
    public static final int demand_7_com_lanlador_framework_pay = 0x7f090095;
    public static final int demand_8_com_lanlador_framework_pay = 0x7f090096;
    public static final int demand_kefu = 0x7f0900cc;
    public static final int demand_kefu_text = 0x7f0900cd;
    public static final int demand_tel1 = 0x7f090097;
    public static final int demand_tel2 = 0x7f090098;
    /**
     * Near-identical names with different trailing digits are separate resources with unrelated
     * IDs. Here 0x7f0900cf and 0x7f0900d0 are adjacent entries 207 and 208, yet devtype_dfb1 is
     * 0x7f0900b7 = 183. Do not derive one ID from another by arithmetic on the name's number.
     */
    public static final int devtype_bticswiper1 = 0x7f0900cf;
    public static final int devtype_bticswiper2 = 0x7f0900d0;
    public static final int devtype_dfb = 0x7f0900ba;
    public static final int devtype_dfb1 = 0x7f0900b7;
    public static final int devtype_dfb2 = 0x7f0900d1;
    public static final int devtype_icswiper = 0x7f0900b9;
    public static final int devtype_icswiper1 = 0x7f0900b4;
    public static final int devtype_skb = 0x7f0900bb;
    public static final int devtype_skb1 = 0x7f0900b8;
    public static final int devtype_swiper1 = 0x7f0900b5;
    public static final int devtype_swiper2 = 0x7f0900b6;
    public static final int dobly_digital_plus_com_lanlador_framework_pay = 0x7f0900bd;
    public static final int double_ticket_com_lanlador_framework_pay = 0x7f090065;
    public static final int downloadapk = 0x7f090002;
    public static final int editdengjiren_com_lanlador_framework_pay = 0x7f09007f;
    public static final int editlianxiren_com_lanlador_framework_pay = 0x7f090081;
    public static final int edtelnumb_com_lanlador_framework_pay = 0x7f09003f;
    public static final int enableSwipeButtonText_com_lanlador_framework_pay = 0x7f09009e;
    public static final int encTracksLabelText_com_lanlador_framework_pay = 0x7f090022;
    public static final int exit_com_lanlador_framework_pay = 0x7f090009;
    public static final int exit_prompt_com_lanlador_framework_pay = 0x7f090008;
    public static final int expiryDateLabelText_com_lanlador_framework_pay = 0x7f09001b;
    public static final int failpay_com_lanlador_framework_pay = 0x7f09009a;
    public static final int fancheng_com_lanlador_framework_pay = 0x7f09006f;
    public static final int forget_password_com_lanlador_framework_pay = 0x7f090012;
    public static final int formatIDLabelText_com_lanlador_framework_pay = 0x7f090018;
    public static final int gathring_claim_1 = 0x7f0900d4;
    public static final int gathring_claim_2 = 0x7f0900d5;
    public static final int getKsnButtonText_com_lanlador_framework_pay = 0x7f09009f;
    public static final int go_date_com_lanlador_framework_pay = 0x7f090066;
    public static final int go_setup_com_lanlador_framework_pay = 0x7f09000d;
    public static final int gocity_com_lanlador_framework_pay = 0x7f09006b;
    public static final int goon_com_lanlador_framework_pay = 0x7f09000a;
    public static final int grjr_com_lanlador_framework_pay = 0x7f09008b;
    public static final int grzx_com_lanlador_framework_pay = 0x7f09008d;
    public static final int hkxq_com_lanlador_framework_pay = 0x7f09005a;
    public static final int identity_com_lanlador_framework_pay = 0x7f090044;
    public static final int ignore_com_lanlador_framework_pay = 0x7f09000e;
    public static final int inworking_com_lanlador_framework_pay = 0x7f0900b2;
    public static final int item_title_com_lanlador_framework_pay = 0x7f090004;
    public static final int jiaofeixiangqing_com_lanlador_framework_pay = 0x7f09004d;
    public static final int jijian_com_lanlador_framework_pay = 0x7f090060;
    public static final int jyje_com_lanlador_framework_pay = 0x7f090086;
    public static final int jysj_com_lanlador_framework_pay = 0x7f090087;
    public static final int kexuan_com_lanlador_framework_pay = 0x7f090084;
    public static final int ksnLabelText_com_lanlador_framework_pay = 0x7f09001c;
    /**
     * An ID alone carries no text. The displayed string depends on the device locale and the
     * matching values folder. The same constant can therefore show different text on different
     * devices, while the number stays fixed.
     */
    public static final int labelText_com_lanlador_framework_pay = 0x7f090017;
    public static final int load_fail_com_lanlador_framework_pay = 0x7f090010;
    public static final int loading_com_lanlador_framework_pay = 0x7f09000f;
    public static final int logout_prompt_com_lanlador_framework_pay = 0x7f090007;
    public static final int lookingfor_password_com_lanlador_framework_pay = 0x7f09003d;
    public static final int macLabelText_com_lanlador_framework_pay = 0x7f090019;
    public static final int masekdPANLabelText_com_lanlador_framework_pay = 0x7f09001a;
    public static final int mi_sound_com_lanlador_framework_pay = 0x7f0900bc;
    public static final int more_com_lanlador_framework_pay = 0x7f09004c;
    public static final int nbcxf_com_lanlador_framework_pay = 0x7f090089;
    public static final int network_anomalies_com_lanlador_framework_pay = 0x7f090011;
    public static final int newdengjiren_com_lanlador_framework_pay = 0x7f090080;
    public static final int newlianxiren_com_lanlador_framework_pay = 0x7f090082;
    public static final int next_com_lanlador_framework_pay = 0x7f09007c;
    public static final int no_function = 0x7f0900d3;
    public static final int no_tip_advice = 0x7f0900d2;
    public static final int oilcost_com_lanlador_framework_pay = 0x7f090061;
    public static final int orderdetail_1_com_lanlador_framework_pay = 0x7f09004f;
    public static final int orderdetail_com_lanlador_framework_pay = 0x7f09004e;
    public static final int password_com_lanlador_framework_pay = 0x7f090040;
    public static final int please_disable_com_lanlador_framework_pay = 0x7f0900be;
    public static final int please_enable_com_lanlador_framework_pay = 0x7f0900bf;
    public static final int prompt_com_lanlador_framework_pay = 0x7f090006;
    public static final int qgd_com_lanlador_framework_pay = 0x7f09008a;
    public static final int qucheng_com_lanlador_framework_pay = 0x7f09006e;
    public static final int queding_com_lanlador_framework_pay = 0x7f09007e;
    public static final int queren_com_lanlador_framework_pay = 0x7f09007d;
    public static final int querenbangding_com_lanlador_framework_pay = 0x7f090078;
    public static final int quick_getfund_go_trade = 0x7f0900c9;
    public static final int quick_getfund_go_trade_IC = 0x7f0900ce;
    public static final int quick_getfund_go_valid = 0x7f0900c8;
    public static final int quick_getfund_tip = 0x7f0900c7;
    public static final int qxlm_com_lanlador_framework_pay = 0x7f09008e;
    public static final int randomNumberLabelText_com_lanlador_framework_pay = 0x7f090021;
    public static final int registuser_com_lanlador_framework_pay = 0x7f09003c;
    public static final int reguestofpassword_com_lanlador_framework_pay = 0x7f090042;
    public static final int repair_system_com_lanlador_framework_pay = 0x7f0900b1;
    public static final int repaymentofcard_com_lanlador_framework_pay = 0x7f090058;
    public static final int repeatpassword_com_lanlador_framework_pay = 0x7f090041;
    public static final int selectbank_com_lanlador_framework_pay = 0x7f090074;
    public static final int selectcity_com_lanlador_framework_pay = 0x7f090076;
    public static final int selectpro_com_lanlador_framework_pay = 0x7f090075;
    public static final int selectprofession_com_lanlador_framework_pay = 0x7f090077;
    public static final int shousuo_com_lanlador_framework_pay = 0x7f090068;
    public static final int shuaka_com_lanlador_framework_pay = 0x7f09002e;
    public static final int shuakaqi_com_lanlador_framework_pay = 0x7f09002f;
    public static final int single_ticket_com_lanlador_framework_pay = 0x7f090064;
    public static final int smrz_upload_com_lanlador_framework_pay = 0x7f090016;
    public static final int submit_order_com_lanlador_framework_pay = 0x7f090063;
    public static final int submitpay_com_lanlador_framework_pay = 0x7f09007b;
    public static final int successpay_com_lanlador_framework_pay = 0x7f090099;
    public static final int telnum_com_lanlador_framework_pay = 0x7f09003e;
    public static final int termsofservice_com_lanlador_framework_pay = 0x7f090049;
    public static final int ticketprice_com_lanlador_framework_pay = 0x7f09005f;
    public static final int tijiao_com_lanlador_framework_pay = 0x7f09006a;
    public static final int track1LengthLabelText_com_lanlador_framework_pay = 0x7f09001e;
    public static final int track2LengthLabelText_com_lanlador_framework_pay = 0x7f09001f;
    public static final int track3LengthLabelText_com_lanlador_framework_pay = 0x7f090020;
    public static final int tracksLabelText_com_lanlador_framework_pay = 0x7f090023;
    public static final int trian_order_com_lanlador_framework_pay = 0x7f09005b;
    public static final int trianorder_com_lanlador_framework_pay = 0x7f090050;
    public static final int txxz1_com_lanlador_framework_pay = 0x7f0900a4;
    public static final int txxz2_com_lanlador_framework_pay = 0x7f0900a5;
    public static final int update_prompt_com_lanlador_framework_pay = 0x7f090005;
    public static final int upload_image_chooser_com_lanlador_framework_pay = 0x7f090013;
    public static final int upload_image_file_error_com_lanlador_framework_pay = 0x7f090015;
    public static final int upload_image_large_com_lanlador_framework_pay = 0x7f090014;
    public static final int upload_merchantInfo = 0x7f0900ca;
    public static final int upload_merchantInfo_fail = 0x7f0900cb;
    public static final int username_com_lanlador_framework_pay = 0x7f090043;
    public static final int verify_com_lanlador_framework_pay = 0x7f090045;
    public static final int wancheng_com_lanlador_framework_pay = 0x7f090069;
    public static final int weixin_erwei_description = 0x7f0900d8;
    public static final int xinzendjr_1_com_lanlador_framework_pay = 0x7f090055;
    public static final int xinzendjr_com_lanlador_framework_pay = 0x7f090054;
    public static final int xinzenlxr_com_lanlador_framework_pay = 0x7f09005d;
    public static final int xuanqulianxir_com_lanlador_framework_pay = 0x7f09005c;
    public static final int yuechax_com_lanlador_framework_pay = 0x7f090072;
    public static final int zzhk_com_lanlador_framework_pay = 0x7f090059;
    }
    /**
     * Each constant is a resource ID that the resource tools generate, so these values change whenever
     * the style resources are added, removed or renamed. Code should refer to the names and never copy
     * the numbers. All IDs here share the style type range and sit between 2131099648 and 2131099814.
     */
    public static final class style {
    /**
     * The IDs in this class are not in source order. For example, Size15_se_ffffff is 2131099654
     * and Size14_se_333333 is 2131099655. Nothing may rely on the order of the fields or on their
     * numbers being close together.
     */
    public static final int MyDialogStyle = 2131099648;
    public static final int AppBaseTheme = 2131099649;
    public static final int AppTheme = 2131099650;
    /**
     * This ID and the two CalendarCell IDs that follow sit far apart: 2131099651, 2131099672 and
     * 2131099722. Do not treat related styles as a contiguous block of IDs.
     */
    public static final int CalendarCell_CalendarDate_com_lanlador_framework = 2131099651;
    public static final int CalendarCell_com_lanlador_framework_pay = 2131099672;
    public static final int CalendarCell_CalendarTitle_com_lanlador_framework_pay = 2131099722;
    /**
     * Many names appear twice, once with the _com_lanlador_framework suffix and once with
     * _com_lanlador_framework_pay, such as Size9_se_f4a926. These are separate resources with
     * different IDs, 2131099652 and 2131099727, so changing one does not change the other.
     */
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework = 2131099652;
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework = 2131099653;
    public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework = 2131099655;
    public static final int TextAppear_Theme_Size15_se_ffffff_com_lanlador_framework = 2131099654;
    public static final int TextAppear_Theme_Size16_se_333333_com_lanlador_framework = 2131099656;
    public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework = 2131099657;
    public static final int NoTitileDialog_com_lanlador_framework = 2131099658;
    public static final int WaitDialog_com_lanlador_framework = 2131099659;
    public static final int ConfirmDialog_com_lanlador_framework = 2131099660;
    public static final int BG_Button_com_lanlador_framework = 2131099661;
    public static final int BG_ButtonConfirm_com_lanlador_framework = 2131099662;
    public static final int BG_ButtonCancel_com_lanlador_framework = 2131099663;
    public static final int Transparent_com_lanlador_framework = 2131099664;
    public static final int AnimDialogStyle = 2131099665;
    public static final int line_h = 2131099666;
    public static final int dialog = 2131099667;
    public static final int TextAppear_Theme_Size18_c_333333_com_lanlador_framework_pay = 2131099668;
    public static final int TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay = 2131099772;
    public static final int TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay = 2131099669;
    public static final int ActionSheetDialogStyle = 2131099670;
    public static final int ActionSheetDialogAnimation = 2131099671;
    public static final int base_listview_style_com_lanlador_framework_pay = 2131099673;
    public static final int TextAppear_Theme_Size15_a_com_lanlador_framework_pay = 2131099674;
    public static final int TextAppear_Theme_Size9_a_com_lanlador_framework_pay = 2131099678;
    public static final int TextAppear_Theme_Size12_a_com_lanlador_framework_pay = 2131099677;
    public static final int TextAppear_Theme_Size10_j_com_lanlador_framework_pay = 2131099675;
    public static final int TextAppear_Theme_Size12_j_com_lanlador_framework_pay = 2131099676;
    public static final int TextAppear_Theme_Size12_c_e1_com_lanlador_framework_pay = 2131099679;
    public static final int TextAppear_Theme_Size14_j_com_lanlador_framework_pay = 2131099681;
    public static final int TextAppear_Theme_Size14_c_e1_com_lanlador_framework_pay = 2131099680;
    public static final int TextAppear_Theme_Size14_se_222222_com_lanlador_framework_pay = 2131099684;
    public static final int TextAppear_Theme_Size14_se_88be32_com_lanlador_framework_pay = 2131099685;
    public static final int TextAppear_Theme_Size14_se_ffffff_com_lanlador_framework_pay = 2131099682;
    /**
     * The doubled "se_se" in this name is the resource's real name. It is a separate constant from
     * Size14_se_ff8d3a on the next line, which has ID 2131099687.
     */
    public static final int TextAppear_Theme_Size14_se_se_ff8d3a_com_lanlador_framework_pay = 2131099683;
    public static final int TextAppear_Theme_Size14_se_fd6c58_com_lanlador_framework_pay = 2131099686;
    public static final int TextAppear_Theme_Size14_se_ff8d3a_com_lanlador_framework_pay = 2131099687;
    public static final int TextAppear_Theme_Size14_se_38e1f5_com_lanlador_framework_pay = 2131099688;
    public static final int TextAppear_Theme_Size14_se_facd0a_com_lanlador_framework_pay = 2131099689;
    public static final int TextAppear_Theme_Size14_se_3faeee_com_lanlador_framework_pay = 2131099690;
    public static final int TextAppear_Theme_Size12_k_com_lanlador_framework_pay = 2131099691;
    public static final int TextAppear_Theme_Size12_x_com_lanlador_framework_pay = 2131099692;
    public static final int TextAppear_Theme_Size14_k_com_lanlador_framework_pay = 2131099693;
    public static final int TextAppear_Theme_Size16_k_com_lanlador_framework_pay = 2131099694;
    public static final int TextAppear_Theme_Size10_h_com_lanlador_framework_pay = 2131099695;
    public static final int TextAppear_Theme_Size10_14b98c_com_lanlador_framework_pay = 2131099696;
    public static final int TextAppear_Theme_Size12_h_com_lanlador_framework_pay = 2131099697;
    public static final int TextAppear_Theme_Size14_h_com_lanlador_framework_pay = 2131099698;
    public static final int TextAppear_Theme_Size15_h_com_lanlador_framework_pay = 2131099699;
    public static final int TextAppear_Theme_Size14_a_com_lanlador_framework_pay = 2131099700;
    public static final int TextAppear_Theme_Size14_a_b_com_lanlador_framework_pay = 2131099701;
    public static final int TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay = 2131099702;
    public static final int TextAppear_Theme_Size11_k_com_lanlador_framework_pay = 2131099703;
    public static final int TextAppear_Theme_Size11_l_com_lanlador_framework_pay = 2131099704;
    public static final int TextAppear_Theme_Size12_l_com_lanlador_framework_pay = 2131099705;
    public static final int TextAppear_Theme_Size12_yf_com_lanlador_framework_pay = 2131099706;
    public static final int TextAppear_Theme_Size14_l_com_lanlador_framework_pay = 2131099707;
    public static final int TextAppear_Theme_Size14_yf_com_lanlador_framework_pay = 2131099710;
    public static final int TextAppear_Theme_Size14_yt_com_lanlador_framework_pay = 2131099711;
    public static final int TextAppear_Theme_Size14_y_com_lanlador_framework_pay = 2131099712;
    public static final int TextAppear_Theme_Size15_l_com_lanlador_framework_pay = 2131099713;
    public static final int TextAppear_Theme_Size15_c_yt_com_lanlador_framework_pay = 2131099714;
    public static final int TextAppear_Theme_Size16_l_com_lanlador_framework_pay = 2131099715;
    public static final int TextAppear_Theme_Size10_x_com_lanlador_framework_pay = 2131099716;
    public static final int TextAppear_Theme_Size10_c_yf_com_lanlador_framework_pay = 2131099717;
    public static final int TextAppear_Theme_Size14_x_com_lanlador_framework_pay = 2131099718;
    public static final int TextAppear_Theme_Size15_x_com_lanlador_framework_pay = 2131099719;
    public static final int TextAppear_Theme_Size21_x_com_lanlador_framework_pay = 2131099720;
    public static final int TextAppear_Theme_Size12_z_com_lanlador_framework_pay = 2131099721;
    public static final int TextAppear_Theme_Size8_se_444444_com_lanlador_framework_pay = 2131099709;
    public static final int TextAppear_Theme_Size8_l_com_lanlador_framework_pay = 2131099708;
    public static final int TextAppear_Theme_Size12_black_com_lanlador_framework_pay = 2131099723;
    public static final int TextAppear_Theme_Size14_black_com_lanlador_framework_pay = 2131099724;
    public static final int TextAppear_Theme_Size16_black_com_lanlador_framework_pay = 2131099725;
    public static final int TextAppear_Theme_Size9_se_f4a926_com_lanlador_framework_pay = 2131099727;
    public static final int TextAppear_Theme_Size9_se_888888_com_lanlador_framework_pay = 2131099726;
    public static final int TextAppear_Theme_Size12_se_555555_com_lanlador_framework_pay = 2131099728;
    public static final int TextAppear_Theme_Size12_se_333333_com_lanlador_framework_pay = 2131099729;
    public static final int TextAppear_Theme_Size18_se_333333_com_lanlador_framework_pay = 2131099730;
    public static final int TextAppear_Theme_Size10_se_cccccc_com_lanlador_framework_pay = 2131099731;
    public static final int TextAppear_Theme_Size14_se_cccccc_com_lanlador_framework_pay = 2131099732;
    public static final int TextAppear_Theme_Size10_c_333333_com_lanlador_framework_pay = 2131099733;
    public static final int TextAppear_Theme_Size10_se_999999_com_lanlador_framework_pay = 2131099734;
    public static final int TextAppear_Theme_Size10_se_666666_com_lanlador_framework_pay = 2131099735;
    public static final int TextAppear_Theme_Size10_se_888888_com_lanlador_framework_pay = 2131099736;
    public static final int TextAppear_Theme_Size12_c_333333_com_lanlador_framework_pay = 2131099737;
    public static final int TextAppear_Theme_Size12_se_fefefe_com_lanlador_framework_pay = 2131099738;
    public static final int TextAppear_Theme_Size12_c_ffffff_com_lanlador_framework_pay = 2131099739;
    public static final int TextAppear_Theme_Size14_c_ffffff_com_lanlador_framework_pay = 2131099740;
    public static final int TextAppear_Theme_Size15_c_ffffff_com_lanlador_framework_pay = 2131099741;
    public static final int TextAppear_Theme_Size19_c_ffffff_com_lanlador_framework_pay = 2131099742;
    public static final int TextAppear_Theme_Size19_c_00744b_com_lanlador_framework_pay = 2131099743;
    public static final int TextAppear_Theme_Size12_se_ce3500_com_lanlador_framework_pay = 2131099744;
    public static final int TextAppear_Theme_Size12_se_00a3e7_com_lanlador_framework_pay = 2131099745;
    public static final int TextAppear_Theme_Size12_se_666666_com_lanlador_framework_pay = 2131099746;
    public static final int TextAppear_Theme_Size12_se_888888_com_lanlador_framework_pay = 2131099747;
    public static final int TextAppear_Theme_Size12_se_999999_com_lanlador_framework_pay = 2131099748;
    public static final int TextAppear_Theme_Size14_c_333333_com_lanlador_framework_pay = 2131099750;
    public static final int TextAppear_Theme_Size14_se_999999_com_lanlador_framework_pay = 2131099749;
    public static final int TextAppear_Theme_Size14_se_00a3e7_com_lanlador_framework_pay = 2131099751;
    public static final int TextAppear_Theme_Size14_se_555555_com_lanlador_framework_pay = 2131099752;
    public static final int TextAppear_Theme_Size12_se_f57f00_com_lanlador_framework_pay = 2131099753;
    public static final int TextAppear_Theme_Size14_se_f57f00_com_lanlador_framework_pay = 2131099754;
    public static final int TextAppear_Theme_Size15_black_hint_se_aaaaaa_com_lanlador_framework_pay = 2131099756;
    public static final int TextAppear_Theme_Size15_se_999999_com_lanlador_framework_pay = 2131099755;
    public static final int TextAppear_Theme_Size15_se_333333_com_lanlador_framework_pay = 2131099757;
    public static final int TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay = 2131099758;
    public static final int TextAppear_Theme_Size14_white_com_lanlador_framework_pay = 2131099759;
    public static final int TextAppear_Theme_Size14_se_666666_com_lanlador_framework_pay = 2131099760;
    public static final int TextAppear_Theme_Size15_se_00a3e7_com_lanlador_framework_pay = 2131099761;
    public static final int TextAppear_Theme_Size15_se_ce3500_com_lanlador_framework_pay = 2131099762;
    public static final int TextAppear_Theme_Size15_se_f57f00_com_lanlador_framework_pay = 2131099763;
    public static final int TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay = 2131099764;
    public static final int TextAppear_Theme_Size15_white_com_lanlador_framework_pay = 2131099765;
    public static final int TextAppear_Theme_Size15_z_com_lanlador_framework_pay = 2131099766;
    public static final int TextAppear_Theme_Size16_c_333333_com_lanlador_framework_pay = 2131099767;
    public static final int TextAppear_Theme_Size19_c_333333_com_lanlador_framework_pay = 2131099768;
    public static final int TextAppear_Theme_Size18_yf_com_lanlador_framework_pay = 2131099770;
    public static final int TextAppear_Theme_Size22_yf_com_lanlador_framework_pay = 2131099771;
    public static final int TextAppear_Theme_Size18_black_com_lanlador_framework_pay = 2131099769;
    /**
     * Size24_black is 2131099786, even though the Size24 entries around it are numbered from
     * 2131099774. The gap is just how the IDs were assigned.
     */
    public static final int TextAppear_Theme_Size24_black_com_lanlador_framework_pay = 2131099786;
    public static final int TextAppear_Theme_Size24_c_333333_com_lanlador_framework_pay = 2131099774;
    public static final int TextAppear_Theme_Size18_se_ce3500_com_lanlador_framework_pay = 2131099775;
    public static final int TextAppear_Theme_Size18_se_e57200_com_lanlador_framework_pay = 2131099778;
    public static final int TextAppear_Theme_Size21_c_333333_com_lanlador_framework_pay = 2131099773;
    public static final int TextAppear_Theme_Size12_se_e57200_com_lanlador_framework_pay = 2131099776;
    public static final int TextAppear_Theme_Size14_se_e57200_com_lanlador_framework_pay = 2131099777;
    public static final int TextAppear_Theme_Size18_se_00a3e7_com_lanlador_framework_pay = 2131099779;
    public static final int TextAppear_Theme_Size18_se_eb7500_com_lanlador_framework_pay = 2131099780;
    public static final int TextAppear_Theme_Size20_se_ce3500_com_lanlador_framework_pay = 2131099781;
    public static final int TextAppear_Theme_Size20_c_q_com_lanlador_framework_pay = 2131099782;
    public static final int TextAppear_Theme_Size20_c_yf_com_lanlador_framework_pay = 2131099783;
    public static final int TextAppear_Theme_Size20_c_i_com_lanlador_framework_pay = 2131099784;
    public static final int TextAppear_Theme_Size24_se_e57200_com_lanlador_framework_pay = 2131099787;
    public static final int TextAppear_Theme_Size24_c_ffffff_com_lanlador_framework_pay = 2131099789;
    public static final int TextAppear_Theme_Size24_c_yf_com_lanlador_framework_pay = 2131099788;
    public static final int TextAppear_Theme_Size21_c_f57f00_com_lanlador_framework_pay = 2131099785;
    public static final int TextAppear_Theme_Size24_se_ce3500_com_lanlador_framework_pay = 2131099790;
    public static final int TextAppear_Theme_Size30_c_ffffff_com_lanlador_framework_pay = 2131099791;
    public static final int TextAppear_Theme_Size40_top_title_com_lanlador_framework_pay = 2131099792;
    public static final int TextAppear_Theme_Size36_c_ffb2c2_com_lanlador_framework_pay = 2131099793;
    public static final int TextAppear_Theme_Size27_c_b14077_com_lanlador_framework_pay = 2131099794;
    public static final int TextAppear_Theme_Size12_c_am_com_lanlador_framework_pay = 2131099795;
    public static final int TextAppear_Theme_Size12_c_2695d3_com_lanlador_framework_pay = 2131099796;
    public static final int TextAppear_Theme_Size12_c_g_com_lanlador_framework_pay = 2131099797;
    public static final int TextAppear_Theme_Size12_c_2c99d2_com_lanlador_framework_pay = 2131099798;
    public static final int TextAppear_Theme_Size12_c_46555c_com_lanlador_framework_pay = 2131099799;
    public static final int CustomTitleTheme_com_lanlador_framework_pay = 2131099800;
    public static final int Animation_com_lanlador_framework_pay = 2131099801;
    public static final int CustomTitleTheme_2_com_lanlador_framework_pay = 2131099802;
    public static final int Animation_2_com_lanlador_framework_pay = 2131099803;
    public static final int Activity_Fullscreen_com_lanlador_framework_pay = 2131099804;
    public static final int Dialog_NoTitle_com_lanlador_framework_pay = 2131099805;
    public static final int Dialog_Fullscreen_com_lanlador_framework_pay = 2131099806;
    public static final int ShareDialog_com_lanlador_framework_pay = 2131099807;
    public static final int segment_radioButton = 2131099808;
    public static final int ThemeSize14_c_ffffff_no = 2131099809;
    public static final int ThemeSize18_c_ffffff = 2131099810;
    public static final int ThemeSize14_se_B2B2B2 = 2131099811;
    /**
     * The names from here to the end of the class have no package suffix. If code looks these up
     * by name, it must use the names exactly as written.
     */
    public static final int AmountInputBtnStyle = 2131099812;
    public static final int HalfTransparent = 2131099813;
    public static final int line_v = 2131099814;
    }
    public static final class styleable {
    /**
     * Each value in this array is an attribute ID. The constants below give the position of each
     * attribute in the array, not an attribute ID. For example, index 1 means border_color, which
     * is 2130771975.
     */
    public static final int[] CircleImageView_com_lanlador_framework = new int[]{2130771974, 2130771975, 2130771976};
    public static final int CircleImageView_com_lanlador_framework_border_color = 1;
    public static final int CircleImageView_com_lanlador_framework_border_overlay = 2;
    /**
     * The index constants must match the order of entries in the array. Here border_width is 0,
     * border_color is 1 and border_overlay is 2, so they are not in the order their names might
     * suggest.
     */
    public static final int CircleImageView_com_lanlador_framework_border_width = 0;
    /**
     * This array holds six calendar cell state attributes, with indices 0 through 5. Any index
     * outside that range passed against this array is out of bounds.
     */
    public static final int[] calendar_cell_com_lanlador_framework = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int calendar_cell_com_lanlador_framework_state_current_month_com_lanlador_framework = 1;
    public static final int calendar_cell_com_lanlador_framework_state_range_first_com_lanlador_framework = 3;
    public static final int calendar_cell_com_lanlador_framework_state_range_last_com_lanlador_framework = 5;
    public static final int calendar_cell_com_lanlador_framework_state_range_middle_com_lanlador_framework = 4;
    public static final int calendar_cell_com_lanlador_framework_state_selectable_com_lanlador_framework = 0;
    public static final int calendar_cell_com_lanlador_framework_state_today_com_lanlador_framework = 2;
    public static final int[] lineEdittext = new int[]{2130771977, 2130771978, 2130771979};
    /**
     * drawableFocus is 0, drawableUnFocus is 1 and drawableError is 2. These are indices into
     * lineEdittext.
     */
    public static final int lineEdittext_drawableError = 2;
    public static final int lineEdittext_drawableFocus = 0;
    public static final int lineEdittext_drawableUnFocus = 1;
    }
    public static final class xml {
    /**
     * This resource ID is in the xml type range (2131034112). It is separate from the style IDs,
     * which start at 2131099648.
     */
    public static final int symbols_com_lanlador_framework = 2131034112;
    }
    /**
     * Resource IDs for layout files, one constant per layout. Each value packs three fields: the top
     * byte 0x7f is the package ID, the next byte 0x03 is the resource type shared by every entry here,
     * and the low 16 bits are the entry index. For example, 0x7f0300d1 splits into package 0x7f, type
     * 0x03 and entry 0x00d1, which is 209. Entries run from 0x0000 to 0x00d1, so the table holds 210
     * layouts.
     */
    public static final class layout {
  /**
   * Entry indexes start at zero and rise by one in name order. Adding, removing or renaming a
   * layout shifts the index of every later name, so these values must be regenerated together
   * rather than edited by hand.
   */
  public static final int about_soft=0x7f030000;
  /**
   * Because the fields are static final int compile-time constants, javac copies their values into
   * every class that reads them. Any class compiled against an older copy of this table keeps the
   * old numbers until it is recompiled.
   */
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
   * The name is used exactly as written, including the trailing underscore. Code that refers to it
   * must match that spelling.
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
  /**
   * Some names end in _youft instead of _com_lanlador_framework_pay. Each suffix makes a separate
   * constant with its own index, even where the leading part of the name matches another entry.
   */
  public static final int card_no_identity_list_com_lanlador_framework_pay_youft=0x7f030028;
  public static final int card_no_identity_list_item_com_lanlador_framework_pay=0x7f030029;
  public static final int card_validation_com_lanlador_framework_pay=0x7f03002a;
  /**
   * This name has _com_lanlador_frame_pay where its neighbours have _com_lanlador_framework_pay. It is
   * still its own distinct constant, and lookups must use this exact spelling.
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
   * Both home and home_com_lanlador_framework_pay exist here with consecutive indexes. Inflating one
   * does not affect the other.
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
   * root and root_com_lanlador_framework_pay are a similar pair of distinct entries next to each
   * other. Anything that picks a layout by name must choose the intended one.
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
   * This is the last and highest index. New names that sort after it would take 0x7f0300d2 and up,
   * and names that sort before it would push it upward.
   */
  public static final int zhengxin_vaild_com_lanlador_framework_pay_youft=0x7f0300d1;
    }
}
