/*
 * Shows one unpaid order passed in the JIAOYIrow extra and lets the user pay it by card or from
 * the account. onCreate finds the views and reads the order. bindOrder then fills the texts and
 * hides a payment option according to the business code. onClick handles the back image and both
 * payment rows. Each payment path first checks for a non-empty login token and otherwise opens
 * page 4 and closes this screen.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 未支付订单查看<br>
 * 传递参数：
 * <ol>
 * <li>JIAOYIrow：未支付订单对象
 * </ol>
 */

public class UnpayOrderActivity extends ExActivity implements View.OnClickListener
{

    private ImageView backButton;

    private TextView titleText;

    /**
     * Stays null when the intent has no extras, in which case bindOrder leaves every field empty
     * and both payment rows visible.
     */
    PaymentOrder order;

    private TextView speciesText;

    private TextView priceText;

    private TextView detailText;

    private TextView timeText;

    private LinearLayout cardPayLayout;

    private LinearLayout accountPayLayout;

    private void bindOrder()
    {
        if (order != null)
        {
            speciesText.setText(order.getBizName());
            // The amount is appended to the currency sign by plain string concatenation, with no
            // number formatting.
            priceText.setText("￥" + order.getAmount());
            detailText.setText(order.getSummary());
            timeText.setText(order.getGmtCreate());

            // The two code lists share no value, so at most one of the two payment rows is hidden.
            if (order.getBizCode().equals("1001") || order.getBizCode().equals("0003") || order.getBizCode().equals("0004") || order.getBizCode().equals("3020")
                    || order.getBizCode().equals("3021") || order.getBizCode().equals("3022") || order.getBizCode().equals("3023") || order.getBizCode().equals("3025")
                    || order.getBizCode().equals("3026") || order.getBizCode().equals("2001") || order.getBizCode().equals("4401"))
            {
                // 这些业务不显示电子帐号支付
                accountPayLayout.setVisibility(View.GONE);
            }

            if (order.getBizCode().equals("3010") || order.getBizCode().equals("3011") || order.getBizCode().equals("1100"))
            {
                // 这些业务只显示电子帐号支付
                cardPayLayout.setVisibility(View.GONE);
            }

        }
    }

    private void initView()
    {
        // 返回
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        // 标题
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.ddxx_com_lanlador_framework_pay));

        // 交易类型
        speciesText = (TextView) findViewById(R.id.tv_speciesname);
        priceText = (TextView) findViewById(R.id.tv_price);
        detailText = (TextView) findViewById(R.id.tv_detailed);
        cardPayLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
        accountPayLayout = (LinearLayout) findViewById(R.id.lin_zhanghupay);
        timeText = (TextView) findViewById(R.id.tv_time);

        cardPayLayout.setOnClickListener(this);
        accountPayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // All three clickable views use this activity as their listener, so the view id selects
        // the action.
        if (v.getId() == R.id.img_back)
        {
            // 取消支付
            finish();
        }
        else if (v.getId() == R.id.lin_shuakapay)
        {
            // 刷卡支付

            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0)
            {
                // 如果登陆了则去刷卡
                AppEnv.getInstance().queryController.fetchAsync(new PayOrderCallback(this, AppEnv.getInstance().queryController));
            }
            else
            {
                // 如果没登陆则去登陆
                UiEnv.getInstance().openPage(4, null);
                finish();
            }

        }
        else if (v.getId() == R.id.lin_zhanghupay)
        {
            // 账户支付

            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0)
            {
                // 如果登陆了则去账户支付

                Bundle params = new Bundle();
                // The account payment page receives the trade number and the amount as text under
                // trade_no and pric; this screen stays open underneath.
                params.putString("trade_no", order.getTradeNo());
                params.putString("pric", String.valueOf(order.getAmount()));
                UiEnv.getInstance().openPage(34, params);
            }
            else
            {
                // 如果没登陆则去登陆
                UiEnv.getInstance().openPage(4, null);
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unpay_order_com_lanlador_framework_pay);

        // initView must run before bindOrder, which writes into the views it finds.
        initView();

        Bundle params = this.getIntent().getExtras();

        if (params != null)
        {
            // 支付单对象
            order = (PaymentOrder) params.getSerializable("JIAOYIrow");
        }

        bindOrder();

    }
}
