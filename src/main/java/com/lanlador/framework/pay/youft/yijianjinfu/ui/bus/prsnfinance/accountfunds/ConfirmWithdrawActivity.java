/*
 * Asks for the withdrawal password before the withdrawal is sent. onCreate hides the title bar,
 * binds the clear and confirm buttons, and reads the trade number, money and charger extras from
 * the starting intent. A confirm click trims the password and rejects empty input, or input
 * shorter than six characters, with a toast. Otherwise it starts ConfirmWithdrawTask, which is
 * given this activity and so can reach its package-private fields.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExFragmentActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class ConfirmWithdrawActivity extends ExFragmentActivity implements View.OnClickListener{

    private ImageView delPwdView;
    
    private Button confirmButton;

    private EditText pwdEdit;

    String pwd;
    String tradeNo;
    String money;
    String charger;
    
    PayApi payApi;
    
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirm_withdraw);
        
        delPwdView = (ImageView) findViewById(R.id.delPwd);
        delPwdView.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        pwdEdit = (EditText) findViewById(R.id.inputPwd);
        
        Intent intent = this.getIntent();
        tradeNo = intent.getStringExtra("trade_no");
        money = intent.getStringExtra("money");
        charger = intent.getStringExtra("charger");
        charger = "-1";
    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the clicked view's id with the ids of the stored
        // views.
        if (v.getId() == delPwdView.getId()){
            pwdEdit.setText("");
        }else if (v.getId() == confirmButton.getId()){
            pwd = pwdEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(pwd)){
               // Length is checked after trimming, so "12345 " counts as five characters and is
               // rejected.
               if(pwd.length()<6){
                   UiEnv.getInstance().showToast(ConfirmWithdrawActivity.this,"密码长度不符合");
               }else{
                   new ConfirmWithdrawTask(this).execute();
               }

            }else{
                UiEnv.getInstance().showToast(ConfirmWithdrawActivity.this,"请输入密码后提交");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen; no task is started.
        finish();
    }
}
