/*
 * Runs a payment collection screen. It loads account details with Fund3045QueryTask on start, lets
 * the user type an amount, computes the fee with Quick3045QueryTask and submits with
 * Pay3045QuickTask. Helper classes in the same package receive this activity and work on its
 * package-private fields, such as amountEdit, reasonView, selectedReason and feeResult. Submitting
 * goes ahead only when the agreement box is ticked, a login token exists, the amount is positive,
 * feeResult is set and a reason has been chosen. A two-button dialog opens as soon as the views
 * are bound and is dismissed in onDestroy.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class Single3045QuickPrsnGetFundActivity extends ExActivity implements OnClickListener {
    private ImageView backButton;
    TextView reasonView;
    private LinearLayout subLayout;
    /**
     * Index of the chosen payment reason, where -1 means none and makes submit refuse. Nothing in
     * this class assigns it.
     */
    int selectedReason = -1;
    private TextView buyButton;
    /**
     * Kept as a field so that onDestroy can dismiss the dialog opened in initViews.
     */
    Dialog dialog;
    /* 用户信息 */
    TextView cardNoView;
    TextView branchView;
    TextView nameView;
    EditText amountEdit;
    TextView feeView;
    PayApi payApi;
    private CheckBox saveUserCheck;
    /**
     * Fee result from the calculate step. This class never assigns it, and submit will not run
     * while it is null.
     */
    AmountResult feeResult;
    private TextView agreeView;
    /**
     * Built while the activity is being constructed, before onCreate runs, so every view field is
     * still null at that moment.
     */
    Runnable retryTask = new Quick3045ValidateRunnable(this);

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setText("卡验证");
        buyButton.setOnClickListener(this);
        buyButton.setVisibility(View.VISIBLE);
        titleView = ((TextView) (TextView) findViewById(R.id.tv_title));
        titleView.setText("收款");
        cardNoView = (TextView) findViewById(R.id.tv_cardNo);
        branchView = (TextView) findViewById(R.id.tv_branch);
        nameView = (TextView) findViewById(R.id.tv_name);
        amountEdit = (EditText) findViewById(R.id.ed_paymoney);
        // setFilters replaces the whole filter array, so any length limit declared in the layout
        // no longer applies to this field.
        InputFilter[] filters = { new DecimalInputFilter() };
        amountEdit.setFilters(filters);
        feeView = (TextView) findViewById(R.id.tv_shouxu);
        subLayout = (LinearLayout) findViewById(R.id.lin_sub);
        subLayout.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
        saveUserCheck.setOnClickListener(this);
        calculateButton = (TextView) findViewById(R.id.btnCalculate);
        calculateButton.setOnClickListener(this);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this);
        amountEdit.addTextChangedListener(new Quick3045TextWatcher(this));
        reasonView = (TextView) findViewById(R.id.tv_sub);
        // 显示弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.tip_remember_vaildcard_com_lanlador_framework_pay, null);
        view.findViewById(R.id.btn_remember).setOnClickListener(new Quick3045HideClickListener(this));
        view.findViewById(R.id.btn_not_remember).setOnClickListener(new Quick3045HideAndServiceClickListener(this));
        // The dialog opens each time onCreate runs, including after a configuration change
        // recreates the activity. Because it is cancelable, back closes it.
        dialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    private TextView submitButton;
    private TextView calculateButton;
    private TextView titleView;

    private void initListeners() {
        // handler is inherited from ExActivity. It is assigned here, after initViews and before
        // the first query task starts in onCreate.
        handler = new Quick3045Handler(this);
    }

    private void showReasonDialog() {
        // No item is preselected (-1). Tapping an item, confirming and cancelling are each handled
        // by a separate listener that receives this activity.
        new AlertDialog.Builder(this).setTitle("选择支付事由")
                .setInverseBackgroundForced(false)
                .setSingleChoiceItems(PayConfig.reasons, -1, new Quick3045ReasonSelectListener(this))
                .setPositiveButton("确定", new Quick3045ReasonConfirmListener(this))
                .setNegativeButton("取消", new Quick3045DialogDismissListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2336 answered with result code 2320 reloads the account query; any
        // other result is ignored.
        if (requestCode == 2336 && resultCode == 2320) {
            new Fund3045QueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.cbSaveUser) {
            // Ticking the box only changes the submit button's background. The submit branch
            // checks isChecked again on its own.
            if (saveUserCheck.isChecked()) {
                submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else {
                submitButton.setBackgroundResource(R.drawable.btn_submit2);
            }
        } else if (v.getId() == R.id.lin_sub) {
            // 重新选择支付事由
            showReasonDialog();
        } else if (v.getId() == R.id.tv_agree) {
            // 查看服务协议
            Bundle bundle = new Bundle();
            bundle.putString("title", "收款协议");
            bundle.putString("url", AgreementType.URL_JISUSHOUKUAN.getUrl());
            // Opens page 68 with the agreement title and address carried in the bundle.
            UiEnv.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.btnCalculate) {
            // Rejects an empty amount and any amount that does not parse to more than 0, such as
            // "0" or "0.00". Text the filter lets through but that is not a number, such as ".",
            // is rejected the same way.
            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
                return;
            }

            // A null or empty token sends the user to page 4 for a result and then closes this
            // screen, so no fee query starts without a login.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                finish();
                return;
            }

            new Quick3045QueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true).execute();
        } else if (v.getId() == R.id.btnSubmit) {
            // Checks run in a fixed order and stop at the first failure with a toast: agreement,
            // token, amount, fee, reason. For example, with the box ticked and a valid amount but
            // no fee calculated, the user sees the fee toast even if no reason was chosen.
            if (!saveUserCheck.isChecked()) {
                UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
                return;
            }

            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                // Unlike the calculate branch, this opens page 4 without asking for a result.
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }

            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额");
                return;
            }

            if (feeResult == null) {
                UiEnv.getInstance().showToast(this, "请计算手续费");
                return;
            }

            // The reason must pass both the index check and the label check. An index of -1 fails
            // even if the label already shows a reason.
            if (selectedReason == -1 || reasonView.getText().toString().equals("请选择") || reasonView.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this, "请选择支付事由");
                return;
            }
            new Pay3045QuickTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        } else if (v.getId() == R.id.tv_buy) {
            UiEnv.getInstance().openPage(84, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since each findViewById there searches it. The
        // account query starts only after the views and the handler exist.
        setContentView(R.layout.single_quick_prsn_get_fund_com_lanlador_framework_pay_youft);
        initViews();
        initListeners();
        new Fund3045QueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog != null)
            dialog.dismiss();
    }
}
