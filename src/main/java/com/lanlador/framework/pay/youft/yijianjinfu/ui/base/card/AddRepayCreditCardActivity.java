/*
 * Collects a credit card number, typed twice or filled from a card read, plus a chosen bank, and
 * stores it through PayDatabase. onCreate builds the model objects and the database and wires the
 * views. Both number fields get CardNumberWatcher listeners, and verifyCardNumbers starts a
 * CardInfoQueryTask once both fields hold the same text. The scan and bank buttons open other
 * pages for a result, and onActivityResult copies their replies into the fields. Tapping next
 * validates the inputs, and then saveCreditCard writes the record and closes the screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.ui.ExActivity;

public class AddRepayCreditCardActivity extends ExActivity implements
        View.OnClickListener {
    private EditText cardholderNameInput;
    private TextView bankPickerText;
    private LinearLayout scanCardLayout;
    private LinearLayout nextLayout;
    private TextView titleText;
    private ImageView backButton;
    PayApi cardHelper;
    /**
     * Created in onCreate and filled only at save time, with the number and the bank name.
     */
    BankCard cardRecord;
    private CardData scannedCard;// 刷卡取卡号
    /**
     * Starts as an empty BankItem so the bank picker is always sent a non-null "_binid" extra. It
     * is replaced by the item the picker returns.
     */
    private BankItem selectedBank;// 银行名称
    private PayDatabase cardRepository;
    EditText cardNumberInput;
    private EditText confirmCardNumberInput;
    TextView bankNameText;

    private void initViews() {
        cardNumberInput = (EditText) findViewById(R.id.ed_cardofnumber1);
        confirmCardNumberInput = (EditText) findViewById(R.id.ed_cardofnumber2);
        bankNameText = (TextView) findViewById(R.id.ed_card_name);
        cardholderNameInput = (EditText) findViewById(R.id.ed_name);
        scanCardLayout = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        bankPickerText = (TextView) findViewById(R.id.tv_getBank);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("添加信用卡");
        backButton = (ImageView) findViewById(R.id.img_back);
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
        confirmCardNumberInput
                .addTextChangedListener(new CardNumberWatcher(this));
    }

    /**
     * Does nothing while either field is empty or the two differ. For example, "6222" and "6222"
     * start the query, but "6222" and "622" do not. Unlike the next button, this compares
     * untrimmed text.
     */
    final void verifyCardNumbers() {
        if ((cardNumberInput.getText().toString().length() <= 0)
                || (confirmCardNumberInput.getText().toString().length() <= 0))
            return;
        if (cardNumberInput.getText().toString()
                .equals(confirmCardNumberInput.getText().toString())) {
            new CardInfoQueryTask(this, this,
                    R.string.loading_com_lanlador_framework_pay,
                    R.string.load_fail_com_lanlador_framework_pay)
                    .execute(new Void[0]);
            return;
        }
    }

    private void bindClickListeners() {
        scanCardLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        bankPickerText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Relies on onClick having checked three things: the number is nonempty, both entries match
     * after trimming, and a bank name is shown. Saves, shows a toast, then finishes this activity.
     */
    private void saveCreditCard() {
        cardRecord.setCardNumber(cardNumberInput.getText().toString().trim());
        cardRecord.setCardname(bankNameText.getText().toString().trim());
        cardRepository.saveCreditCard(cardRecord);
    	BottomBarHolder.getInstance().showToast(
                this, "添加成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 785 is the request code used by the scan button and 274 the one used by the bank picker.
        // Only result code 273 is treated as a delivered reply.
        if(requestCode == 785){
        	if (resultCode == 273) {
        		scannedCard = (CardData) data.getSerializableExtra("cardinfo");
                // Masked numbers of 10 characters or fewer, or not all digits (a number the
                // reader masks), are ignored, and both fields get the same value so they match.
                if ((scannedCard != null) && (scannedCard.getMaskedPAN() != null)
                        && (scannedCard.getMaskedPAN().length() > 10)
                        && scannedCard.getMaskedPAN().matches("\\d+")) {
                    cardNumberInput.setText(scannedCard.getMaskedPAN());
                    confirmCardNumberInput.setText(scannedCard.getMaskedPAN());
                }
    		} 
        }else if (requestCode == 274) {
            if(resultCode == 273){
                // Accepted only if it is a BankItem. Its bank name is then shown in the field that
                // saveCreditCard later stores as the card name.
                Object binIdobject = data.getSerializableExtra("_binid");
                if ((binIdobject != null) && (binIdobject instanceof BankItem)) {
                    selectedBank = (BankItem) binIdobject;
                    bankNameText.setText(selectedBank.getBankName().toString());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lin_btnshuakaquhao) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            UiEnv.getInstance().openPageForResult(35, bundle, 785);
            return;
        }
        if (id == R.id.lin_next) {
            // Checks run in order and stop at the first failure: empty number, then entries that
            // differ after trimming, then no bank chosen. Trimming means "6222 " matches "6222".
            if (cardNumberInput.getText().toString().trim().equals("")) {
                UiEnv.getInstance().showToast(this,
                        "请正确填写卡号", new Object[]{""});
                return;
            }
            if (!cardNumberInput.getText().toString().trim()
                    .equals(confirmCardNumberInput.getText().toString().trim())) {
                UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配", new Object[]{""});
                return;
            }
            if (bankNameText.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this,
                        "请选择开户支行", new Object[]{""});
                return;
            }
            saveCreditCard();
            return;
        }
        if (id == R.id.tv_getBank) {
            Bundle localBundle = new Bundle();
            // Sends the current choice along, and the picker's reply arrives under request code
            // 274 in onActivityResult.
            localBundle.putSerializable("_binid", selectedBank);
            UiEnv.getInstance().openPageForResult(70, localBundle, 274);
            return;
        }
        if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_prespay_card_activity);
        // These must exist before any click, because saveCreditCard writes to cardRecord and
        // cardRepository and the bank picker sends selectedBank.
        selectedBank = new BankItem();
        cardRepository = new PayDatabase(this);
        cardRecord = new BankCard();
        initViews();
        bindClickListeners();
    }
}
