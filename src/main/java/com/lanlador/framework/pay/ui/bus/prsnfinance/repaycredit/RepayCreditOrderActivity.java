/*
 * Shows the repayment amount and card number passed in by intent. The pay button starts
 * RepayOrderTask to create the transfer order. The task reads money, cardNumber, telNumber and
 * context from this activity, fills paymentService lazily, and shows and dismisses the shared
 * progressDialog. A missing login token sends the user to page 4 and closes the screen instead.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class RepayCreditOrderActivity extends ExActivity implements
        View.OnClickListener
{

    private ImageView backView;

    private TextView titleView;

    private LinearLayout payButton;

    private TextView cardNumberView;

    private TextView payMoneyView;

    /**
     * Read from the "money" float extra; 0.0 when the extra is absent.
     */
    float money;

    String cardNumber;

    String telNumber;

    /**
     * This dialog is shared by the screen's RepayOrderTasks; it is created in onPreExecute and
     * dismissed in handleResult or, at the latest, when the screen is destroyed.
     */
    ProgressDialog progressDialog;

    Context context;

    PayApi paymentService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repay_credit_order_com_lanlador_framework_pay);
        initViews();
        // context is this activity; RepayOrderTask uses it to show the progress dialog.
        context = this;
        Intent intent = getIntent();
        money = intent.getFloatExtra("money", 0.0f);
        cardNumber = intent.getStringExtra("cardnumber");
        telNumber = intent.getStringExtra("telnumber");
        // initViews ran first, so the views exist here. For example, money 10.5f shows as "￥10.5"
        // and 100f as "￥100.0".
        showAmount();
    }

    /** 加载相关信息 */
    private void showAmount()
    {
        // 显示金额
        payMoneyView.setText("￥" + money + "");
        cardNumberView.setText(cardNumber);
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(
                R.string.repaymentofcard_com_lanlador_framework_pay));
        cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);
        payMoneyView = (TextView) findViewById(R.id.tv_paymoney);
        payButton = (LinearLayout) findViewById(R.id.lin_shuakapay);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.img_back)
        {
            finish();
        } else if (view.getId() == R.id.lin_shuakapay)
        {
            // 判断登录
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0)
            {
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }
            // A new task is created on each tap, because an AsyncTask instance can run only once.
            new RepayOrderTask(this).execute(new Void[0]);
        }

    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy so a dialog left by an unfinished task does not outlive the
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
