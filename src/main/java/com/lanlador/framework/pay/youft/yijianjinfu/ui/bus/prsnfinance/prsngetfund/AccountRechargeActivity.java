/*
 * Builds the account recharge screen: shows the member id from AppEnv, filters the amount field
 * through DecimalInputFilter, and hands the checkbox, agreement text, submit button and back image
 * to small listener classes that each hold this activity. Those listeners read and write its
 * package-private fields directly, so renaming or hiding amountEdit, saveUserCheckBox,
 * submitButton or amountText breaks them. A progressDialog, if showing, is closed on destroy.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class AccountRechargeActivity extends ExActivity {

    EditText amountEdit;
    CheckBox saveUserCheckBox;
    private TextView tipView;
    private TextView agreeView;
    TextView submitButton;
    ProgressDialog progressDialog;
    String amountText;
    private TextView tvId;
    com.lanlador.framework.pay.api.PayApi payInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_recharge_com_lanlador_framework_pay);
        initViews();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("账户充值");
        imgBack=(ImageView)findViewById(R.id.img_back);
        tvId=(TextView)findViewById(R.id.tvID);
        // Concatenating with "" makes a String, so setText shows the member id as text.
        tvId.setText(AppEnv.getInstance().user.getMemberId()+"");
        amountEdit = (EditText) findViewById(R.id.edPrice);
        InputFilter[] filters={new DecimalInputFilter()};
        // Every edit to the amount passes through DecimalInputFilter before SubmitClickListener
        // reads it.
        amountEdit.setFilters(filters);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        tipView = (TextView) this.findViewById(R.id.tv_tip);
        saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
        saveUserCheckBox.setOnClickListener(new AccountCheckListener(this));
        agreeView = (TextView) findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(new AgreementClickListener(this));
        // SubmitClickListener does nothing unless saveUserCheckBox is checked.
        submitButton.setOnClickListener(new SubmitClickListener(this));
        imgBack.setOnClickListener(new BackClickListener(this));
    }

    private ImageView imgBack;

    @Override
    protected void onDestroy() {
        // Closing a still-showing dialog before the activity goes avoids a leaked window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
