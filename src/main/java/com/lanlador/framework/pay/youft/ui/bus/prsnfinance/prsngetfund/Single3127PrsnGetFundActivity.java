/*
 * Runs a face-to-face payment collection screen. SingleAccountTask loads the account on start and
 * again after a matching activity result, Check3127Task computes the fee and SingleOrderTask
 * submits. Helper classes in the package receive this activity and use its package-private fields,
 * such as amountEdit, reasonView and feeResult. The reason label starts at the first configured
 * reason and is changed through a plain list, so submit checks only that label. Submitting needs a
 * ticked agreement box, a login token, a positive amount and a set feeResult.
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

public class Single3127PrsnGetFundActivity extends ExActivity implements OnClickListener {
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
     * This class never assigns it. A null value makes submit ask for the fee to be calculated.
     */
    AmountResult feeResult;
    private TextView agreeView;
    /**
     * Created during construction, before onCreate binds the views, so all view fields are still
     * null then.
     */
    Runnable retryTask = new Prsn3127SubmitCheck(this);

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = ((TextView) (TextView) findViewById(R.id.tv_title));
        titleView.setText("面对面收款");
        cardNoView = (TextView) findViewById(R.id.tv_cardNo);
        branchView = (TextView) findViewById(R.id.tv_branch);
        nameView = (TextView) findViewById(R.id.tv_name);
        amountEdit = (EditText) findViewById(R.id.ed_paymoney);
        // setFilters swaps in this single filter and drops any length limit the layout declared.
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
        amountEdit.addTextChangedListener(new Amount3127TextWatcher(this));
        reasonView = (TextView) findViewById(R.id.tv_sub);
        // The fee label is cleared until a calculation fills it.
        feeView.setText("");
        // Throws if PayConfig.reasons is empty. Showing the first reason up front lets submit pass
        // the reason check unless that entry is "请选择" or empty.
        reasonView.setText(PayConfig.reasons[0]);
    }

    private TextView submitButton;
    private TextView calculateButton;
    private TextView titleView;

    private void initListeners() {
        // handler comes from ExActivity. It is assigned after initViews and before the first
        // account task runs.
        handler = new Handler3127(this);
    }

    private void showReasonDialog() {
        // The list closes on the first tap. Choice3127Listener receives the tapped index, and
        // there are no confirm or cancel buttons.
        new AlertDialog.Builder(this).setTitle("选择支付事由").setItems(PayConfig.reasons, new Choice3127Listener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2336 paired with result code 2320 reloads the account; other results
        // are ignored.
        if (requestCode == 2336 && resultCode == 2320) {
            new SingleAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.cbSaveUser) {
            // Only the submit button's background changes. The submit branch checks isChecked
            // itself.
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
            bundle.putString("title", "个人收款服务协议");
            bundle.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.btnCalculate) {
            // Rejects empty, non-numeric or non-positive amounts.
            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
                return;
            }

            // A null or empty token opens page 4 for a result with request code 0 and closes this
            // screen, so no fee check starts without a login.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                finish();
                return;
            }

            new Check3127Task(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true).execute();
        } else if (v.getId() == R.id.btnSubmit) {
            // Checks run in this order and stop at the first failure: agreement, token, amount,
            // fee, reason. For example, an unticked box shows the agreement toast even when the
            // amount is empty.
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

            if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || !(PayUtils.parseAmount(amountEdit.getText().toString()) > 0)) {
                UiEnv.getInstance().showToast(this, "请输入收款金额");
                return;
            }

            if (feeResult == null) {
                UiEnv.getInstance().showToast(this, "请计算手续费");
                return;
            }

            // Only the label text decides whether a reason was chosen.
            if (reasonView.getText().toString().equals("请选择") || reasonView.getText().toString().equals("")) {
                UiEnv.getInstance().showToast(this, "请选择支付事由");
                return;
            }
            new SingleOrderTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initViews runs, since each lookup there searches this
        // layout.
        setContentView(R.layout.face_to_face_single_get_fund_pay);
        initViews();
        initListeners();
        // Started last, so the views and the handler it may use are already set.
        new SingleAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
    }
}
