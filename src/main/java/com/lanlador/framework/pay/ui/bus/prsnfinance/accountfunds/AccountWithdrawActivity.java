/*
 * Screen where a member withdraws account funds to a bound card, with the fee computed before the
 * order. Each edit of the amount clears calcResult and reschedules calcRunnable on handler, so a
 * fee query runs only after input pauses; the calculate button cancels any pending run and queries
 * at once. A balance query runs on creation, and again when a page started with request code 2336
 * returns 2320. Listener classes share this activity's package-visible fields, such as cardInfo,
 * calcResult and amount.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;

public class AccountWithdrawActivity extends ExActivity implements View.OnClickListener {
	private ImageView backButton;
	TextView cardView;
	TextView phoneView;
	TextView priceView;
	EditText amountInput;
	TextView submitButton;
	CheckBox saveUserBox;
	private TextView agreementView;
	/**支付请求接口*/
	PayApi payService;
	/**用户绑定的银行卡信息*/
	CashInfo cardInfo;
	String orderType;

	/**手续费  */
	TextView feeView;
	
	private TextView calcButton;

	
	/**手续费计算结果*/
	AmountResult calcResult;
	/**定时计算费用*/
	Runnable calcRunnable = new WithdrawCalcRunnable(this);
	/**提现金额*/
	double amount;
	
	private void initViews() {
		//set title
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("账户提现");
		
        //返回按钮
        backButton = (ImageView)findViewById(R.id.img_back);
        cardView = (TextView)findViewById(R.id.tvCard);
        phoneView = (TextView)findViewById(R.id.tvPhone);
        priceView = (TextView)findViewById(R.id.tvPrice);
        amountInput = (EditText)findViewById(R.id.edPrice);
        // The filter restricts typed characters, while WithdrawAmountWatcher separately trims the
        // text to two decimals after each change.
        InputFilter[] filters = {new DecimalInputFilter()};
        amountInput.setFilters(filters);
        submitButton = (TextView)findViewById(R.id.btnSubmit);
       
        saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
        
        
        feeView = (TextView)findViewById(R.id.tv_shouxufei);
        
        calcButton = (TextView) findViewById(R.id.btnCalculate);
        calcButton.setOnClickListener(this);
        
        saveUserBox.setOnClickListener(new WithdrawCheckListener(this));
        agreementView = (TextView) findViewById(R.id.tv_agree);
        agreementView.setOnClickListener(new WithdrawAgreementListener(this));
        
        // Each change to the amount clears the previous fee and restarts the delayed calculation
        // through handler, which onCreate assigns before any user input can arrive.
        amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
        //注册button点击事件
        submitButton.setOnClickListener(new WithdrawClickListener(this));
        //注册返回按钮点击事件
        backButton.setOnClickListener(new CancelClickListener(this));
        orderType = "1002";
	}
	
	private void initHandler() {
		// Assigned after initViews; the text watcher and onClick both call
		// handler.removeCallbacks, so this must run before they can fire.
		handler = new WithdrawHandler(this);		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only the pair 2336 and 2320 refreshes the balance; any other result is ignored.
    	if(requestCode == 2336) {
    		if(resultCode == 2320) {
        		new BalanceQueryTask(AccountWithdrawActivity.this,this, R.string.loading_com_lanlador_framework_pay,
            			R.string.load_fail_com_lanlador_framework_pay).execute(new Void[]{});
        	}
    	} 
    }
	
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCalculate) {
            	// Cancelling first stops a pending delayed calculation from sending a second fee
            	// query after this one.
            	handler.removeCallbacks(calcRunnable);
                // Empty input or a lone "." shows the toast.
                if(amountInput.getText().toString() != null && amountInput.getText().toString().length() > 0 && !amountInput.getText().toString().equals(".") && Double.valueOf(amountInput.getText().toString()) > 0) { 
                	// With text such as "12.5" the guard passes; "0" fails the positive check and
                	// shows the toast. Without a token, page 4 opens for a result and this screen
                	// finishes, so no fee is queried.
                	if(AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                		UiEnv.getInstance().openPageForResult(4, null,0);
                		finish();
                	} else {
	                    new FeeQueryTask(AccountWithdrawActivity.this, 
	                    		AccountWithdrawActivity.this, 
	                    		R.string.loading_com_lanlador_framework_pay,
	                    		R.string.load_fail_com_lanlador_framework_pay,
	                    		true).execute(new Void[]{});
                	}
                } else {
                    UiEnv.getInstance().showToast(this, "请输入提现金额!!!");
                }
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_withdraw_com_lanlador_framework_pay);
		initViews();
		// The balance query starts once the views exist; the same query reruns from
		// onActivityResult.
		new BalanceQueryTask(this,this, R.string.loading_com_lanlador_framework_pay,
    			R.string.load_fail_com_lanlador_framework_pay).execute(new Void[]{});
		
		initHandler();
	}
}
