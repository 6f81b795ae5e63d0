package com.lanlador.framework.pay.youft.yijianjinfu;

 /**
  * Each field holds a resource ID in the 0x7f07 block, not an ARGB colour; pass it to a resource
  * lookup to get the actual colour int.
  */
 public final class R$color {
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
