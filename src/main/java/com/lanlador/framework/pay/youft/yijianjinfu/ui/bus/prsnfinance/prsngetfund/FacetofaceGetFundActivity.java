/*
 * Runs a keypad screen for entering a collection amount and paying it. Key taps build the amount
 * in amountBuffer, which is copied into feeNumView so FacetofaceAmountWatcher sees each change;
 * one onClick routes keypad, reason, agreement, back and pay taps. onCreate starts
 * FacetofaceFundInfoTask once everything is wired, and onActivityResult reruns it for one request
 * and result pair. Paying checks format, positive value, login token, fee result and chosen reason
 * in that order before FacetofaceTransferTask starts; the fee and pay fields are package-private,
 * within reach of the package's task, callback and handler classes.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class FacetofaceGetFundActivity extends ExActivity implements
        View.OnClickListener {
    private TextView digit1Button;
    private TextView digit2Button;
    private TextView digit3Button;
    private TextView digit4Button;
    private TextView digit5Button;
    private TextView digit6Button;
    private TextView digit7Button;
    private TextView digit8Button;
    private TextView digit9Button;
    private TextView digit0Button;
    TextView pointButton;

    /**
     * appendDigit and deleteDigit copy this into feeNumView after every change, so the two stay
     * equal while only they edit it.
     */
    private StringBuffer amountBuffer;
    TextView feeNumView;
    private RelativeLayout deleteButton;
    private ImageView backButton;

    private ImageView agreementButton;
    private TextView tipView;
    TextView feeView;

    private LinearLayout payLayout;
    private LinearLayout submitLayout;
    Runnable refreshTask = new FacetofaceGetFundStarter(this);

    TextView payTypeText;
    /**
     * Read from AppEnv in onCreate before initViews, so it is set before the fee-query callback is
     * built.
     */
    com.lanlador.framework.pay.api.PayApi payInfo;
    /**
     * Never assigned in this class; while null, submitPayment asks for the fee to be calculated
     * and does not pay.
     */
    AmountResult feeResult;
    com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery feeQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_to_face_calculate_layout);
        // Views are looked up in initViews before bindListeners registers listeners on them;
        // swapping those two calls would hit null fields.
        payInfo = AppEnv.getInstance().payApi;
        amountBuffer = new StringBuffer();
        initViews();
        bindListeners();
        initCallbacks();
        // Started last, once views, listeners and the handler exist.
        new FacetofaceFundInfoTask(this, this,
                R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay).execute();
    }

    private void initViews() {
        payLayout = (LinearLayout) this.findViewById(R.id.pay);
        feeQuery = new FacetofaceGetFundCallback(this, this).build();
        submitLayout = (LinearLayout) this.findViewById(R.id.lin_sub);
        submitLayout.setOnClickListener(this);
        payTypeText = (TextView) this.findViewById(R.id.tv_sub);
        // Preselects the first reason; submitPayment refuses to pay while this text is empty or
        // "请选择".
        payTypeText.setText(PayConfig.reasons[0]);
        feeNumView = (TextView) findViewById(R.id.btn_feeNum);
        feeView = (TextView) this.findViewById(R.id.tv_fee);
        tipView = (TextView) this.findViewById(R.id.tv_tip);
        digit1Button = (TextView) findViewById(R.id.btnNum1);
        digit2Button = (TextView) findViewById(R.id.btnNum2);
        digit3Button = (TextView) findViewById(R.id.btnNum3);
        digit4Button = (TextView) findViewById(R.id.btnNum4);
        digit5Button = (TextView) findViewById(R.id.btnNum5);
        digit6Button = (TextView) findViewById(R.id.btnNum6);
        digit7Button = (TextView) findViewById(R.id.btnNum7);
        digit8Button = (TextView) findViewById(R.id.btnNum8);
        digit9Button = (TextView) findViewById(R.id.btnNum9);
        digit0Button = (TextView) findViewById(R.id.btnNum0);
        pointButton = (TextView) findViewById(R.id.btnNumPoint);
        deleteButton = (RelativeLayout) findViewById(R.id.btnNumDel);
        backButton = (ImageView) findViewById(R.id.btn_back);
        agreementButton = (ImageView) findViewById(R.id.btn_xieyi);
    }

    /**
     * Adds one keypad label to the amount, capped at 10 characters, one point and two decimals.
     * Example: "12.3" has length 4 with the point at 2, and 4-2=2, so "4" makes "12.34"; then
     * 5-2=3 and later keys are ignored. A leading point is accepted here and rejected later by
     * submitPayment.
     */
    private void appendDigit(String digit) {
        if (amountBuffer.length() < 10) {
            if (amountBuffer.toString().contains(".")) {
                if (".".equals(digit))
                    return;
            }
            // at most two digits after the decimal point
            if (amountBuffer.toString().contains(".")
                    && (amountBuffer.toString().length() - amountBuffer
                            .toString().indexOf(".")) == 3)
                return;
            amountBuffer.append(digit);
            feeNumView.setText(amountBuffer.toString());
        }
    }

    private void bindListeners() {
        payLayout.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        pointButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        // Every setText from appendDigit or deleteDigit reaches this watcher, since it is added
        // after feeNumView is found.
        feeNumView.addTextChangedListener(new FacetofaceAmountWatcher(this));
    }

    private void submitPayment() {
        // Catches amounts such as ".5" or "5." that appendDigit lets through.
        if (feeNumView.getText().toString().startsWith(".")
                || feeNumView.getText().toString().endsWith(".")) {
            UiEnv.getInstance().showToast(this, "请输入正确收款金额");
            return;
        }
        // Length is tested before Double.valueOf, so empty text never reaches the parser; "0" or
        // "0.00" parse to 0 and are refused.
        if (feeNumView.getText().toString() == null
                || feeNumView.getText().toString().length() <= 0
                || Double.valueOf(feeNumView.getText().toString()) <= 0) {
            UiEnv.getInstance().showToast(this, "请输入收款金额");
            return;
        }

        // Without a login token the user goes to page 4 and this screen finishes, discarding the
        // typed amount.
        if (AppEnv.getInstance().user.getToken() == null
                || AppEnv.getInstance().user.getToken().length() == 0) {
            UiEnv.getInstance().openPage(4, null);
            finish();
            return;
        }
        // The reason check only runs once a fee result exists.
        if (feeResult != null) {
            if (payTypeText.getText().toString().equals("请选择")
                    || payTypeText.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this, "请选择支付事由");
            } else {
                new FacetofaceTransferTask(this, this,
                        R.string.loading_com_lanlador_framework_pay,
                        R.string.load_fail_com_lanlador_framework_pay).execute();
            }
        } else {
            UiEnv.getInstance().showToast(this, "请计算手续费");
        }

    }

    /**
     * Drops the last character and refreshes feeNumView; on an empty buffer nothing happens, so
     * extra deletes stop at empty.
     */
    private void deleteDigit() {
        if (amountBuffer.toString().length() > 0) {
            amountBuffer.deleteCharAt(amountBuffer.toString().length() - 1);
            feeNumView.setText(amountBuffer.toString());
        }
    }

    private void initCallbacks() {
        // handler is inherited, not declared here; this replaces it with a
        // FacetofaceGetFundHandler bound to this activity.
        handler = new FacetofaceGetFundHandler(this);
    }

    private void showPayTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择支付事由");
        // Same PayConfig.reasons array that preselected payTypeText; the tapped item goes to
        // FacetofaceAccountChoiceListener.
        builder.setItems(com.lanlador.framework.pay.core.PayConfig.reasons,
                new FacetofaceAccountChoiceListener(this));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the info; other results get just the super
        // call.
        if (requestCode == 2336 && resultCode == 2320) {
            new FacetofaceFundInfoTask(this, this,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            submitPayment();
        }
        if (v.getId() == R.id.lin_sub) {
            showPayTypeDialog();
        }
        if (v.getId() == R.id.btn_xieyi) {
            Bundle filter = new Bundle();
            filter.putString("title", "普通收款服务协议");
            filter.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
            UiEnv.getInstance().openPage(68, filter);
        }
        // Digit keys pass their own label text, so the layout's labels decide what is appended.
        if (v.getId() == R.id.btnNum1) {
            appendDigit(digit1Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum2) {
            appendDigit(digit2Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum3) {
            appendDigit(digit3Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum4) {
            appendDigit(digit4Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum5) {
            appendDigit(digit5Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum6) {
            appendDigit(digit6Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum7) {
            appendDigit(digit7Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum8) {
            appendDigit(digit8Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum9) {
            appendDigit(digit9Button.getText().toString());
        }
        if (v.getId() == R.id.btnNum0) {
            appendDigit(digit0Button.getText().toString());
        }
        // The point key goes through the same appendDigit limits as the digits.
        if (v.getId() == R.id.btnNumPoint) {
            appendDigit(pointButton.getText().toString());
        }
        if (v.getId() == R.id.btnNumDel) {
            deleteDigit();
        }
        // Finishes without setting a result.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Nothing of its own to release; only the superclass work runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
