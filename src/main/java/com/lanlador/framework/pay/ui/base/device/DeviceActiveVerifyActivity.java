/*
 * Handles the verification-code step of binding. It receives the phone and pos_id extras, shows
 * the phone number, and wires submit to VerifySubmitListener, back to VerifyCloseListener and the
 * code button to ResendCodeClickListener. A VerifyCodeTimer starts as soon as the views exist and
 * is cancelled in onPause.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

public class DeviceActiveVerifyActivity extends ExActivity {
    EditText codeInput;
    String posId;
    String phone;
    PayApi payApi;
    private TextView submitButton;
    private TextView phoneView;
    private ImageView backButton;
    TextView getCodeButton;
    VerifyCodeTimer countDownTimer;

    /**
     * Stays -1 when the fromAct extra is absent.
     */
    int fromAct = -1;

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("设备绑定");

        backButton = (ImageView) findViewById(R.id.img_back);
        codeInput = (EditText) findViewById(R.id.edCode);

        getCodeButton = (TextView) findViewById(R.id.tvGet);
        // The code button is tagged with 0 before any of its listeners can run.
        getCodeButton.setTag(Integer.valueOf(0));
        phoneView = (TextView) findViewById(R.id.tvPhone);
        phoneView.setText(phone);

        submitButton = (TextView) findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new VerifySubmitListener(this));
        backButton.setOnClickListener(new VerifyCloseListener(this));
        getCodeButton.setOnClickListener(new ResendCodeClickListener(this));

        // Built with a 62000 ms span and a 1000 ms step, which is 62 seconds in one-second steps.
        // It is created only in onCreate, so once onPause cancels it, nothing here starts it
        // again.
        countDownTimer = new VerifyCodeTimer(this, 62000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_active_verify_com_lanlador_framework_pay);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            phone = extras.getString("phone");
            posId = extras.getString("pos_id");

            if (extras.containsKey("fromAct")) {
                fromAct = extras.getInt("fromAct");
            }
        }

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
