/*
 * Drives a phone top-up screen: the user enters or picks an eleven-character number, chooses one
 * of three amounts, accepts the agreement and pays by card or by account. Each full-length number
 * starts a PhoneLookupTask against PayConfig.baseUrl, and submission needs a non-null attribution
 * on rechargeModel, which shorter input clears. submitRecharge checks the agreement box, the login
 * token, the number length and the attribution. It then either goes through the query controller
 * with PhoneRechargeCallback or starts RechargeOrderTask directly. Package-private fields can be
 * reached by the helper classes in this package.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.Objects;

public class PhoneRechargeActivity extends ExActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    private ImageView backButton;
    private TextView titleText;
    TextView hintText;
    private EditText phoneInput;
    private ImageView contactIcon;

    private LinearLayout leftSlot, middleSlot, rightSlot;
    private View leftSlotPriceLayout, middleSlotPriceLayout, rightSlotPriceLayout;
    private LinearLayout leftSlotLabelLayout, middleSlotLabelLayout, rightSlotLabelLayout;
    private TextView leftPriceText, leftSymbolText;
    private TextView middlePriceText, middleSymbolText;
    private TextView rightPriceText, rightSymbolText;
    private int defaultColor;
    private ImageView swipeIcon, accountIcon;
    private TextView swipeText, accountText;
    private RelativeLayout swipeLayout, accountLayout;



    private LinearLayout nextButton;
    private TextView agreeText;
    private CheckBox agreeCheckBox;
    /**
     * Set to LEFT in onCreate. The slot clicks in onClick update amount and the highlighting, but
     * not this field.
     */
    Alignment selectedSlot;
    /**
     * Amount of the last tapped slot, parsed from a string resource; it is copied into
     * rechargeModel each time it changes.
     */
    private int amount;
    /**
     * Holds the amount, the number and the attribution that submitRecharge checks. It must exist
     * before initViews runs.
     */
    RechargeInfo rechargeModel;

    ProgressDialog progressDialog;

    PayApi payApi;

    private PayPreferences userPrefs;

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.chargercall_com_lanlador_framework_pay));
        nextButton = (LinearLayout) findViewById(R.id.lin_next);
        nextButton.setOnClickListener(this);

        leftSlot = (LinearLayout) findViewById(R.id.lin_left);
        middleSlot = (LinearLayout) findViewById(R.id.lin_middle);
        rightSlot = (LinearLayout) findViewById(R.id.lin_right);

        leftPriceText = (TextView) findViewById(R.id.tv_jiage_left);
        leftSymbolText = (TextView) findViewById(R.id.tv_fuhao_left);
        middlePriceText = (TextView) findViewById(R.id.tv_jiage_middle);
        middleSymbolText = (TextView) findViewById(R.id.tv_fuhao_middle);
        rightPriceText = (TextView) findViewById(R.id.tv_jiage_right);
        rightSymbolText = (TextView) findViewById(R.id.tv_fuhao_right);

        phoneInput = (EditText) findViewById(R.id.ed_telnumber);

        agreeCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
        hintText = (TextView)findViewById(R.id.tvGet);
        agreeCheckBox.setOnClickListener(this);

        leftSlot.setOnClickListener(this);
        middleSlot.setOnClickListener(this);
        rightSlot.setOnClickListener(this);

        leftSlotPriceLayout = findViewById(R.id.lin_left_1);
        leftSlotLabelLayout = (LinearLayout) findViewById(R.id.lin_left_2);
        middleSlotPriceLayout = findViewById(R.id.lin_middle_1);
        middleSlotLabelLayout = (LinearLayout) findViewById(R.id.lin_middle_2);
        rightSlotPriceLayout = findViewById(R.id.lin_right_1);
        rightSlotLabelLayout = (LinearLayout) findViewById(R.id.lin_right_2);

        contactIcon = (ImageView) findViewById(R.id.iv_contact);
        contactIcon.setOnClickListener(this);

        accountLayout = (RelativeLayout) findViewById(R.id.rel_zhanghu);
        swipeLayout = (RelativeLayout) findViewById(R.id.rel_shuaka);
        swipeLayout.setOnTouchListener(this);
        accountLayout.setOnTouchListener(this);
        accountLayout.setOnClickListener(this);
        swipeLayout.setOnClickListener(this);
        agreeText = (TextView) findViewById(R.id.tv_agree);

        phoneInput.addTextChangedListener(this);

        agreeText.setOnClickListener(this);

        // A number saved earlier by submitRecharge, after its validation passed, takes precedence
        // over the logged-in user's phone.
        String phoneNumber;
        if (!"".equals(userPrefs.getLastPhoneRecharge())) {
            phoneNumber = userPrefs.getLastPhoneRecharge();
        } else {
            phoneNumber = String.valueOf(AppEnv.getInstance().user.getPhone());
        }

        // Setting the text fires onTextChanged, which starts its own lookup for an
        // eleven-character value. The call two lines below then starts another lookup, whatever
        // the length.
        phoneInput.setText(phoneNumber);

        new PhoneLookupTask(this).execute(new String[]{PayConfig.baseUrl + phoneNumber});
        phoneInput.setSelection(phoneNumber.length());

        swipeIcon = (ImageView) findViewById(R.id.iv_shuaka);
        swipeText = (TextView) findViewById(R.id.tv_shuaka);
        accountIcon = (ImageView) findViewById(R.id.iv_zhanghu_pay);
        accountText = (TextView) findViewById(R.id.tv_zhanghu);

    }

    /**
     * Validates the form and dispatches a payment, with flag selecting the path: 1131 goes through
     * fetchAsync and PhoneRechargeCallback, and 1132 starts RechargeOrderTask with 1. The checks
     * run in this order: agreement box, login token (if missing, page 4 opens with fromAct 51 and
     * nothing else happens), exactly 11 characters, then a non-null attribution. Only after all of
     * them pass is the number saved to preferences and copied into rechargeModel; an unknown flag
     * does nothing after that.
     */
    private void submitRecharge(int flag){
        if (!agreeCheckBox.isChecked()) {
            BottomBarHolder.getInstance().showToast(this, "请阅读并勾选同意协议内容", "");
            return;
        }
        if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            Bundle b = new Bundle();
            b.putInt("fromAct", 51);
            BottomBarHolder.getInstance().openPage(4, b); // 需要登录

        } else {
            if ((null == phoneInput.getText()) || (phoneInput.getText().toString().length() != 11)) {
                BottomBarHolder.getInstance().showToast(this, "请正确填写手机号码", "");
                return;
            }
            // onTextChanged clears the attribution whenever the length is not 11. A missing
            // attribution gets the same toast as a bad length.
            if (rechargeModel.getAttribution() == null) {
                BottomBarHolder.getInstance().showToast(this, "请正确填写手机号码", "");
                return;
            }

            // 标志位（刷卡：1131；账户：1132）
            userPrefs.setLastPhoneRecharge(phoneInput.getText().toString());
            rechargeModel.setTelNumber(phoneInput.getText().toString());
            switch(flag){
                case 1131:
                    // Repeats the token check made at the top. With a token present, it hands off
                    // to fetchAsync, whose callback starts RechargeOrderTask with 0 on success.
                    if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0)) {

                        Bundle b = new Bundle();
                        b.putInt("fromAct", 51);
                        BottomBarHolder.getInstance().openPage(4, b); // 需要登录

                    } else {
                        AppEnv.getInstance().queryController.fetchAsync(new PhoneRechargeCallback(this, Objects.requireNonNull(AppEnv.getInstance().queryController)));
                    }
                    break;
                case 1132:
                    if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0)) {

                        Bundle b = new Bundle();
                        b.putInt("fromAct", 51);
                        BottomBarHolder.getInstance().openPage(4, b); // 需要登录

                    } else {
                        // Account payment skips the query controller and starts the order task
                        // directly with 1.
                        new RechargeOrderTask(this, 1).execute(new Void[0]);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Keeps only the characters that parse as a single digit, so "+86 138-0013-8000" becomes
     * "8613800138000". Integer.parseInt also accepts non-ASCII decimal digits on one character and
     * appends their ASCII value. A null str throws, and onActivityResult catches that.
     */
    private String filterDigits(String str) {
        StringBuffer res = new StringBuffer();
        for (char c : str.toCharArray()) {
            try {
                res.append(Integer.parseInt(c + ""));
            } catch (Exception e) {
                // skip characters that are not digits
            }
        }
        return res.toString();
    }

    /**
     * Returns {display name, phone number} for a picked contact URI, or null when the first query
     * returns no cursor. It reads the contact _ID from the first row, then queries the phone data
     * rows with that CONTACT_ID and takes the "data1" column, which holds the number, from the
     * first of them. Either slot stays null when its read throws, for example on an empty cursor.
     */
    private String[] readContact(Uri uri) {
        String[] result = null;

        String contactId;
        String phoneNumber;
        ContentResolver cr = getContentResolver();
        Cursor c = cr.query(uri, null, null, null, null);
        if (c != null) {
            result = new String[2];
            c.moveToFirst();
            // PhoneLookup.DISPLAY_NAME and Contacts.DISPLAY_NAME are the same column name, so this
            // index is valid on a Contacts URI.
            int nameFieldColumnIndex = c.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            try {
                String name = c.getString(nameFieldColumnIndex);
                result[0] = name;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The _ID from the first row links the picked contact to its phone rows.
            contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                try {
                    phoneNumber = phone.getString(phone.getColumnIndex("data1"));
                    result[1] = phoneNumber;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                phone.close();
            }

            c.close();
        }
        return result;
    }

    /**
     * Marks one of the three amount slots. Index 0, 1 or 2 gets the checked background and white
     * price and symbol text, and the other two get the unchecked background with c_yt prices and
     * c_l symbols. Any other index changes nothing.
     */
    private void highlightSlot(int index) {
        switch (index) {
            case 0:

                leftSlot.setBackgroundResource(R.drawable.shape_phone_charge_cheked);
                middleSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);
                rightSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);

                leftPriceText.setTextColor(getResources().getColor(R.color.se_ffffff));
                leftSymbolText.setTextColor(getResources().getColor(R.color.se_ffffff));
                middlePriceText.setTextColor(getResources().getColor(R.color.c_yt));
                middleSymbolText.setTextColor(getResources().getColor(R.color.c_l));
                rightPriceText.setTextColor(getResources().getColor(R.color.c_yt));
                rightSymbolText.setTextColor(getResources().getColor(R.color.c_l));

                break;
            case 1:

                leftSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);
                middleSlot.setBackgroundResource(R.drawable.shape_phone_charge_cheked);
                rightSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);

                leftPriceText.setTextColor(getResources().getColor(R.color.c_yt));
                leftSymbolText.setTextColor(getResources().getColor(R.color.c_l));
                middlePriceText.setTextColor(getResources().getColor(R.color.se_ffffff));
                middleSymbolText.setTextColor(getResources().getColor(R.color.se_ffffff));
                rightPriceText.setTextColor(getResources().getColor(R.color.c_yt));
                rightSymbolText.setTextColor(getResources().getColor(R.color.c_l));

                break;
            case 2:

                leftSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);
                middleSlot.setBackgroundResource(R.drawable.shape_phone_charge_unchecked);
                rightSlot.setBackgroundResource(R.drawable.shape_phone_charge_cheked);

                leftPriceText.setTextColor(getResources().getColor(R.color.c_yt));
                leftSymbolText.setTextColor(getResources().getColor(R.color.c_l));
                middlePriceText.setTextColor(getResources().getColor(R.color.c_yt));
                middleSymbolText.setTextColor(getResources().getColor(R.color.c_l));
                rightPriceText.setTextColor(getResources().getColor(R.color.se_ffffff));
                rightSymbolText.setTextColor(getResources().getColor(R.color.se_ffffff));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1130 is the request code used by the contact-picker click in onClick. A contact without
        // a number, or a null array from readContact, ends in the toast below, because
        // filterDigits or the indexing throws inside the try. Setting the filtered text fires
        // onTextChanged, so an 11-digit pick starts a lookup.
        if (requestCode == 1130) {
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                Uri uri = data.getData();
                String[] info = readContact(uri);
                try {
                    String validPhone = filterDigits(info[1]);
                    phoneInput.setText(validPhone);
                    phoneInput.setSelection(validPhone.length());

                } catch (Exception e) {
                	BottomBarHolder.getInstance().showToast(this, "无法识别的手机号码");
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_back) {
            this.finish();
        } else if (v.getId() == R.id.lin_next) {
            // the next button triggers nothing here
        } else if (v.getId() == R.id.lin_left) {
            // Each slot parses its amount from a string resource with Integer.valueOf, so a
            // non-numeric resource throws here. The value goes to both amount and rechargeModel
            // before the slot is highlighted.
            amount = Integer.valueOf(getResources().getString(R.string.amount_1_com_lanlador_framework_pay));
            rechargeModel.setAmount(amount);
            highlightSlot(0);
        } else if (v.getId() == R.id.lin_middle) {
            amount = Integer.valueOf(getResources().getString(R.string.amount_2_com_lanlador_framework_pay));
            rechargeModel.setAmount(amount);
            highlightSlot(1);
        } else if (v.getId() == R.id.lin_right) {
            amount = Integer.valueOf(getResources().getString(R.string.amount_3_com_lanlador_framework_pay));
            rechargeModel.setAmount(amount);
            highlightSlot(2);
        } else if (v.getId() == R.id.cbSaveUser) {
            // Only restyles the next button; submitRecharge reads the box state itself.
            if (agreeCheckBox.isChecked()) {
                nextButton.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (v.getId() == R.id.tv_agree) {
            Bundle b = new Bundle();
            b.putString("title", "手机充值协议");
        	b.putString("url", AgreementType.URL_SJCZ.getUrl());
            // Page 68 receives the agreement title and its URL under the keys title and url.
            BottomBarHolder.getInstance().openPage(68, b);
        } else if (v.getId() == R.id.iv_contact) {
        	Intent intent = new Intent();
        	intent.setAction(Intent.ACTION_PICK);
        	intent.setData(ContactsContract.Contacts.CONTENT_URI);
        	startActivityForResult(intent, 1130);
        } else if(v.getId()==R.id.rel_zhanghu){
            submitRecharge(1132);
        } else if(v.getId()==R.id.rel_shuaka){
            submitRecharge(1131);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_recharge_com_lanlador_framework_pay);
        userPrefs = new PayPreferences(this);
        // rechargeModel is created before initViews, which already starts a lookup and sets the
        // input text, firing onTextChanged that reads rechargeModel.
        rechargeModel = new RechargeInfo();
        initViews();
        // Must be set before any touch reaches onTouch, which uses it for the pressed background
        // and for the released text.
        defaultColor = getResources().getColor(R.color.c_yt);
        selectedSlot = Alignment.LEFT;

        // 初始化充值金额
        amount = Integer.valueOf(getResources().getString(R.string.amount_1_com_lanlador_framework_pay));
        // The left slot's amount is the starting selection, matching selectedSlot LEFT. The slot
        // styling stays as the layout defines it until a slot is tapped.
        rechargeModel.setAmount(amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly 11 characters of any kind start a PhoneLookupTask on PayConfig.baseUrl followed
        // by the text. Every other length clears the attribution and the hint, so submitRecharge
        // refuses the number. This runs on every edit, including the setText calls in initViews
        // and onActivityResult.
        if (s.length() == 11) {
            new PhoneLookupTask(this).execute(new String[]{PayConfig.baseUrl + s});
        } else {
            if (rechargeModel.getAttribution() != null) {
                rechargeModel.setAttribution(null);
            }
            hintText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.rel_shuaka){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                swipeIcon.setImageResource(R.drawable.icon_shuaka_pay_choosed);
                swipeText.setTextColor(Color.parseColor("#FFFFFF"));
                swipeLayout.setBackgroundColor(defaultColor);
            }else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL){
                swipeIcon.setImageResource(R.drawable.icon_shuaka_pay_unchoosed);
                swipeText.setTextColor(defaultColor);
                swipeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }else if(v.getId() == R.id.rel_zhanghu){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                accountIcon.setImageResource(R.drawable.icon_zhanghu_pay_choosed);
                accountText.setTextColor(Color.parseColor("#FFFFFF"));
                accountLayout.setBackgroundColor(defaultColor);
            }else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL){
                accountIcon.setImageResource(R.drawable.icon_zhanghu_pay_unchoosed);
                accountText.setTextColor(defaultColor);
                accountLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        // Returning false leaves the event unconsumed, so the click listener on the same row still
        // runs submitRecharge.
        return false;
    }
}
