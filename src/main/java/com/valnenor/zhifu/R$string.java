package com.valnenor.zhifu;

/**
 * Every field is a string resource ID that must match the entry for the same name in the app's
 * compiled resource table. Editing a number by hand makes the name resolve to another string, or
 * fail to resolve, at run time. The compiler does not catch this.
 */
public final class R$string
{	
	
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

}
