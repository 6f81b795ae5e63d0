package com.lanlador.framework.pay.commui;

/**
 * Localized text strings.
 */
public final class R$string
{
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
