/*
 * Screen for withdrawing account funds through an amount input widget. onCreate wires the widget's
 * listeners, starts AccountInfoTask and sets the trade type. Both listener callbacks read cashInfo
 * to compare the entered amount with the withdrawable balance, so it must be filled before the
 * user types. onItemSelected refreshes the shown amount and the balance tip. onForgetClick
 * validates the amount and then starts CardWithdrawTask.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.AmountInputLayout;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnAmountChangeListener;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnWithdrawListener;

public class AccoundWithDrawActivity extends ExActivity implements
		OnAmountChangeListener, OnWithdrawListener {
	TextView bankCardView;

	AmountInputLayout amountInput;

	TextView inputTipsView;

	/**
	 * Source of the withdrawable balance. getToCashAmount is parsed as a double in both callbacks,
	 * so it must hold numeric text.
	 */
	CashInfo cashInfo;

	String tradeType;

	PayApi payApi;

    private TextView amountView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payApi = AppEnv.getInstance().payApi;
		setContentView(R.layout.activity_account_withdraw_);

		((TextView) findViewById(R.id.tv_title)).setText("账户提款");

		amountInput = (AmountInputLayout) findViewById(R.id.amountInputLayout);
		bankCardView = (TextView) findViewById(R.id.bankCard);
		inputTipsView = (TextView) findViewById(R.id.inputTips);
		amountView = (TextView) findViewById(R.id.amount);

		amountInput.setOnAmountChangeListener(this);
		amountInput.setOnWithdrawListener(this);

        ImageView backView = (ImageView) findViewById(R.id.img_back);

		amountInput.setInputEnabled(true);
        backView.setOnClickListener(new BackClickListener(this));

		new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay).execute();

		// onForgetClick compares this code with "10020" to choose the order label it passes to the
		// withdrawal task.
		tradeType = "1002";

		findViewById(R.id.xieyi).setOnClickListener(new WithdrawAgreementListener(this));

	}

	@Override
	public void onForgetClick() {
		// The checks run in order. Empty input shows an "enter amount" prompt. Below 10 shows the
		// minimum toast. Above the balance shows insufficient funds. Only then does the task
		// start. For example, 8 stops at the minimum, and 50 against a balance of "30.00" stops at
		// insufficient funds.
		String withdrawAmount = amountInput.getAmount();
		if (!TextUtils.isEmpty(withdrawAmount)) {

            Double withAmount = Double.parseDouble(withdrawAmount);
            if(withAmount < 10){
                BottomBarHolder.getInstance().showToast(AccoundWithDrawActivity.this,"提现金额不得小于10元");
                return;
            }
			if (withAmount > Double.valueOf(cashInfo.getToCashAmount())) {
				UiEnv.getInstance().showToast(AccoundWithDrawActivity.this, "余额不足");
			} else
                {
                    // The same-day label is chosen only when tradeType equals "10020". With the
                    // "1002" set in onCreate, the next-day label is the argument given to
                    // CardWithdrawTask.
                    String state = ("10020".equals(tradeType)) ? "会员提现-当日到账-" : "会员提现-次日到账-";
                    new CardWithdrawTask(AccoundWithDrawActivity.this, this,
                            R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay ).execute(state);
                }

		} else {
			UiEnv.getInstance().showToast(AccoundWithDrawActivity.this, "请输入提现金额");
		}
	}

	@Override
	public void onItemSelected(View v, String amount, int direction) {
		// The amount is read from the widget, not from the amount argument. The display always
		// gets "￥" plus that text, so empty input shows "￥" alone.
		String withAmount = amountInput.getAmount();

        String amountstr = "￥" + withAmount;
        amountView.setText(amountstr);

		// With text, the tip shows the over-limit warning when the input exceeds the balance, for
		// example 120 against "100", and otherwise shows the balance. With empty text, the tip is
		// reset only when direction is -1.
		if (!TextUtils.isEmpty(withAmount)) {
			Double input = Double.parseDouble(withAmount);
			Double max = Double.parseDouble(cashInfo.getToCashAmount());
			if (input > max) {
				inputTipsView.setText("当前可提限余额超限!");
			} else {
				inputTipsView.setText(String.format("当前可提现余额:%s元",
						cashInfo.getToCashAmount()));
			}
		} else if(direction == -1){
            inputTipsView.setText(String.format("当前可提现余额:%s元",
                    cashInfo.getToCashAmount()));
        }
	}

    @Override
    public void onSelected(String amount) {
        // Picking an item clears the amount display instead of showing the picked amount.
        amountView.setText("");
    }

}
