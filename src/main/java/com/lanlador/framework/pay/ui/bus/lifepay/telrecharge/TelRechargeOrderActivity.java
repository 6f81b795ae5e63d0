/*
 * Shows the order built by TelRechargeActivity and starts payment. onCreate reads the PayRecord
 * passed under "money", binds the views and fills them, and fillOrderDetails turns the stored
 * position strings back into names. Card payment first runs an asynchronous query through the
 * shared query controller and submits only from TelRechargeOrderCallback.onSuccess, while account
 * payment submits at once. Both submit through TelRechargeOrderTask, which reads rechargeInfo and
 * orderService from this screen and shares progressDialog with it.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.telrecharge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 确认充值订单界面
 */
public class TelRechargeOrderActivity extends ExActivity implements View.OnClickListener {
    /**
     * Shown and dismissed by TelRechargeOrderTask; each screen has its own, dismissed at the
     * latest when the screen is destroyed.
     */
    ProgressDialog progressDialog;

    /** 刷卡支付和账户支付布局 **/
    private LinearLayout cardSwipeLayout;
    private LinearLayout accountLayout;

    /** 号码 面额 **/
    private TextView phoneView;
    private TextView faceValueView;

    private ImageView backButton;
    private TextView titleView;

    /** 充值类型 运营商 **/
    private TextView chargeTypeView;
    private TextView telTypeView;
    /**
     * Same order as the spinner lists on the entry screen; index 0 is that screen's prompt, which
     * its checks never let through.
     */
    private String[] chargeTypeNames = { "请选择充值类型", "固话", "宽带" };
    private String[] telTypeNames = { "请选择运营商", "电信", "联通" };

    PayRecord rechargeInfo;
    /**
     * Filled lazily by TelRechargeOrderTask from AppEnv on the first submit.
     */
    PayApi orderService;

    private void fillOrderDetails() {
        // With no record the labels keep their layout text.
        if (rechargeInfo == null) {
            return;
        }
        try {
            faceValueView.setText(rechargeInfo.getAmount());
            phoneView.setText(rechargeInfo.getTelNumber());
            // A missing or non-numeric type, or one outside 0 to 2, throws; the catch shows a
            // toast and closes the screen. For example, "1" shows 固话.
            chargeTypeView.setText(chargeTypeNames[Integer.parseInt(rechargeInfo.getType1())]);
            telTypeView.setText(telTypeNames[Integer.parseInt(rechargeInfo.getType2())]);
        } catch (Exception e) {
            UiEnv.getInstance().showToast(this, "充值参数错误");
            finish();
        }
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("固话/宽带充值");
        // 充值类型
        chargeTypeView = (TextView) findViewById(R.id.tvChargetype);

        // 运营商
        telTypeView = (TextView) findViewById(R.id.tvTeltype);

        // 面额
        faceValueView = (TextView) findViewById(R.id.tvPervalue);

        // 电话
        phoneView = (TextView) findViewById(R.id.tvTel);
        // 刷卡
        cardSwipeLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
        // 账户支付
        accountLayout = (LinearLayout) findViewById(R.id.lin_zhanghupay);

        cardSwipeLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_shuakapay) {
            // 刷卡支付
            // 如果没有绑定商户号跳到绑定页面
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }
            // The order is submitted only if this query succeeds, through
            // TelRechargeOrderCallback, which uses pay type 0.
            AppEnv.getInstance().queryController.fetchAsync(new TelRechargeOrderCallback(this, AppEnv.getInstance().queryController));
        } else if (v.getId() == R.id.lin_zhanghupay) {
            // 账户支付
            // 如果没有绑定商户号 跳到绑定页面
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }
            // 向服务端请求数据获取订单号
            // 显示正在加载对话框
            new TelRechargeOrderTask(this, 1).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tel_charge_order_com_lanlador_framework_pay);

        rechargeInfo = (PayRecord) getIntent().getSerializableExtra("money");

        // initViews must run before fillOrderDetails, which writes into the views it binds.
        initViews();
        fillOrderDetails();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that a task left showing, so it does not outlive the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
