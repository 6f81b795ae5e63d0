/*
 * Shows the number and amount of the recharge chosen on the previous screen and offers two ways to
 * pay. Both require a login token; otherwise page 4 opens and this screen closes. The swipe option
 * goes through the query controller, whose OrderPayCallback starts an OrderQueryTask in mode 0 on
 * success. The account option starts an OrderQueryTask in mode 1 directly. Those tasks read
 * rechargeInfo, orderService and progressDialog from this activity.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.Objects;

public class PhoneRechargeOrderActivity extends ExActivity implements
        View.OnClickListener {
    private ImageView backImage;
    private TextView titleView;
    private TextView telView;
    private TextView amountView;
    private LinearLayout swipePayLayout;
    private LinearLayout accountPayLayout;

    /**
     * Read from the "money" extra in onCreate; it may be null, in which case the order fields stay
     * as laid out.
     */
    RechargeInfo rechargeInfo;

    /**
     * Filled lazily by OrderQueryTask from AppEnv's payApi and reused by later tasks.
     */
    PayApi orderService;
    /**
     * The dialog is shared with OrderQueryTask, which shows and dismisses it; each screen has its
     * own, dismissed at the latest when the screen is destroyed.
     */
    ProgressDialog progressDialog;

    /**
     * For example, a recharge with amount 50 shows "￥50"; a null number leaves the phone field
     * untouched.
     */
    private void fillOrderInfo() {
        if (rechargeInfo != null) {
            if (rechargeInfo.getTelNumber() != null)
                telView.setText(rechargeInfo.getTelNumber());
            amountView.setText("￥" + rechargeInfo.getAmount());
        }
    }

    public void initViews() {
        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.chargercall_com_lanlador_framework_pay));
        telView = findViewById(R.id.tv_tel);
        amountView = findViewById(R.id.tv_amount);
        swipePayLayout = findViewById(R.id.lin_shuakapay);
        accountPayLayout = findViewById(R.id.lin_zhanghupay);
        swipePayLayout.setOnClickListener(this);
        accountPayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_shuakapay) {
            if (AppEnv.getInstance().user.getToken() != null
                    && AppEnv.getInstance().user.getToken().length() != 0) {
                AppEnv.getInstance().queryController.fetchAsync(new OrderPayCallback(this, Objects
                        .requireNonNull(AppEnv.getInstance().queryController)));
            } else {
                UiEnv.getInstance().openPage(4, null);
                finish();
            }
        } else if (v.getId() == R.id.lin_zhanghupay) {
            if (AppEnv.getInstance().user.getToken() != null
                    && AppEnv.getInstance().user.getToken().length() != 0) {
                new OrderQueryTask(this, 1).execute();
            } else {
                UiEnv.getInstance().openPage(4, null);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_recharge_order_com_lanlador_framework_pay);
        // Uses the same "money" key under which PhoneRechargeActivity puts its recharge info.
        rechargeInfo = (RechargeInfo) getIntent().getSerializableExtra("money");
        // Views must be bound before fillOrderInfo writes into them.
        initViews();
        fillOrderInfo();
    }

    @Override
    protected void onDestroy() {
        // A task still in flight would otherwise leave its wait dialog attached to this finished
        // screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
