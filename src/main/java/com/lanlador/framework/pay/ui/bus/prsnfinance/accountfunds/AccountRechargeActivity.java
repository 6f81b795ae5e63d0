/*
 * Screen where a member enters an amount to top up their account. onCreate inflates the layout,
 * and initViews wires the controls to listener classes that hold this activity and read or write
 * its package-visible fields: the amount text, the checkbox, the progress dialog and the pay
 * service. A submit goes through RechargeSubmitListener, which hands off to RechargeTask, and that
 * task creates the progress dialog stored here.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.ui.ExActivity;

public class AccountRechargeActivity extends ExActivity {
	private ImageView backButton;
	private TextView userIdView;
	EditText priceInput;
	TextView submitButton;
	private TextView tipView;
	CheckBox saveUserBox;
	private TextView agreementView;
	
	/**进度框*/
	ProgressDialog progressDialog;
	/**支付请求接口*/
	PayApi payService;
	/**充值金额*/
	String amount;
	
	private void initViews() {
		//set title
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("账户充值");
		
        //返回按钮
        backButton = (ImageView)findViewById(R.id.img_back);
        
        //用户id
        userIdView = (TextView)findViewById(R.id.tvID);
        // The member id is joined to an empty string so it can be shown as text; AppEnv's user
        // must already be set when this screen opens.
        userIdView.setText(AppEnv.getInstance().user.getMemberId()+"");
        
        priceInput = (EditText)findViewById(R.id.edPrice);
        // The decimal filter limits what can be typed, before RechargeSubmitListener parses the
        // text.
        InputFilter[] filters = {new DecimalInputFilter()};
        priceInput.setFilters(filters);
        submitButton = (TextView)findViewById(R.id.btnSubmit);
        tipView = (TextView)findViewById(R.id.tv_tip);
        saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
        // Toggling the checkbox only restyles the submit button; the submit listener checks the
        // box state itself.
        saveUserBox.setOnClickListener(new RechargeCheckListener(this));
        
        agreementView = (TextView) findViewById(R.id.tv_agree);
        agreementView.setOnClickListener(new RechargeAgreementListener(this));
        
        //注册button点击事件
        submitButton.setOnClickListener(new RechargeSubmitListener(this));
        //注册返回按钮点击事件
        backButton.setOnClickListener(new RechargeBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_recharge_com_lanlador_framework_pay);
		initViews();	
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed here, so it does not outlive the window if the
		// screen closes while RechargeTask runs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
