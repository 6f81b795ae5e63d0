/*
 * Lets the user enter a phone number and pick one of three preset amounts, then hands the filled
 * recharge info to the order page. Every edit that leaves exactly 11 characters starts a
 * PhoneLookupTask, which fills the attribution and operate type; any other length clears the
 * attribution. Choosing a tile updates both the tile visuals and the amount in the recharge info.
 * The next button proceeds only with the checkbox ticked, a login token, an 11-character number
 * and a non-null attribution, and it stores the number as the last one used.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.ui.ExActivity;

public class PhoneRechargeActivity extends ExActivity implements
        TextWatcher, View.OnClickListener {
    private ImageView backImage;
    private LinearLayout nextButton;
    private TextView titleView;
    private LinearLayout leftAmountLayout;
    private LinearLayout middleAmountLayout;
    private LinearLayout rightAmountLayout;
    private EditText telEdit;
    /**
     * Shared with PhoneLookupTask, which creates it before a lookup and dismisses it afterwards.
     */
    ProgressDialog progressDialog;
    /**
     * The attribution here stays null until a lookup succeeds.
     */
    RechargeInfo rechargeInfo;
    /**
     * Mirrors the amount last stored into rechargeInfo; it is parsed from a string resource with
     * Integer.valueOf, so a non-numeric resource throws.
     */
    private int amount;
    private PayPreferences userCache;
    private CheckBox saveUserCheck;
    TextView phoneInfoView;
    private LinearLayout leftLayout1;
    private LinearLayout leftLayout2;
    private LinearLayout middleLayout1;
    private LinearLayout middleLayout2;
    private LinearLayout rightLayout1;
    private LinearLayout rightLayout2;
    private TextView agreeView;
    /**
     * Starts as LEFT in onCreate and changes only through the tile clicks.
     */
    AmountSlot selectedSlot;

    /**
     * Needs userCache set first, since it reads the last recharged phone.
     */
    private void initViews() {
        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(
                R.string.chargercall_com_lanlador_framework_pay));
        nextButton = findViewById(R.id.lin_next);
        nextButton.setOnClickListener(this);
        leftAmountLayout = findViewById(R.id.lin_left);
        middleAmountLayout = findViewById(R.id.lin_middle);
        rightAmountLayout = findViewById(R.id.lin_right);
        telEdit = findViewById(R.id.ed_telnumber);
        saveUserCheck = findViewById(R.id.cbSaveUser);
        phoneInfoView = findViewById(R.id.tvGet);
        saveUserCheck.setOnClickListener(this);
        leftAmountLayout.setOnClickListener(this);
        middleAmountLayout.setOnClickListener(this);
        rightAmountLayout.setOnClickListener(this);
        leftLayout1 = findViewById(R.id.lin_left_1);
        leftLayout2 = findViewById(R.id.lin_left_2);
        middleLayout1 = findViewById(R.id.lin_middle_1);
        middleLayout2 = findViewById(R.id.lin_middle_2);
        rightLayout1 = findViewById(R.id.lin_right_1);
        rightLayout2 = findViewById(R.id.lin_right_2);
        agreeView = findViewById(R.id.tv_agree);
        // The listener is added before the number is prefilled, so setText below already runs
        // onTextChanged.
        telEdit.addTextChangedListener(this);
        agreeView.setOnClickListener(this);
        String phone;
        // An empty cached number falls back to the logged-in user's phone.
        if (!"".equals(userCache.getLastPhoneRecharge()))
            phone = userCache.getLastPhoneRecharge();
        else
            phone = String.valueOf(AppEnv.getInstance().user.getPhone());
        telEdit.setText(phone);
        new PhoneLookupTask(this).execute(PayConfig.baseUrl
                + phone);
        // Puts the cursor after the prefilled digits.
        telEdit.setSelection(phone.length());
    }

    /**
     * The chosen tile gets its second background and its second inner layout; the other two get
     * their first. A null slot reaches the last branch, which renders the same as LEFT.
     */
    private void updateAmountSelection(AmountSlot slot) {
        if (slot == AmountSlot.LEFT) {
            leftAmountLayout.setBackgroundResource(R.drawable.money50_background2);
            leftLayout1.setVisibility(View.GONE);
            leftLayout2.setVisibility(View.VISIBLE);
            middleAmountLayout.setBackgroundResource(R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightAmountLayout.setBackgroundResource(R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
        } else if (slot == AmountSlot.MIDDLE) {
            leftAmountLayout.setBackgroundResource(R.drawable.money50_background1);
            leftLayout1.setVisibility(View.VISIBLE);
            leftLayout2.setVisibility(View.GONE);
            middleAmountLayout.setBackgroundResource(R.drawable.money100_background2);
            middleLayout1.setVisibility(View.GONE);
            middleLayout2.setVisibility(View.VISIBLE);
            rightAmountLayout.setBackgroundResource(R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
        } else if (slot == AmountSlot.RIGHT) {
            leftAmountLayout.setBackgroundResource(R.drawable.money50_background1);
            leftLayout1.setVisibility(View.VISIBLE);
            leftLayout2.setVisibility(View.GONE);
            middleAmountLayout.setBackgroundResource(R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightAmountLayout.setBackgroundResource(R.drawable.money300_background2);
            rightLayout1.setVisibility(View.GONE);
            rightLayout2.setVisibility(View.VISIBLE);
        } else {
            leftAmountLayout.setBackgroundResource(R.drawable.money50_background2);
            leftLayout1.setVisibility(View.GONE);
            leftLayout2.setVisibility(View.VISIBLE);
            middleAmountLayout.setBackgroundResource(R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightAmountLayout.setBackgroundResource(R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Dispatches on view id; the tiles, the checkbox and the agreement link only change this
     * screen's state or open a page, while next is the only path to the order screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_next) {
            // With the checkbox unticked, the click only resets the button background and goes
            // nowhere.
            if (saveUserCheck.isChecked()) {
                // Without a login token, page 4 opens and this screen closes.
                if (AppEnv.getInstance().user.getToken() != null
                        && AppEnv.getInstance().user.getToken().length() != 0) {
                    // Only the length is checked here; for example, a 10-digit entry gets the
                    // toast, and an 11-digit one still needs a successful lookup below.
                    if (telEdit.getText() == null
                            || telEdit.getText().toString().length() != 11) {
                        UiEnv.getInstance().showToast(this, "请正确填写手机号码", "");
                    } else {
                        // The attribution is non-null only after a lookup succeeded and no later
                        // edit left a length other than 11.
                        if (rechargeInfo.getAttribution() == null) {
                            UiEnv.getInstance().showToast(this, "请正确填写手机号码", "");
                            return;
                        }
                        userCache.setLastPhoneRecharge(telEdit.getText()
                                .toString());
                        rechargeInfo.setTelNumber(telEdit.getText().toString());
                        Bundle bundle = new Bundle();
                        // The order screen reads this object back from the same "money" key.
                        bundle.putSerializable("money", rechargeInfo);
                        UiEnv.getInstance().openPage(52, bundle);
                    }
                } else {
                    UiEnv.getInstance().openPage(4, null);
                    finish();
                }
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (v.getId() == R.id.lin_left) {
            selectedSlot = AmountSlot.LEFT;
            updateAmountSelection(selectedSlot);
            // Each tile reads its own amount string resource; the left tile's amount also matches
            // the onCreate default.
            amount = Integer.valueOf(getResources().getString(
                    R.string.amount_1_com_lanlador_framework_pay));
            rechargeInfo.setAmount(amount);
        } else if (v.getId() == R.id.lin_middle) {
            selectedSlot = AmountSlot.MIDDLE;
            updateAmountSelection(selectedSlot);
            amount = Integer.valueOf(getResources().getString(
                    R.string.amount_2_com_lanlador_framework_pay));
            rechargeInfo.setAmount(amount);
        } else if (v.getId() == R.id.lin_right) {
            selectedSlot = AmountSlot.RIGHT;
            updateAmountSelection(selectedSlot);
            amount = Integer.valueOf(getResources().getString(
                    R.string.amount_3_com_lanlador_framework_pay));
            rechargeInfo.setAmount(amount);
        } else if (v.getId() == R.id.cbSaveUser) {
            // The checkbox state only swaps the next button's background here; the gate itself is
            // checked again on each next click.
            if (saveUserCheck.isChecked()) {
                nextButton.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (v.getId() == R.id.tv_agree) {
            // Opens page 68 with a title and the agreement URL.
            Bundle bundle = new Bundle();
            bundle.putString("title", "手机充值协议");
            bundle.putString("url", AgreementType.URL_SJCZ.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so findViewById finds the views.
        setContentView(R.layout.phone_recharge_com_lanlador_framework_pay);
        userCache = new PayPreferences(this);
        // This must exist before initViews too: setting the prefilled number fires onTextChanged,
        // which clears the attribution for any length other than 11.
        rechargeInfo = new RechargeInfo();
        initViews();
        // The default selection is applied after initViews, so the tile layouts already exist.
        selectedSlot = AmountSlot.LEFT;
        updateAmountSelection(selectedSlot);
        amount = Integer.valueOf(getResources().getString(
                R.string.amount_1_com_lanlador_framework_pay));
        rechargeInfo.setAmount(amount);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing the 11th digit starts a lookup with PayConfig.baseUrl plus the
        // number; deleting one digit leaves 10 characters and clears the attribution and the info
        // text.
        if (s.length() == 11) {
            new PhoneLookupTask(this).execute(PayConfig.baseUrl + s);
        } else {
            if (rechargeInfo.getAttribution() != null)
                rechargeInfo.setAttribution(null);
            phoneInfoView.setText("");
        }
    }
}
