/*
 * Collects a merchant's settlement card details and passes them on once they pass local checks.
 * Bank and province/city are chosen on separate pages, and their results come back through
 * onActivityResult into bankItem and cityItem. The submit button sends those codes to another
 * page, which returns the branch name for cardBankText. The card number is either typed twice or
 * returned from a card page, which fills both fields. onCreate reads memberName from the extras
 * before initViews runs, because initViews shows that value as the cardholder.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.io.Serializable;

/**
 * Handles every click itself through onClick, switching on the clicked view's id; both card-number
 * fields share a CardNumberWatcher bound to this activity.
 */
public class RealIdentityAuth2Activity extends ExActivity implements View.OnClickListener {

    private ImageView backView;

    private LinearLayout bankLayout;

    /**
     * Starts as an empty BankItem from onCreate and is replaced by the picker's result; the submit
     * check treats a code of 0 as no bank chosen.
     */
    BankItem bankItem;

    TextView bankText;

    private LinearLayout submitLayout;

    private LinearLayout addrLayout;

    private TextView addrText;

    /**
     * Only assigned in onCreate and only read when it is passed to the address page.
     */
    private SelectableItem selectableItem;

    /**
     * Replaced by the address picker's result; the submit check needs a non-empty code2 and a
     * non-zero province code.
     */
    private CityItem cityItem;

    private TextView titleView;

    LinearLayout nextLayout;

    private LinearLayout agreeLayout;

    private LinearLayout switchLayout;

    TextView cardNumberText;

    TextView cardNumberConfirmText;

    private EditText addressEdit;

    private TextView cardBankText;

    private TextView cardholderText;

    /**
     * Filled only when the matching key is present in the launching intent's extras; otherwise it
     * stays null.
     */
    String memberName;
    String peopleId;


