/*
 * Shows a pay-from-account screen. onCreate reads the trade number and price from the launching
 * intent and loads the balance with AccountBalanceTask. Submitting with a non-blank password
 * starts AccountPayTask. The views and trade fields that those tasks may use are package-private.
 * Coming back from the recharge page (request 819), or from a request-2336 page that answers 2320,
 * reloads the balance. Any progress dialog still showing is dismissed when the screen is
 * destroyed.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class AccountPayActivity extends ExActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * Shown and dismissed by AccountPayTask; each screen has its own, dismissed at the latest
     * when the screen is destroyed.
     */
    ProgressDialog progressDialog;
    /**
     * 账户
     */
    TextView accountView;

    /**
     * 账户余额
     */
    TextView balanceView;

    /**
     * 支付金额
     */
    private TextView paymentView;

    /**
     * 支付密码
     */
    EditText passwordInput;

    /**
     * 充值按钮
     */
    private LinearLayout rechargeLayout;

    /**
     * 提交按钮
     */
    private LinearLayout submitLayout;

    /**
     * Set once in onCreate from the "pric" extra. A missing key leaves it null.
     */
    String price;
    /**
     * Set once in onCreate from the "trade_no" extra. A missing key leaves it null.
     */
    String tradeNo;
    private Context context;
    String pendingValue;

    PayApi paySession;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView
                .setText(getResources().getString(R.string.accountpay_com_lanlador_framework_pay));

        accountView = (TextView) findViewById(R.id.tv_account);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        paymentView = (TextView) findViewById(R.id.tv_payment);

        passwordInput = (EditText) findViewById(R.id.edPassword);

        rechargeLayout = (LinearLayout) findViewById(R.id.lin_recharge);
        submitLayout = (LinearLayout) findViewById(R.id.lin_submit);

        // Both layouts and the back image route their taps to onClick, which tells them apart by
        // view id.
        rechargeLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 2336, only result code 2320 reloads the balance. Any other result leaves
        // the shown balance as it is.
        if (requestCode == 2336) {
            if (resultCode == 2320) {
                new AccountBalanceTask(this, AccountPayActivity.this,
                        R.string.loading_com_lanlador_framework_pay,
                        R.string.load_fail_com_lanlador_framework_pay).execute();
            }
        } else if (requestCode == 819) {
            // back from the recharge page: reload the balance
            new AccountBalanceTask(this, AccountPayActivity.this,
                    R.string.loading_com_lanlador_framework_pay,
                    R.string.load_fail_com_lanlador_framework_pay).execute();
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            AccountPayActivity.this.finish();
        } else if (v.getId() == R.id.lin_submit) {
            // A password that is blank after trimming, e.g. "   ", only shows a toast and starts
            // no payment.
            if (passwordInput.getText().toString().trim().equals(""))
                UiEnv.getInstance()
                        .showToast(AccountPayActivity.this, "请输入密码",
                                new Object[]{""});
            else
                new AccountPayTask(AccountPayActivity.this)
                        .execute();
        } else if (v.getId() == R.id.lin_recharge) {
            // Request code 819 links this launch to the reload branch in onActivityResult.
            UiEnv.getInstance()
                    .openPageForResult(22, null, 819);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accout_pay_com_lanlador_framework_pay);
        context = this;
        initViews();
        new AccountBalanceTask(this, AccountPayActivity.this,
                R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay).execute();
        // The intent must carry extras, because containsKey is called on the returned bundle
        // without a null check.
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey("trade_no")) {
            tradeNo = extras.getString("trade_no");
        }
        if (extras.containsKey("pric")) {
            price = extras.getString("pric");
        }
        // The price gets a currency sign in front, e.g. "12.50" is shown as "￥12.50".
        paymentView.setText("￥" + price);

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-visible dialog from outliving its
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
