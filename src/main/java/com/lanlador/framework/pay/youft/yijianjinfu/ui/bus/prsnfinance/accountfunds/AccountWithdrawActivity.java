/*
 * Withdrawal screen with a typed amount, a fee calculation and an agreement checkbox. onCreate
 * builds the views and attaches helper listeners that receive this activity. It then starts
 * BalanceLoadTask and, after that, installs WithdrawHandler as the handler. The calculate button
 * drops any pending checkRunnable from that handler and starts FeeQueryTask only for a positive
 * amount. The balance is loaded again when request 2336 returns result 2320.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

// 账户提现
public class AccountWithdrawActivity extends ExActivity implements
        View.OnClickListener {
    /**
     * These fields are package-private so that the listeners, tasks and handler built with this
     * activity can reach them.
     */
    CashInfo cashInfo;

    double amount;
    String tradeType;

    TextView cardView;
    TextView phoneView;
    TextView priceView;
    TextView feeView;

    EditText priceEdit;
    CheckBox saveUserCheck;
    private TextView agreeView;
    TextView submitView;
    private TextView calculateView;
    private ImageView backView;

    PayApi payApi;
    AmountResult amountResult;

    /**
     * Created once with the activity. onClick removes any pending post of it from the handler
     * before a manual fee query starts.
     */
    Runnable checkRunnable = new FeeCheckRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_withdraw);
        initViews();
        new BalanceLoadTask(this, this, R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay ).execute();

        // handler is assigned here, and onClick calls removeCallbacks on it, so a calculate click
        // depends on onCreate having completed.
        initHandler();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("账户提现");

        backView = (ImageView) findViewById(R.id.img_back);
        cardView = (TextView) findViewById(R.id.tvCard);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        priceView = (TextView) findViewById(R.id.tvPrice);

        priceEdit = (EditText) findViewById(R.id.edPrice);
        submitView = (TextView) findViewById(R.id.btnSubmit);
        saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
        feeView = (TextView) findViewById(R.id.tv_shouxufei);
        calculateView = (TextView) findViewById(R.id.btnCalculate);

        calculateView.setOnClickListener(this);
        saveUserCheck.setOnClickListener(new AgreementCheckListener(this));

        agreeView = (TextView) findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(new AgreementClickListener(this));
        priceEdit.addTextChangedListener(new AmountTextWatcher(this));

        submitView.setOnClickListener(new SubmitClickListener(this));

        backView.setOnClickListener(new CloseClickListener(this));

        tradeType = "1002";
    }

    private void initHandler() {
        handler = new WithdrawHandler(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 2336 and 2320 triggers a balance reload. Every other result is handled
        // only by the base class.
        if (requestCode == 2336
                && resultCode == 2320) {
            new BalanceLoadTask(this, this, R.string.loading_com_lanlador_framework_pay,
                    R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCalculate) {
            handler.removeCallbacks(checkRunnable);
            // Empty text and a parsed amount of zero or less both end in the same prompt toast.
            // For example, "0" parses to 0 and is rejected.
            if (priceEdit.getText().toString() != null
                    && priceEdit.getText().toString().length() > 0) {
                // Text such as "." that is not a number counts as 0.
                double price = PayUtils.parseAmount(priceEdit.getText().toString());
                if (price > 0) {
                    new FeeQueryTask(this, this,
                            R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,
                            true).execute();
                } else {
                    UiEnv.getInstance().showToast(AccountWithdrawActivity.this,
                            "请输入提现金额!!!");
                }
            } else {
                UiEnv.getInstance().showToast(AccountWithdrawActivity.this,
                        "请输入提现金额!!!");
            }

        }
    }
}
