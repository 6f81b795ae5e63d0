/*
 * Screen for changing the login password: it binds the old, new and confirm fields and attaches
 * submit and back listeners, each of which receives this activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 修改登录密码
 */
public class ChangeLoginPwdActivity extends ExActivity {
    // 控件
    private ImageView backButton;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;

    PayApi accountService;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改登录密码");

        backButton = (ImageView) findViewById(R.id.img_back);

        oldPwdEdit = (EditText) findViewById(R.id.edOldPW);
        newPwdEdit = (EditText) findViewById(R.id.edPW);
        confirmPwdEdit = (EditText) findViewById(R.id.edPW2);

        TextView submitButton;
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        // The listener receives the activity, so the three EditText fields must be bound before
        // any click can arrive.
        submitButton.setOnClickListener(new ChangeLoginPwdSubmitListener(this));

        backButton.setOnClickListener(new ChangeLoginPwdBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_com_lanlador_framework_pay);

        // 初始化界面
        initViews();
    }
}
