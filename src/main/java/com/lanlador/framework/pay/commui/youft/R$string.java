package com.lanlador.framework.pay.commui.youft;

/**
 * Resource IDs for string entries, in the Android aapt layout 0xPPTTEEEE: PP is the package (0x7f
 * is the app's own package), TT is the type (0x09 is strings here), and EEEE is the entry index.
 * For example, 0x7f09002e splits into package 0x7f, type 0x09 and entry 0x002e, which is 46. Every
 * value must match the compiled resource table shipped with the APK. A mismatch makes getString()
 * either resolve to a different string or throw Resources.NotFoundException.
 */
public final class R$string {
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
