/*
 * Shows the masked card number and the balance handed over in the intent extras by
 * BalanceQueryTask, and closes on either button. It reads the extras once in onCreate and renders
 * them right away.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;

public class BalanceQueryResultActivity extends ExActivity implements
        View.OnClickListener {

    private TextView cardNumberView;
    private TextView amountView;
    private LinearLayout nextLayout;
    private ImageView backButton;
    private TextView titleView;
    /**
     * 余额。
     */
    private float money;
    /**
     * 卡号。
     */
    private String cardNumber;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.blanceresult_com_lanlador_framework_pay));
        cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);
        amountView = (TextView) findViewById(R.id.tv_amount);
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);
    }

    /**
     * Depends on initViews having found the views first. A balance of 100 renders as "￥100.0",
     * since String.valueOf on a float always keeps a decimal part.
     */
    private void showData() {
        cardNumberView.setText(PayUtils.maskCardNumber(cardNumber));
        amountView.setText("￥" + String.valueOf(money));
    }

    @Override
    public void onClick(View v) {
        // Back and next behave the same: the screen finishes without setting a result.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_next) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_query_result_com_lanlador_framework_pay);
        initViews();
        Intent intent = getIntent();
        // These keys match the bundle BalanceQueryTask builds for page 42.
        cardNumber = intent.getStringExtra("cardnumber");
        money = intent.getFloatExtra("money", 0);
        showData();
    }
}
