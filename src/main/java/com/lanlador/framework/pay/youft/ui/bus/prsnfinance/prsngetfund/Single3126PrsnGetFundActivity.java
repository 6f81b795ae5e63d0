/*
 * Runs a plain payment collection screen. The account query Fund3127QueryTask runs on start and
 * again after a matching activity result, Check3126Task computes the fee and Pay3126PersonalTask
 * submits. Helper classes in the package receive this activity and use its package-private fields,
 * such as amountEdit, reasonView and feeResult. The reason is picked from a plain list and its
 * label starts at the first configured reason, so the reason check looks only at the label text.
 * Submitting needs a ticked agreement box, a token, a positive amount and a set feeResult.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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

public class Single3126PrsnGetFundActivity extends ExActivity implements OnClickListener {
    private ImageView backButton;
    TextView reasonView;
    private LinearLayout subLayout;
    private TextView collectionTypeView;
    /* 用户信息 */
    TextView cardNoView;
    TextView branchView;
    TextView nameView;
    EditText amountEdit;
    TextView feeView;
    PayApi payApi;
    private CheckBox saveUserCheck;
    /**
     * Never assigned in this class. While it is null, submit asks the user to calculate the fee
     * first.
     */
    AmountResult feeResult;
    private TextView agreeView;
    /**
     * Built during construction, before onCreate binds the views, so every view field is still
     * null at that point.
     */
    Runnable retryTask = new Prsn3126SubmitCheck(this);

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = ((TextView) (TextView) findViewById(R.id.tv_title));
        titleView.setText("普通收款");
        cardNoView = (TextView) findViewById(R.id.tv_cardNo);
        branchView = (TextView) findViewById(R.id.tv_branch);
        nameView = (TextView) findViewById(R.id.tv_name);
        amountEdit = (EditText) findViewById(R.id.ed_paymoney);
        // setFilters replaces the whole filter array, so any length limit set in the layout is
        // dropped for this field.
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
        collectionTypeView = (TextView) findViewById(R.id.tv_collectiontype);
        amountEdit.addTextChangedListener(new Amount3126TextWatcher(this));
        reasonView = (TextView) findViewById(R.id.tv_sub);
        // The fee label starts empty until a calculation fills it.
        feeView.setText("");
        // PayConfig.reasons needs at least one entry, or this throws. Preselecting that entry lets
        // submit pass the reason check without the user opening the list, unless the entry is
        // "请选择" or empty.
        reasonView.setText(PayConfig.reasons[0]);
    }

    private TextView submitButton;
    private TextView calculateButton;
    private TextView titleView;

    private void initListeners() {
        // handler is inherited from ExActivity. It is set after initViews and before the first
        // query task starts.
        handler = new Handler3126(this);
    }

    private void showReasonDialog() {
        // setItems closes the list on the first tap, so there is no confirm or cancel button.
        // Choice3126Listener receives the tapped index.
        new AlertDialog.Builder(this).setTitle("选择支付事由").setItems(PayConfig.reasons, new Choice3126Listener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2336 with result code 2320 reloads the account query; other results
        // are ignored.
        if (requestCode == 2336 && resultCode == 2320) {
            new Fund3127QueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.cbSaveUser) {
            // Only the button background changes here. Submit reads isChecked again itself.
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
            // Opens page 68 with this title and the agreement address in the bundle.
            bundle.putString("title", "普通收款服务协议");
            bundle.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.btnCalculate) {
            // An empty amount or one that parses to 0 or less is rejected. Text that does not
            // parse as a number, such as ".", is rejected as well.
            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0
                    || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
                return;
            }

            // A null or empty token opens page 4 for a result with request code 0 and closes this
            // screen before any fee query starts.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                finish();
                return;
            }

            new Check3126Task(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true).execute();
        } else if (v.getId() == R.id.btnSubmit) {
            // Checks stop at the first failure with a toast, in this order: agreement, token,
            // amount, fee, reason. With a valid amount but no fee yet, the user sees the fee
            // toast.
            if (!saveUserCheck.isChecked()) {
                UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
                return;
            }

            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                // This branch opens page 4 without asking for a result.
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }

            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0
                    || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额");
                return;
            }

            if (feeResult == null) {
                UiEnv.getInstance().showToast(this, "请计算手续费");
                return;
            }

            // Only the label is checked, because this screen keeps no chosen-index field.
            if (reasonView.getText().toString().equals("请选择") || reasonView.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this, "请选择支付事由");
                return;
            }
            new Pay3126PersonalTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up each view in it. The account
        // query starts after the views and the handler are ready.
        setContentView(R.layout.face_to_face_single_get_fund_pay);
        initViews();
        initListeners();
        new Fund3127QueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
    }
}
