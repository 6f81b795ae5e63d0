/*
 * Order confirmation screen, which shows the phone, QQ number and amount from the PayRecord
 * received under "money" and offers two payment routes. Both require a non-empty login token;
 * otherwise page 4 opens and the screen closes. The swipe route first runs an asynchronous query
 * whose PayCallback starts OrderLoadTask in mode 0, while the account route starts OrderLoadTask
 * in mode 1 directly. The tasks share this screen's progressDialog and paymentService fields.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class QQCoinRechargeOrderActivity extends ExActivity implements OnClickListener {

    private ImageView backImage;
    private TextView titleText, telText, qqNumberText, amountText;
    private LinearLayout swipePayLayout, accountPayLayout;

    PayRecord order;
    /**
     * The screen's one dialog is shared across its OrderLoadTask runs, which prevents a second
     * dialog from stacking while one is showing; it is dismissed at the latest when the screen is
     * destroyed.
     */
    ProgressDialog progressDialog;
    /**
     * Set lazily by OrderLoadTask.requestOrder from AppEnv's payApi on first use.
     */
    PayApi paymentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqcoin_charge_order_com_lanlador_framework_pay);
        order = (PayRecord) getIntent().getSerializableExtra("money");
        // initViews must run first because bindOrderInfo writes into the text views it looks up.
        this.initViews();
        this.bindOrderInfo();
    }

    private void bindOrderInfo() {
        // Without a "money" extra, the text views keep their layout contents.
        if (order != null) {
            telText.setText(order.getTelNumber());
            qqNumberText.setText(order.getAccNumber());
            // The amount is shown as the text stored by the previous screen, prefixed with a fixed
            // character.
            amountText.setText("\uffe5"+ order.getAmount());
        }
    }

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("Q币充值");
        telText = (TextView) findViewById(R.id.tv_tel);
        qqNumberText = (TextView) findViewById(R.id.tv_qqnumber);
        amountText = (TextView) findViewById(R.id.tv_amount);
        swipePayLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
        accountPayLayout = (LinearLayout) findViewById(R.id.lin_zhanghupay);
        swipePayLayout.setOnClickListener(this);
        accountPayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.lanlador.framework.pay.commui.R.id.img_back) {
            this.finish();
        } else if (v.getId() == com.lanlador.framework.pay.commui.R.id.lin_shuakapay) {
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                this.finish();
            } else {
                // No order is created here; PayCallback.onSuccess starts it once the query
                // succeeds, and onResult only shows a toast.
                AppEnv.getInstance().queryController.fetchAsync(new PayCallback(this, AppEnv.getInstance().queryController));
            }
        } else if (v.getId() == com.lanlador.framework.pay.commui.R.id.lin_zhanghupay) {
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                this.finish();
            } else {
                OrderLoadTask orderLoadTask = new OrderLoadTask(this, 1);
                orderLoadTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the window the dialog belongs to is still attached.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
