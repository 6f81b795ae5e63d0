/*
 * Shows the login form: it fills in the phone field when the user's isSave flag is 1, wires
 * listener objects to the login, register, forgot password, back, password toggle and phone label
 * views, and starts LoginAppListTask. fromActivity, read from the launch extras, decides what the
 * back key does.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class LoginUserActivity extends ExActivity {

    PayApi appSession;
    PayStore balanceStore;
    EditText telEdit;
    CheckBox saveUserCheck;
    EditText passwordEdit;
    ImageView showPwdImage;

    private TextView loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private ImageView backImage;
    PayPreferences balanceVisibility;
    boolean isActive = true;
    /**
     * -1 means neither origin extra was given; only the value 0 changes back-key handling.
     */
    int fromActivity = -1;
    boolean isDestroyed = false;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("登 录");
        TextView kfZxTextView = (TextView) findViewById(R.id.txt_kfdh);
        kfZxTextView.setText(getResources().getString(R.string.demand_tel1));
        // setFlags(0) clears every paint flag on the label's text, including any underline.
        kfZxTextView.getPaint().setFlags(0);
        kfZxTextView.setOnClickListener(new PhoneClickListener(this));

        backImage = (ImageView) findViewById(R.id.img_back);
        telEdit = (EditText) findViewById(R.id.edTel_);
        passwordEdit = (EditText) findViewById(R.id.edPassword_);
        loginButton = (TextView) findViewById(R.id.btnLogin);
        saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
        if (AppEnv.getInstance().user.getIsSave() == 1) {
            // The phone value is joined to "" to make text, so a stored 0 shows as "0".
            telEdit.setText("" + AppEnv.getInstance().user.getPhone());
            saveUserCheck.setChecked(true);
        }
        forgetPasswordButton = (TextView) findViewById(R.id.btnForgetPW);
        forgetPasswordButton.getPaint().setFlags(0);
        forgetPasswordButton.setOnClickListener(new LoginUserSkipListener(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        registerButton = (TextView) findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(new LoginRegisterListener(this));

        backImage.setOnClickListener(new LoginCloseListener(this));
        showPwdImage = (ImageView) findViewById(R.id.isShowPwd);
        showPwdImage.setOnClickListener(new PasswordToggleListener(this));
    }

    /**
     * Passes the current phone text, which may be empty, to DeviceRelUpdateTask.
     */
    public void checkTelephone() {
        DeviceRelUpdateTask task = new DeviceRelUpdateTask(this);
        task.execute(telEdit.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_user);

        Intent intent = getIntent();
        balanceStore = new PayDatabase(this);
        balanceVisibility = new PayPreferences(this);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fromAct")) {
                fromActivity = bundle.getInt("fromAct");
            }
            // fromRootAct is read second, so it wins when both keys are present.
            if (bundle.containsKey("fromRootAct")) {
                fromActivity = bundle.getInt("fromRootAct");
            }
        }
        initViews();
        new LoginAppListTask(this).execute();

        PayUtils.clearCacheFor("");
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call, so it is already true while onDestroy runs.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When fromActivity is 0, back opens page 8, finishes this screen and consumes the
            // key; any other value keeps the default back behaviour.
            if (fromActivity == 0) {
                UiEnv.getInstance().openPage(8, null);
                finish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
