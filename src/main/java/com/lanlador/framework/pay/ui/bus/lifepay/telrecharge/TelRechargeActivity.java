/*
 * Gathers a landline or broadband recharge request on one form and checks it before submission.
 * initViews binds the widgets and gives the face-value spinner a placeholder adapter, which
 * TelRechargeSpinnerListener refills whenever the carrier changes; onCreate then creates the empty
 * PayRecord. The next button checks, in order, the save-user checkbox, then the login token, then
 * each field, and shows a toast for the first gap it finds before filling the record.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.telrecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * Collects the charge type, carrier, face value and area code plus number, then opens screen 78
 * with a PayRecord under the key "money".
 */
public class TelRechargeActivity extends ExActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    // 下一步
    private LinearLayout nextLayout;
    private Spinner chargeTypeSpinner;
    private Spinner telTypeSpinner;
    Spinner faceValueSpinner;
    /**
     * Shared with TelRechargeSpinnerListener, which clears and refills it, so the face-value
     * spinner updates in place without a new adapter.
     */
    ArrayAdapter faceValueAdapter;
    /**
     * Loaded for carrier position 1; its first entry is a prompt at position 0, which onClick
     * treats as no choice.
     */
    String[] faceValuesFull = { "请选择充值面额", "50", "100", "300" };
    /**
     * Loaded for carrier position 2, which offers only 50 and 100.
     */
    String[] faceValuesLimited = { "请选择充值面额", "50", "100" };

    private EditText areaCodeEdit;
    private EditText phoneEdit;
    private CheckBox saveUserBox;
    private TextView agreeView;
    private PayRecord rechargeInfo;

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("固话/宽带充值");
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);
        faceValueAdapter = new ArrayAdapter(this, R.layout.spinner_item_com_lanlador_framework_pay);
        // A lone "-" sits at position 0 until a carrier is picked, so the face-value check in
        // onClick fails until then.
        faceValueAdapter.add("-");
        // 充值类型spinner
        chargeTypeSpinner = (Spinner) findViewById(R.id.spChargetype);
        chargeTypeSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item_com_lanlador_framework_pay, new String[] {
                "请选择充值类型", "固话", "宽带" }));

        // 运营商spinner
        telTypeSpinner = (Spinner) findViewById(R.id.spTeltype);
        telTypeSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item_com_lanlador_framework_pay, new String[] {
                "请选择运营商", "电信", "联通" }));
        // 加入监听器，这里监听器里面包含了切换充值面额的业务逻辑
        telTypeSpinner.setOnItemSelectedListener(new TelRechargeSpinnerListener(this));

        // 充值面额spinner
        faceValueSpinner = (Spinner) findViewById(R.id.spPervalue);
        faceValueSpinner.setAdapter(faceValueAdapter);

        // 电话区号
        areaCodeEdit = (EditText) findViewById(R.id.edTelAreaNumber);
        // 固话
        phoneEdit = (EditText) findViewById(R.id.edTelNumber);

        // 保存用户
        saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
        saveUserBox.setOnClickListener(this);

        agreeView = (TextView) findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_next) {
            // 下一步
            if (!saveUserBox.isChecked()) {
                // An unchecked box keeps the plain button style and stops here, before any login
                // or field check.
                nextLayout.setBackgroundResource(R.drawable.btn_submit2);
                return;
            }
            // A null or empty token opens page 4 and closes this screen, discarding what was
            // entered.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
                finish();
                return;
            }

            if (chargeTypeSpinner.getSelectedItemPosition() == 0) {
                UiEnv.getInstance().showToast(this, "请选择充值类型", new Object[] { "" });
            } else if (telTypeSpinner.getSelectedItemPosition() == 0) {
                UiEnv.getInstance().showToast(this, "请选择运营商", new Object[] { "" });
            } else if (faceValueSpinner.getSelectedItemPosition() == 0) {
                UiEnv.getInstance().showToast(this, "请选择充值面额", new Object[] { "" });
            } else if (areaCodeEdit.getText() == null || areaCodeEdit.getText().toString().length() < 3) {
                UiEnv.getInstance().showToast(this, "请正确填写固话区号", new Object[] { "" });
            } else if (phoneEdit.getText() == null || phoneEdit.getText().toString().length() == 0) {
                UiEnv.getInstance().showToast(this, "请正确填写固话号码", new Object[] { "" });
            } else {
                // Joins area code and number with a hyphen, so "010" and "12345678" become
                // "010-12345678".
                rechargeInfo.setTelNumber(new StringBuilder(String.valueOf(areaCodeEdit.getText().toString())).append("-").append(phoneEdit.getText().toString()).toString());
                // Stores spinner positions as strings, e.g. "2" for 宽带 and "1" for 电信;
                // TelRechargeOrderActivity indexes its own name arrays with these, so both lists
                // must keep the same order.
                rechargeInfo.setType1(String.valueOf(chargeTypeSpinner.getSelectedItemPosition()));
                rechargeInfo.setType2(String.valueOf(telTypeSpinner.getSelectedItemPosition()));
                // The amount is the chosen entry's text, such as "100".
                rechargeInfo.setAmount(faceValueSpinner.getSelectedItem().toString());
                // 跳到缴费页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("money", rechargeInfo);
                UiEnv.getInstance().openPage(78, bundle);
            }
        } else if (v.getId() == R.id.cbSaveUser) {
            if (saveUserBox.isChecked()) {
                nextLayout.setBackgroundResource(R.drawable.btn_submit_stateful);
            } else {
                nextLayout.setBackgroundResource(R.drawable.btn_submit2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tel_charge_com_lanlador_framework_pay);
        initViews();
        // Created after initViews; only onClick reads it, and no click can arrive before onCreate
        // returns.
        rechargeInfo = new PayRecord();
    }
}
