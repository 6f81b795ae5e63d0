/*
 * Instant collection screen. A custom number pad builds the amount in a buffer and mirrors it into
 * feeNumView, whose watcher reacts to each change. onCreate sets the layout and takes the PayApi.
 * It then builds the views and the FeeQuery dialog, binds the listeners and creates the buffer.
 * Finally it starts CollectionAccountTask and installs MessageHandler. Fields such as amount,
 * cardNo, bankCode, remark and orderNo are package-private so the helper classes built with this
 * activity can use them.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

// 即时收款
public class InstantCollectionActivity extends ExActivity implements
        View.OnClickListener {
    String tradeType;

    private LinearLayout payLayout;
    private TextView num1View;
    private TextView num2View;
    private TextView num3View;
    private TextView num4View;
    private TextView num5View;
    private TextView num6View;
    private TextView num7View;
    private TextView num8View;
    private TextView num9View;
    private TextView num0View;
    private TextView pointView;
    private ImageView deleteView;
    private ImageView backView;
    /**
     * Typed amount text. It holds at most 10 characters and at most one decimal point.
     */
    private StringBuffer inputBuffer;

    TextView bankNameView;
    private TextView bankNumView;
    TextView feeNumView;
    TextView feeView;
    TextView tipView;

    double amount;
    String cardNo;
    String bankCode;

    PayApi payApi;

    FeeQuery feeQuery;

    CashInfo cashInfo;
    AmountResult amountResult;

    ProgressDialog progressDialog;

    /** Remark of the withdraw order and its trade number, set by the submit listener and TransferTask. */
    String remark;
    String orderNo;
    /** Waiting animation run while the confirmed withdrawal is sent. */
    final AnimationDrawable loader = new AnimationDrawable();

    Runnable checkRunnable = new CollectionCheckRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bank_calculate_layout);
        payApi = AppEnv.getInstance().payApi;

        initViews();
        bindListeners();

        // 获取用户输入的交易金额

        inputBuffer = new StringBuffer();

        new CollectionAccountTask(this, this, R.string.loading_com_lanlador_framework_pay,
               R.string.load_fail_com_lanlador_framework_pay).execute();
        initHandler();

    }

    private void initViews() {
        payLayout = (LinearLayout) findViewById(R.id.pay);
        // The FeeQuery dialog is built once here; onClick shows it when the user has a token.
        feeQuery = new CollectionCallback(this, this).build();
        bankNameView = (TextView) findViewById(R.id.btnBankName);
        bankNumView = (TextView) findViewById(R.id.bankNum);
        feeNumView = (TextView) findViewById(R.id.btn_feeNum);

        feeView = (TextView) findViewById(R.id.tv_fee);
        tipView = (TextView) findViewById(R.id.tv_tip);
        num1View = (TextView) findViewById(R.id.btnNum1);
        num2View = (TextView) findViewById(R.id.btnNum2);
        num3View = (TextView) findViewById(R.id.btnNum3);
        num4View = (TextView) findViewById(R.id.btnNum4);
        num5View = (TextView) findViewById(R.id.btnNum5);
        num6View = (TextView) findViewById(R.id.btnNum6);
        num7View = (TextView) findViewById(R.id.btnNum7);
        num8View = (TextView) findViewById(R.id.btnNum8);
        num9View = (TextView) findViewById(R.id.btnNum9);
        num0View = (TextView) findViewById(R.id.btnNum0);
        pointView = (TextView) findViewById(R.id.btnNumPoint);
        deleteView = (ImageView) findViewById(R.id.btnNumDel);
        backView = (ImageView) findViewById(R.id.btn_back);
    }

    private void appendDigit(String str) {
        // A second point is dropped, so pressing the point key with "12." in the buffer returns
        // early. A leading point is accepted, so ".5" is allowed. Otherwise the key text is
        // appended only while the buffer is shorter than 10 characters, so "1234567890" accepts
        // nothing more. Each accepted key calls setText, which fires the amount watcher.
        if (str.equals(pointView.getText().toString()) && inputBuffer.indexOf(str) >= 0) {
            return;
        }
        if (inputBuffer.length() < 10) { // 只允许用户自己输入十位数字
            inputBuffer.append(str);
            feeNumView.setText(inputBuffer.toString());
        }
    }

    private void bindListeners() {
        num1View.setOnClickListener(this);
        num2View.setOnClickListener(this);
        num3View.setOnClickListener(this);
        num4View.setOnClickListener(this);
        num5View.setOnClickListener(this);
        num6View.setOnClickListener(this);
        num7View.setOnClickListener(this);
        num8View.setOnClickListener(this);
        num9View.setOnClickListener(this);
        num0View.setOnClickListener(this);
        pointView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // appendDigit and deleteDigit both call setText on feeNumView, so this watcher sees every
        // pad edit.
        feeNumView.addTextChangedListener(new CollectionAmountWatcher(this));

        // Trade type code set while binding the listeners.
        tradeType = "1002";
        payLayout.setOnClickListener(new CollectionSubmitListener(this));

    }

    private void deleteDigit() {
        // Removes the last character and refreshes the display, so "12." becomes "12". On an empty
        // buffer nothing happens.
        if (inputBuffer.toString().length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.toString().length() - 1);
            feeNumView.setText(inputBuffer.toString());
        }
    }

    private void initHandler() {
        handler = new MessageHandler(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in the balance reload elsewhere, only request 2336 with result 2320 reloads the
        // account.
        if (requestCode == 2336
                && resultCode == 2320) {
            new CollectionAccountTask(this, this, R.string.loading_com_lanlador_framework_pay,
                    R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                // no token yet: open page 4 and leave
                UiEnv.getInstance().openPage(4, null);
                this.finish();
            } else {
                feeQuery.show();
            }
        }
        // 判断按钮
        if (v.getId() == R.id.btnNum1) {
            String str = num1View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum2) {
            String str = num2View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum3) {
            String str = num3View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum4) {
            String str = num4View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum5) {
            String str = num5View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum6) {
            String str = num6View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum7) {
            String str = num7View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum8) {
            String str = num8View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum9) {
            String str = num9View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNum0) {
            String str = num0View.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNumPoint) {
            String str = pointView.getText().toString();
            appendDigit(str);
        }
        if (v.getId() == R.id.btnNumDel) {
            deleteDigit();
        }
        if (v.getId() == R.id.btn_back) {
            // The back button closes the screen and discards the typed amount.
            finish();
        }
    }

}