    /**
     * Must run after setContentView, since every lookup goes through the inflated layout, and
     * after memberName is set so the cardholder text is not empty.
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("商户认证");

        bankLayout = (LinearLayout) findViewById(R.id.lin_bank);
        bankLayout.setOnClickListener(this);
        bankText = (TextView) findViewById(R.id.tv_bank);

        addrLayout = (LinearLayout) findViewById(R.id.lin_addr);
        addrLayout.setOnClickListener(this);
        addrText = (TextView) findViewById(R.id.tv_addr);

        submitLayout = (LinearLayout) findViewById(R.id.btn_js);
        submitLayout.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.edAdrr);

        cardBankText = (TextView) findViewById(R.id.tv_cardbank);
        cardholderText = (TextView) findViewById(R.id.tv_cardholder);
        cardholderText.setText(memberName);

        cardNumberText = (TextView) findViewById(R.id.edPassword);
        cardNumberConfirmText = (TextView) findViewById(R.id.edPassword_1);
        cardNumberText.addTextChangedListener(new CardNumberWatcher(this));
        cardNumberConfirmText.addTextChangedListener(new CardNumberWatcher(this));
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);

        switchLayout = (LinearLayout) findViewById(R.id.skqh);
        switchLayout.setOnClickListener(this);

        agreeLayout = (LinearLayout) findViewById(R.id.lin_agree);
        agreeLayout.setOnClickListener(this);

    }


    /**
     * Only result code 0x111 is acted on for each request code; any other result is ignored and
     * leaves the current values unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x112 is shared by the bank picker and the address picker
        if (requestCode == 0x112) {
            if (resultCode == 0x111) {
                // Both pickers return their choice under the same extra key, so the runtime type
                // decides which field and label are updated.
                Serializable object = data.getSerializableExtra("_binid");

                if (object != null) {

                    if (object instanceof BankItem) {
                        bankItem = (BankItem) object;
                        bankText.setText(bankItem.getBankName().toString());
                    } else if (object instanceof CityItem) {
                        cityItem = (CityItem) object;
                        // A result with province "A" and city "B" is shown as "A B".
                        addrText.setText(new StringBuilder().append(cityItem.getProvinceName()).append(" ").append(cityItem.getCity()).toString());
                    }
                }
            }
        } else if (requestCode == 0x333) {
            if (resultCode == 0x111) {
                // The branch name returned for request 0x333 only changes the label, and onClick
                // later reads it back from that label.
                String pureCode = data.getStringExtra("fenhang");
                cardBankText.setText("" + pureCode);
            }
        } else if (requestCode == 0x311) {
            if (resultCode == 0x111) {
                cardData = (CardData) data.getSerializableExtra("cardinfo");
                // A read card number is only accepted when it is longer than 10 characters and
                // all digits, not one that the reader masks. It is written into both fields so the
                // match check in onClick passes.
                if (cardData != null && cardData.getMaskedPAN() != null && cardData.getMaskedPAN().length() > 10
                        && cardData.getMaskedPAN().matches("\\d+")) {
                    cardNumberText.setText(cardData.getMaskedPAN());
                    cardNumberConfirmText.setText(cardData.getMaskedPAN());
                }

            }
        }
    }


    private CardData cardData;

    byte[] frontBytes;

    byte[] backBytes;

    byte[] photoBytes;

    BankCard bankCard;

    PayApi payApi;

    /**
     * Every path that needs input opens another page for a result, which onActivityResult handles
     * later. Only the next button acts on the entered data directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_bank) {
            Bundle bundle = new Bundle();
            // The current choice is passed along under the same key the result uses.
            bundle.putSerializable("_binid", bankItem);
            BottomBarHolder.getInstance().openPageForResult(70, bundle, 0x112);
        } else if (v.getId() == R.id.lin_agree) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "商户认证协议");
            bundle.putString("url", AgreementType.URL_SHIMINGRENZHENG.getUrl());
            BottomBarHolder.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.lin_addr) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("_binid", selectableItem);
            BottomBarHolder.getInstance().openPageForResult(1007, bundle, 0x112);
        } else if (v.getId() == R.id.btn_js) {
            Bundle bundle = new Bundle();
            // All three codes must be set. For example, a chosen city with no bank chosen has bank
            // code 0, so a toast appears and no page opens.
            if (bankItem.getCode() != 0 && !"".equals(cityItem.getCode2()) && cityItem.getProvinceCode() != 0) {
                // The numeric codes are sent as strings; the chosen result returns under request
                // 0x333.
                bundle.putString("bankname", "" + bankItem.getCode());
                bundle.putString("city", cityItem.getCode2());
                bundle.putString("province", "" + cityItem.getProvinceCode());
                bundle.putString("_name", addressEdit.getText().toString());
                BottomBarHolder.getInstance().openPageForResult(71, bundle, 0x333);
            } else {
                BottomBarHolder.getInstance().showToast(this, "请选择未选项,再检索", new Object[]{""});
            }
        } else if (v.getId() == R.id.lin_next) {
            // The checks run in order: the card number is not blank, then both entries match after
            // trimming, then a branch has been chosen. The first failing check shows its toast and
            // stops.
            if (!cardNumberText.getText().toString().trim().equals("")) {

                if (!cardNumberText.getText().toString().trim().equals(cardNumberConfirmText.getText().toString().trim())) {
                    BottomBarHolder.getInstance().showToast(RealIdentityAuth2Activity.this, "两次输入的卡号不匹配", new Object[]{""});
                } else {

                    // The card number and holder are written to bankCard before the branch check,
                    // so a rejected attempt still leaves them set.
                    bankCard.setCardNumber(cardNumberText.getText().toString().trim());
                    bankCard.setCardholder(memberName);
                    if (cardBankText.getText().toString().equals("")) {
                        BottomBarHolder.getInstance().showToast(RealIdentityAuth2Activity.this, "请选择开户支行", new Object[]{""});
                    } else {
                        bankCard.setCardname(cardBankText.getText().toString());

                        // This is reached only when all three checks pass; the task gets this
                        // activity plus the loading and failure string resources.
                        new ImageUploadTask(RealIdentityAuth2Activity.this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);

                    }


                }
            } else {
                BottomBarHolder.getInstance().showToast(this, "请正确填写卡号", new Object[]{""});
            }

        } else if (v.getId() == R.id.skqh) {
            Bundle bundle = new Bundle();
            // The result comes back under request 0x311 as a CardData extra.
            bundle.putInt("type", 3);
            BottomBarHolder.getInstance().openPageForResult(35, bundle, 0x311);
        }
    }

    /**
     * The empty model objects are created before any click can read them; the submit check calls
     * getCode on bankItem and cityItem even when nothing has been picked yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_identity2_auth_com_lanlador_framework_pay);
        bankItem = new BankItem();
        selectableItem = new SelectableItem();
        cityItem = new CityItem();
        bankCard = new BankCard();

        // Extras are optional; either key may be missing, leaving its field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("member_name")) {
            memberName = bundle.getString("member_name");
        }
        if (bundle != null && bundle.containsKey("people_id")) {
            peopleId = bundle.getString("people_id");
        }
        initViews();
    }

}
