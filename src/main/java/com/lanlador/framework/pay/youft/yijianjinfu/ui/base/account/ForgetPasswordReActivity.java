/*
 * Builds a password-recovery form with phone, ID and verification-code inputs. Each clickable view
 * gets its own listener object, built with this activity. The submit and voice-verify views start
 * with tag 0, and the voice row starts hidden. The countdown timer is not created here, so
 * onDestroy cancels it only when it exists.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class ForgetPasswordReActivity extends ExActivity
{
    EditText phoneInput;
    private EditText idInput;
    EditText codeInput;
    TextView getCodeText;
    TextView submitText;
    LinearLayout voiceLayout;
    TextView voiceVerifyText;
    TextView voiceTipText;
    ImageView showPasswordView;
    /**
     * Starts true, so a code can be requested as soon as the screen opens.
     */
    boolean codeEnabled = true;
    ForgetCodeCountDownTimer timer;
    PayApi payApi;

    private void initViews()
    {
        ((TextView)findViewById(R.id.tv_title)).setText("找回密码");
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new BackClickListener(this));
        this.submitText = ((TextView)findViewById(R.id.btnSubmit));
        this.submitText.setTag(Integer.valueOf(0));
        this.submitText.setOnClickListener(new SubmitClickListener(this));
        this.phoneInput = ((EditText)findViewById(R.id.edTel));
        this.idInput = ((EditText)findViewById(R.id.edIdN));
        this.codeInput = ((EditText)findViewById(R.id.edYZM));
        this.getCodeText = ((TextView)findViewById(R.id.tv_getYZM));
        this.getCodeText.setOnClickListener(new GetCodeClickListener(this));
        this.voiceTipText = ((TextView)findViewById(R.id.voice_tip));
        this.voiceVerifyText = ((TextView)findViewById(R.id.voiceVerify));
        this.voiceVerifyText.setTag(Integer.valueOf(0));
        this.voiceVerifyText.setOnClickListener(new VoiceVerifyClickListener(this));
        this.voiceLayout = ((LinearLayout)findViewById(R.id.lv_voice));
        // 4 is View.INVISIBLE, so the voice row keeps its space in the layout but is not drawn.
        this.voiceLayout.setVisibility(4);
        this.showPasswordView = ((ImageView)findViewById(R.id.isShowPwd));
        this.showPasswordView.setOnClickListener(new ShowPasswordClickListener(this));
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout_re);
        initViews();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Stops any running countdown so it does not keep ticking after the activity is gone.
        if (this.timer != null)
            this.timer.cancel();
    }
}
