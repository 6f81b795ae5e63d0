package com.lanlador.framework.pay.commui;

/**
 * Constant layout resource IDs for this package, one per layout file, in the Android R-class form.
 * Each value must match the ID the packaged resource table holds under the same name. If they
 * differ, inflating a layout by one of these fields loads a different layout or fails to find it.
 */
public final class R$layout
{
    /**
     * The values rise by name in alphabetical order and share one high-order base, 2130903040
     * (0x7F030000). The low part is the layout's index, so this entry is 2130903041 - 2130903040 =
     * 1.
     */
    public final static int about_soft_com_lanlador_framework_pay = 2130903041;
    /**
     * Numbers are skipped, here index 2 between 1 and 3. Those indexes belong to layouts with no
     * field in this class. A new field must not take one of those numbers, because a number
     * identifies exactly one layout.
     */
    public final static int account_center_com_lanlador_framework_pay = 2130903043;
    public final static int account_info_com_lanlador_framework_pay = 2130903045;
    public final static int account_recharge_com_lanlador_framework_pay = 2130903047;
    public final static int account_transfer_com_lanlador_framework_pay = 2130903048;
    public final static int account_withdraw_com_lanlador_framework_pay = 2130903050;
    public final static int account_withdraw_order_com_lanlador_framework_pay = 2130903051;
    public final static int accout_pay_com_lanlador_framework_pay = 2130903052;
    public final static int add_bankcard_com_lanlador_framework_pay = 2130903055;
    public final static int airticket_batch_item_com_lanlador_framework_pay = 2130903057;
    public final static int airticket_batch_item_item_com_lanlador_framework_pay = 2130903058;
    public final static int airticket_condition_com_lanlador_framework_pay = 2130903059;
    public final static int airticket_item_com_lanlador_framework_pay = 2130903060;
    public final static int airticket_list_com_lanlador_framework_pay = 2130903061;
    public final static int airticket_order_com_lanlador_framework_pay = 2130903062;
    public final static int airticket_order_confirm_com_lanlador_framework_pay = 2130903063;
    public final static int airticket_sortbar_com_lanlador_framework_pay = 2130903064;
    /**
     * Entries ending in _com_lanlador_framework rather than _com_lanlador_framework_pay share the same
     * numbering sequence. The suffix is part of the resource name, so a field must keep its suffix
     * exactly as written to resolve.
     */
    public final static int anim_dialog_com_lanlador_framework = 2130903065;
    public final static int balance_query_com_lanlador_framework_pay = 2130903066;
    public final static int balance_query_result_com_lanlador_framework_pay = 2130903067;
    public final static int bank_list_com_lanlador_framework_pay = 2130903069;
    public final static int bankcard_transfer_com_lanlador_framework_pay = 2130903070;
    public final static int bankcard_transfer_order_com_lanlador_framework_pay = 2130903071;
    public final static int binded_bankcard_com_lanlador_framework_pay = 2130903072;
    public final static int blade_view_com_lanlador_framework = 2130903073;
    public final static int boarding_person_com_lanlador_framework_pay = 2130903074;
    public final static int boarding_person_item_com_lanlador_framework_pay = 2130903075;
    public final static int card_identity_list_com_lanlador_framework_pay = 2130903077;
    public final static int card_identity_list_item_com_lanlador_framework_pay = 2130903078;
    public final static int card_identity_photo_com_lanlador_framework_pay = 2130903079;
    public final static int card_validation_com_lanlador_framework_pay = 2130903082;
    /**
     * The suffix here is _com_lanlador_frame_pay, which differs from its neighbours. The field name
     * must stay spelled as the resource file name is spelled, because lookup goes by that exact
     * name.
     */
    public final static int cash_flow_query_item_com_lanlador_frame_pay = 2130903083;
    public final static int cash_flow_query_result_com_lanlador_framework_pay = 2130903084;
    public final static int change_pwd_com_lanlador_framework_pay = 2130903085;
    public final static int change_pwds_com_lanlador_framework_pay = 2130903086;
    public final static int city_item_com_lanlador_framework_pay = 2130903087;
    public final static int city_list_com_lanlador_framework_pay = 2130903088;
    public final static int city_list_item_com_lanlador_framework_pay = 2130903089;
    public final static int common_getfund_bankcard_item_com_lanlador_framework_pay = 2130903090;
    public final static int common_getfund_bankcard_list_com_lanlador_framework_pay = 2130903091;
    public final static int confirm_dialog_com_lanlador_framework = 2130903092;
    public final static int date_calendar_com_lanlador_framework_pay = 2130903093;
    public final static int device_active_com_lanlador_framework_pay = 2130903094;
    public final static int device_active_confirm_com_lanlador_framework_pay = 2130903095;
    public final static int device_active_result_com_lanlador_framework_pay = 2130903096;
    public final static int device_active_verify_com_lanlador_framework_pay = 2130903097;
    public final static int edit_boarding_person_com_lanlador_framework_pay = 2130903100;
    public final static int edit_link_person_com_lanlador_framework_pay = 2130903101;
    public final static int editform_item_com_lanlador_framework_pay = 2130903102;
    public final static int forget_pwd_com_lanlador_framework_pay = 2130903106;
    public final static int forget_pwd_reset_com_lanlador_framework_pay = 2130903107;
    /**
     * Fields without the framework suffix, such as this one and the layout_* entries below, follow
     * the same alphabetical order and the same ID base as the rest.
     */
    public final static int fragment_changepwd = 2130903108;
    public final static int hand_sign_com_lanlador_framework_pay = 2130903114;
    public final static int history_binded_bankcard_item_com_lanlador_framework_pay = 2130903116;
    public final static int home_com_lanlador_framework_pay = 2130903118;
    public final static int home_fav_item_com_lanlador_framework_pay = 2130903120;
    public final static int home_head_adv_com_lanlador_framework_pay = 2130903121;
    public final static int home_head_adv_dot_com_lanlador_framework_pay = 2130903122;
    public final static int home_life_pay_tab_page_com_lanlador_framework_pay = 2130903123;
    public final static int home_prsn_finance_tab_page_com_lanlador_framework_pay = 2130903126;
    public final static int home_text_adv_com_lanlador_framework_pay = 2130903128;
    public final static int layout_aicscan_dialog = 2130903135;
    public final static int layout_bbposscan_dialog = 2130903137;
    public final static int layout_bluetooth_item = 2130903138;
    public final static int layout_radio_button_item = 2130903139;
    public final static int listview_scroll_head_com_lanlador_framework = 2130903140;
    public final static int load_more_footer_com_lanlador_framework_pay = 2130903141;
    public final static int load_null_footer20_com_lanlador_framework_pay = 2130903142;
    public final static int login_user_com_lanlador_framework_pay = 2130903144;
    public final static int module_fav_com_lanlador_framework_pay = 2130903147;
    public final static int module_fav_item_com_lanlador_framework_pay = 2130903149;
    public final static int month_com_lanlador_framework = 2130903150;
    public final static int more_com_lanlador_framework_pay = 2130903153;
    public final static int order_query_item_com_lanlador_framework_pay = 2130903155;
    public final static int order_query_result_com_lanlador_framework_pay = 2130903156;
    public final static int pay_keyboard_layout = 2130903157;
    public final static int pay_order_pwd_confirm_com_lanlador_framework_pay = 2130903158;
    public final static int person_item_com_lanlador_framework_pay = 2130903159;
    public final static int phone_recharge_com_lanlador_framework_pay = 2130903160;
    public final static int phone_recharge_order_com_lanlador_framework_pay = 2130903161;
    public final static int pin_dialog_com_lanlador_framework = 2130903162;
    public final static int proc_result_com_lanlador_framework_pay = 2130903163;
    public final static int prsn_get_fund_com_lanlador_framework_pay = 2130903165;
    public final static int prsn_pay_fund_com_lanlador_framework_pay = 2130903167;
    public final static int public_image_com_lanlador_framework_pay = 2130903168;
    public final static int public_web_com_lanlador_framework_pay = 2130903169;
    public final static int qqcoin_charge_com_lanlador_framework_pay = 2130903170;
    public final static int qqcoin_charge_order_com_lanlador_framework_pay = 2130903171;
    public final static int query_condition_com_lanlador_framework_pay = 2130903172;
    public final static int quick_prsn_get_fund_com_lanlador_framework_pay = 2130903173;
    public final static int real_identity_auth_com_lanlador_framework_pay = 2130903176;
    public final static int reg_acc_com_lanlador_framework_pay = 2130903180;
    public final static int reg_acc_verify_com_lanlador_framework_pay = 2130903181;
    public final static int repay_credit_bankcard_item_com_lanlador_framework_pay = 2130903184;
    public final static int repay_credit_com_lanlador_framework_pay = 2130903185;
    public final static int repay_credit_order_com_lanlador_framework_pay = 2130903186;
    public final static int root_com_lanlador_framework_pay = 2130903188;
    public final static int sale_slip_com_lanlador_framework_pay = 2130903189;
    public final static int search_box_com_lanlador_framework_pay = 2130903190;
    public final static int seek_device_com_lanlador_framework_pay = 2130903191;
    public final static int select_bank_item_com_lanlador_framework_pay = 2130903192;
    public final static int select_bankcard_info_com_lanlador_framework_pay = 2130903193;
    public final static int select_device_type_com_lanlador_framework_pay = 2130903196;
    public final static int select_edit_text_com_lanlador_framework_pay = 2130903197;
    public final static int selectdate_com_lanlador_framework_pay = 2130903198;
    public final static int service_tel_com_lanlador_framework_pay = 2130903201;
    public final static int sign_show_com_lanlador_framework_pay = 2130903203;
    public final static int single_edit_text_com_lanlador_framework_pay = 2130903205;
    public final static int spinner_item_com_lanlador_framework_pay = 2130903208;
    public final static int submit_bankcard_com_lanlador_framework_pay = 2130903209;
    public final static int superbankcard_transfer_com_lanlador_framework_pay = 2130903211;
    public final static int superbankcard_transfer_order_com_lanlador_framework_pay = 2130903212;
    public final static int swipe_pay_com_lanlador_framework_pay = 2130903213;
    public final static int tel_charge_com_lanlador_framework_pay = 2130903214;
    public final static int tel_charge_order_com_lanlador_framework_pay = 2130903215;
    public final static int ticket_item_com_lanlador_framework_pay = 2130903216;
    public final static int tip_photo_behind_com_lanlador_framework_pay = 2130903218;
    public final static int tip_photo_front_com_lanlador_framework_pay = 2130903219;
    public final static int tip_photo_idcardhead_com_lanlador_framework_pay = 2130903220;
    public final static int tip_remember_vaildcard_com_lanlador_framework_pay = 2130903221;
    public final static int titile_center_font_com_lanlador_framework_pay = 2130903223;
    public final static int titile_left_font_com_lanlador_framework_pay = 2130903224;
    public final static int train_ticket_batch_item_com_lanlador_framework_pay = 2130903227;
    public final static int trainticket_batch_item_item_com_lanlador_framework_pay = 2130903228;
    public final static int trainticket_condition_com_lanlador_framework_pay = 2130903229;
    public final static int trainticket_list_com_lanlador_framework_pay = 2130903230;
    public final static int trainticket_order_com_lanlador_framework_pay = 2130903231;
    public final static int trainticket_order_confirm_com_lanlador_framework_pay = 2130903232;
    public final static int trainticket_type_filter_com_lanlador_framework_pay = 2130903233;
    public final static int travel_go_back_city_com_lanlador_framework_pay = 2130903234;
    public final static int travel_go_back_date_com_lanlador_framework_pay = 2130903235;
    public final static int travel_go_back_tab_com_lanlador_framework_pay = 2130903236;
    public final static int two_lines1_com_lanlador_framework_pay = 2130903237;
    public final static int two_lines2_com_lanlador_framework_pay = 2130903238;
    public final static int unpay_order_com_lanlador_framework_pay = 2130903239;
    public final static int upd_dialog_com_lanlador_framework = 2130903240;
    public final static int utilities_pay_com_lanlador_framework_pay = 2130903241;
    public final static int utilities_pay_order_com_lanlador_framework_pay = 2130903242;
    public final static int utilities_unit_item_com_lanlador_framework_pay = 2130903243;
    public final static int utilities_unit_list_com_lanlador_framework_pay = 2130903244;
    public final static int wait_dialog_com_lanlador_framework = 2130903245;
    public final static int wang_coin_recharge_com_lanlador_framework_pay = 2130903246;
    /**
     * This is the last and highest index, 2130903247 - 2130903040 = 207. A layout added later
     * after this name in sort order would get a number above it.
     */
    public final static int week_com_lanlador_framework = 2130903247;
}
