/*
 * Collects the details for a credit-card repayment: the amount, the card number entered twice, and
 * a phone number. The card can come from a scan result or from the saved-card list, and
 * onActivityResult fills both card fields from either source. onClick dispatches each tapped view
 * by id. The next button runs a chain of checks (cbSaveUser ticked, login token, minimum amount,
 * both card fields, matching numbers, phone length) and stops at the first failure. When all pass,
 * the card is saved through PayDatabase and page 44 opens with money, cardnumber and telnumber,
 * the keys RepayCreditOrderActivity reads from its intent.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund.CardNumberWatcher;

public class RepayCreditActivity extends ExActivity implements View.OnClickListener
{
    private ImageView backView;

    private TextView titleView;

    private EditText telEdit;

    private TextView buyView;

    private EditText cardNumber1Edit;

    private EditText cardNumber2Edit;

    private CheckBox saveUserBox;

    private LinearLayout nextLayout;

    private LinearLayout scanCardLayout;

    private EditText payMoneyEdit;

    /**
     * Parsed from payMoneyEdit on each next tap and reset to 0 first, so an empty field counts as
     * no amount.
     */
    private float payAmount;

    private TextView agreeView;

    /** 保存的信用卡信息 */
    private BankCard bankCard;

    /**
     * Created in onCreate after initViews; used only when the next button passes its checks.
     */
    private PayDatabase cardStore;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repay_credit_com_lanlador_framework_pay);
        initViews();
        cardStore = new PayDatabase(this);
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(
                R.string.repaymentofcard_com_lanlador_framework_pay));
        buyView = (TextView) findViewById(R.id.tv_buy);
        // The title-bar text view serves as the entry to the saved credit-card list, handled by
        // the tv_buy branch of onClick.
        buyView.setText("常用信用卡");
        buyView.setOnClickListener(this);
        buyView.setVisibility(View.VISIBLE);
        cardNumber1Edit = (EditText) findViewById(R.id.ed_cardofnumber_1);
        cardNumber2Edit = (EditText) findViewById(R.id.ed_cardofnumber_2);
        payMoneyEdit = (EditText) findViewById(R.id.ed_paymoney);
        InputFilter[] filters =
        {
                new DecimalInputFilter() };
        payMoneyEdit.setFilters(filters);
        saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
        saveUserBox.setOnClickListener(this);
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);
        scanCardLayout = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
        scanCardLayout.setOnClickListener(this);
        telEdit = (EditText) findViewById(R.id.ed_tel);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this);
        cardNumber1Edit.addTextChangedListener(new CardNumberWatcher(this));
    }

    /**
     * 刷卡取号对象
     */
    public CardData cardInfo;

    /**
     * 处理刷卡取号和信用卡列表的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 274 comes from the scan button and 819 from the saved-card list; both need
        // result code 273.
        if (requestCode == 274)
        {
            if (resultCode == 273)
            {
                cardInfo = (CardData) data
                        .getSerializableExtra("cardinfo");
                if (cardInfo != null)
                {
                    // Only a masked number longer than 10 characters is copied. It goes into both
                    // card fields, so the second entry matches the first.
                    if (cardInfo.getMaskedPAN() != null
                            && cardInfo.getMaskedPAN().length() > 10)
                    {
                        cardNumber1Edit.setText(cardInfo.getMaskedPAN());
                        cardNumber2Edit.setText(cardInfo.getMaskedPAN());
                    }
                }
            }
        } else if (requestCode == 819)
        { // 从信用卡列表返回
            if (resultCode == 273)
            {
                // The chosen card is kept so a later list visit preselects it and the next button
                // saves into the same object.
                bankCard = (BankCard) data.getSerializableExtra("xyk");
                cardNumber1Edit.setText(bankCard.getCardNumber());
                cardNumber2Edit.setText(bankCard.getCardNumber());
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.img_back)
        {
            finish();
        } else if (view.getId() == R.id.tv_buy)
        {
            Bundle bundle = new Bundle();
            // Passing the current card as "xyk" lets the list screen mark it as selected.
            if (bankCard != null)
            {
                bundle.putSerializable("xyk", bankCard);
            }
            UiEnv.getInstance().openPageForResult(45, bundle, 819);
        } else if (view.getId() == R.id.lin_btnshuakaquhao)
        {
            Bundle bundle = new Bundle();
            // Page 35 is opened with type 3 and request 274, matching the scan branch of
            // onActivityResult.
            bundle.putInt("type", 3);
            UiEnv.getInstance().openPageForResult(35, bundle, 274);
        } else if (view.getId() == R.id.cbSaveUser)
        {
            // The checkbox only changes the next button's background here; the next branch itself
            // refuses to continue while it is unchecked.
            if (saveUserBox.isChecked())
            {
                nextLayout.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else
            {
                nextLayout.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (view.getId() == R.id.lin_next)
        {
            // 判断登录
            if (!saveUserBox.isChecked())
            {
                return;
            }
            // A missing or empty token opens page 4 with request code 0 and closes this screen, so
            // the entered data is dropped.
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0)
            {
                UiEnv.getInstance()
                        .openPageForResult(4, null,
                                0);
                finish();
                return;
            }
            // 判断金额
            payAmount = 0;
            if (!payMoneyEdit.getText().toString().trim().equals(""))
            {
                // Float.valueOf parses the trimmed text, e.g. "10.5" gives 10.5.
                payAmount = Float.valueOf(payMoneyEdit.getText().toString()
                        .trim());
            }
            // Anything below 10 is rejected: "9.99" and an empty field (0) both show the
            // minimum-amount toast, while "10" passes.
            if (payAmount == 0 || payAmount < 10)
            {
                UiEnv.getInstance().showToast(this, "请输入还款金额,最少金额10元");
                return;
            }
            // 判断卡号
            if (cardNumber1Edit.getText().toString().trim().equals("")
                    || cardNumber2Edit.getText().toString().trim().equals(""))
            {
                UiEnv.getInstance().showToast(this, "请刷卡取号或手输卡号");
                return;
            } else if (cardNumber1Edit.getText().toString().indexOf(" ") != -1
                    || cardNumber2Edit.getText().toString().indexOf(" ") != -1)
            {
                UiEnv.getInstance().showToast(this, "银行卡卡号不能有空格");
                return;
            }
            // 如果输入的卡号有*号就进行刷卡验证
            if (cardNumber1Edit.getText() != null
                    && cardNumber1Edit.getText().toString().indexOf("*") != -1)
            {
                // A masked first entry passes only if a scan result exists and the second entry
                // equals its masked number exactly, so a typed "*" without a scan always fails.
                if (cardInfo == null || !cardNumber2Edit.getText().toString().trim()
                        .equals(cardInfo.getMaskedPAN()))
                {
                    UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配", new Object[]
                    { "" });
                    return;
                }
            } else
            {
                // For a plain number, both entries must be identical strings.
                if (!cardNumber1Edit.getText().toString()
                        .equals(cardNumber2Edit.getText().toString().trim()))
                {
                    UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配", new Object[]
                    { "" });
                    return;
                }
            }
            // 判断手机号格式
            if (telEdit.getText().toString().trim().length() != 11)
            {
                UiEnv.getInstance().showToast(this, "手机号码格式不正确", new Object[]
                { "" });
                return;
            }

            // These keys match the extras RepayCreditOrderActivity reads: money as a float, and
            // card number and phone as strings.
            Bundle bundle = new Bundle();
            bundle.putFloat("money", payAmount);
            bundle.putString("cardnumber", cardNumber2Edit.getText().toString()
                    .trim());
            bundle.putString("telnumber", telEdit.getText().toString().trim());
            // With no card chosen from the list, a new record is created; otherwise the chosen
            // card is updated with the number now entered.
            if (bankCard == null)
            {
                bankCard = new BankCard();
            }
            // The untrimmed second entry is stored; because spaces were rejected earlier, it
            // equals the trimmed value in the bundle.
            bankCard.setCardNumber(cardNumber2Edit.getText().toString());
            // The card is saved before the page opens, on every tap that passes the checks.
            cardStore.saveCreditCard(bankCard);
            UiEnv.getInstance().openPage(44, bundle);
        } else if (view.getId() == R.id.tv_agree)
        {
            Bundle bundle = new Bundle();
            bundle.putString("title", "信用卡还款服务协议");
            // The agreement page 68 gets its title and the URL from AgreementType.URL_XYKHK.
            bundle.putString("url", AgreementType.URL_XYKHK.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        }
    }
}
