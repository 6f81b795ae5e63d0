package com.valnenor.zhifu;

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
public final class R$layout {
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
  }
