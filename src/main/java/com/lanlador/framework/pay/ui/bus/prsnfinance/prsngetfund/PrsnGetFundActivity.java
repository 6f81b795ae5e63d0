/*
 * Screen that takes an amount, a type and a reason and submits a payment. onCreate inflates the
 * layout, wires the views, installs the handler and starts AccountInfoTask. The calculate button
 * and selectMode start FeeQueryTask for a positive amount. The type and reason dialogs pass the
 * user's choices to their listener classes. Submit runs PaySubmitTask only after the checkbox,
 * login, amount, fee and reason checks pass, and a missing token sends the user to page 4 and
 * closes this screen.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class PrsnGetFundActivity extends ExActivity implements View.OnClickListener {
    /**
     * These are the entries of the type dialog, and the chosen position is passed to
     * TypeSelectListener.
     */
    private String[] typeNames = new String[]{"\u6279\u53d1", "\u96f6\u552e"};
    TextView branchView;
    TextView cardNoView;
    /**
     * selectMode sets this to "3021" or "3022". Because initViews applies mode 0 with flag 1, it
     * starts as "3021".
     */
    String businessCode;
    private TextView calculateButton;
    private CheckBox saveUserCheck;
    private LinearLayout typeLayout;
    TextView feeView;
    /**
     * Submit refuses to run while this is null and shows a toast instead.
     */
    AmountResult feeResult;
    PayApi payApi;
    TextView typeView;
    TextView reasonView;
    EditText amountEdit;
    private TextView submitButton;
    /**
     * -1 means no reason has been chosen yet, and the submit checks test this value together with
     * the reason view's text.
     */
    int reasonIndex = -1;
    private LinearLayout reasonLayout;
    private TextView agreementView;
    TextView nameView;
    private TextView titleView;
    /**
     * selectMode maps only the values 0 and 1 to a business code.
     */
    int mode = 0;
    /**
     * This runnable is built with this activity when the field is initialised, which happens
     * before onCreate runs.
     */
    Runnable feeRunnable = new FeeCalcRunnable(this);
    private ImageView backButton;

    /**
     * Looks up each view by id and makes this activity the click listener for back, type, reason,
     * submit, checkbox, calculate and agreement. It restricts the amount field with
     * DecimalInputFilter before attaching the text watcher, then applies the current mode.
     */
    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setText("\u4e2a\u4eba\u6536\u6b3e");
        this.cardNoView = (TextView) findViewById(R.id.tv_cardNo);
        this.branchView = (TextView) findViewById(R.id.tv_branch);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.typeView = (TextView) findViewById(R.id.tv_type);
        this.amountEdit = (EditText) findViewById(R.id.ed_paymoney);
        this.amountEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        this.feeView = (TextView) findViewById(R.id.tv_shouxu);
        this.typeLayout = (LinearLayout) findViewById(R.id.lin_type);
        this.typeLayout.setOnClickListener(this);
        this.reasonLayout = (LinearLayout) findViewById(R.id.lin_sub);
        this.reasonLayout.setOnClickListener(this);
        this.submitButton = (TextView) findViewById(R.id.btnSubmit);
        this.submitButton.setOnClickListener(this);
        this.saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
        this.saveUserCheck.setOnClickListener(this);
        this.calculateButton = (TextView) findViewById(R.id.btnCalculate);
        this.calculateButton.setOnClickListener(this);
        this.agreementView = (TextView) findViewById(R.id.tv_agree);
        this.agreementView.setOnClickListener(this);
        this.amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        this.reasonView = (TextView) findViewById(R.id.tv_sub);
        // When the amount field is empty, this call only sets businessCode and returns before any
        // fee query.
        selectMode(this.mode, 1);
    }

    /**
     * Maps a (mode, flag) pair to a business code: (0,1) gives "3021", (1,1) gives "3022", and any
     * other pair returns with nothing changed. For a matched pair and a positive amount, it
     * queries the fee. For example, mode 1 with amount "12.5" sets "3022" and starts FeeQueryTask.
     */
    final void selectMode(int i, int i2) {
        int modeMatched = 0;
        if (i == 0 && i2 == 1) {
            this.businessCode = "3021";
            modeMatched = 1;
        } else if (i == 1 && i2 == 1) {
            this.businessCode = "3022";
            modeMatched = 1;
        }
        if (modeMatched == 0) {
            return;
        }
        // Starts a fee query only for a positive amount. The checks run left to right, so the
        // length and "." tests stop Double.valueOf from parsing an empty string or a lone ".".
        if (this.amountEdit.getText().toString() == null || this.amountEdit.getText().toString().length() <= 0 || this.amountEdit.getText().toString().equals(".") || Double.valueOf(this.amountEdit.getText().toString()).doubleValue() <= 0.0d) {
            return;
        }
        // A null or empty token counts as logged out. In that case page 4 is opened for a result
        // with request code 0 and this screen finishes, so no fee query is made.
        if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            UiEnv.getInstance().openPageForResult(4, null, 0);
            finish();
            return;
        }
        new FeeQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
    }

    private void initHandler() {
        // The handler field is inherited from ExActivity.
        this.handler = new PrsnGetFundHandler(this);
    }

    private void showReasonDialog() {
        new AlertDialog.Builder(this).setTitle("\u9009\u62e9\u652f\u4ed8\u4e8b\u7531").setInverseBackgroundForced(false).setSingleChoiceItems(PayConfig.reasons, -1, new ReasonSelectListener(this)).setPositiveButton("\u786e\u5b9a", new ReasonConfirmListener(this)).setNegativeButton("\u53d6\u6d88", new CancelDialogListener(this)).show();
    }

    private void showTypeDialog() {
        new AlertDialog.Builder(this).setTitle("\u9009\u62e9\u6536\u6b3e\u7c7b\u578b").setInverseBackgroundForced(false).setSingleChoiceItems(this.typeNames, -1, new TypeSelectListener(this)).setPositiveButton("\u786e\u5b9a", new TypeConfirmListener(this)).setNegativeButton("\u53d6\u6d88", new DismissDialogListener(this)).show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Account info is reloaded only for the pair of request code 2336 and result code 2320,
        // and every other return is ignored.
        if (requestCode == 2336 && resultCode == 2320) {
            new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.cbSaveUser) {
            // The checkbox only switches the submit button's background here; the submit branch
            // below is gated separately on isChecked.
            if (this.saveUserCheck.isChecked()) {
                this.submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else {
                this.submitButton.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (view.getId() == R.id.lin_sub) {
            showReasonDialog();
        } else if (view.getId() == R.id.lin_type) {
            showTypeDialog();
        } else if (view.getId() == R.id.tv_agree) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "\u4e2a\u4eba\u6536\u6b3e\u670d\u52a1\u534f\u8bae");
            bundle.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        } else if (view.getId() == R.id.btnCalculate) {
            // These are the same amount checks as in selectMode. For example, "0" parses to 0.0
            // and "." is caught by equals, so both show a toast instead of starting a query.
            if (this.amountEdit.getText().toString() == null || this.amountEdit.getText().toString().length() <= 0 || this.amountEdit.getText().toString().equals(".") || Double.valueOf(this.amountEdit.getText().toString()).doubleValue() <= 0.0d) {
                UiEnv.getInstance().showToast(this, "\u8bf7\u8f93\u5165\u6536\u6b3e\u91d1\u989d!!!");
            } else if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                finish();
            } else {
                new FeeQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
            }
        } else if (view.getId() == R.id.btnSubmit && this.saveUserCheck.isChecked()) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                finish();
            } else if (this.amountEdit.getText().toString() == null || this.amountEdit.getText().toString().length() <= 0 || this.amountEdit.getText().toString().equals(".") || Double.valueOf(this.amountEdit.getText().toString()).doubleValue() <= 0.0d) {
                UiEnv.getInstance().showToast(this, "\u8bf7\u8f93\u5165\u6536\u6b3e\u91d1\u989d");
            } else if (this.feeResult == null) {
                UiEnv.getInstance().showToast(this, "\u8bf7\u8ba1\u7b97\u624b\u7eed\u8d39");
            } else if (this.reasonIndex == -1 || this.reasonView.getText().toString().equals("\u8bf7\u9009\u62e9") || this.reasonView.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u4e8b\u7531");
            } else if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                finish();
            } else {
                new PaySubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prsn_get_fund_com_lanlador_framework_pay);
        initViews();
        initHandler();
        // Account info is loaded on every creation and again from onActivityResult for the
        // 2336/2320 pair.
        new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
    }
}
