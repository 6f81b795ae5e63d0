/*
 * Login screen that creates a database-backed store and preferences, reads an optional fromAct
 * extra, wires the phone and password form to separate listener classes, and starts
 * LoginConfigTask. When the shared user is flagged as saved, its phone number is prefilled and the
 * save box is checked. Pressing back on a screen opened with fromAct 0 opens page 8 and finishes
 * instead of using the default back handling.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 登录main。
 */
public class LoginUserActivity extends ExActivity {
    private TextView registerButton;
    private TextView loginButton;

    private ImageView backButton;
    EditText phoneInput;
    EditText passwordInput;
    /** 保存用户名 **/
    CheckBox saveUserCheckBox;
    private TextView forgetPwButton;

    PayApi payApi;
    PayStore dataStore;

    PayPreferences localStore;

    /**
     * Caller tag taken from the fromAct extra; it stays -1 when the extra is absent, which leaves
     * the back key to the default handling.
     */
    int sourceAct = -1;
    /**
     * Becomes true in onDestroy, before the superclass teardown runs.
     */
    boolean destroyed = false;

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("登 录");

        backButton = (ImageView) findViewById(R.id.img_back);

        phoneInput = (EditText) findViewById(R.id.edTel);
        passwordInput = (EditText) findViewById(R.id.edPassword);

        loginButton = (TextView) findViewById(R.id.btnLogin);

        saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);

        // getIsSave() == 1 marks a remembered user; only then are the phone field filled and the
        // box checked.
        if (AppEnv.getInstance().user.getIsSave() == 1) {
            // The empty-string prefix converts the phone value to a String for setText.
            phoneInput.setText("" + AppEnv.getInstance().user.getPhone());
            saveUserCheckBox.setChecked(true);
        }

        forgetPwButton = (TextView) findViewById(R.id.btnForgetPW);
        forgetPwButton.setOnClickListener(new LoginHelpClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));

        registerButton = (TextView) findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(new LoginRegisterClickListener(this));

        backButton.setOnClickListener(new LoginCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_user_com_lanlador_framework_pay);

        Intent intent = getIntent();
        // A PayDatabase instance backs the field, which is declared with the PayStore type.
        dataStore = new PayDatabase(this);

        localStore = new PayPreferences(this);

        Bundle params = intent.getExtras();
        if (params != null && params.containsKey("fromAct"))
            sourceAct = params.getInt("fromAct");

        initViews();

        new LoginConfigTask(this).execute();

        PayUtils.clearCacheFor("");

    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the back key with sourceAct 0 is consumed here; every other key, and back presses
        // from other callers, fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sourceAct == 0) {
                UiEnv.getInstance().openPage(8, null);
                finish();
                result = true;
            }
        }

        if (result == false)
            result = super.onKeyDown(keyCode, event);

        return result;
    }
}
