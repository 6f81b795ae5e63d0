package com.lanlador.framework.pay.commui.youft;

/**
 * Layout IDs in the 0x7F03xxxx range. The first one shown, 2130903041, is 0x7F030001, entry 1.
 */
public final class R$layout {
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
    public R$layout() {
    }
}
