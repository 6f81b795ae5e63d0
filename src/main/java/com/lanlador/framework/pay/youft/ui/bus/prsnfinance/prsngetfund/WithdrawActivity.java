/*
 * Runs a withdrawal form: onCreate loads the layout and views and starts BalanceQueryTask, which
 * runs again after one specific activity result, and the two channel tiles set channelCode. When
 * the channel changes while amount text is present, WithdrawPrecheckTask runs if a token exists;
 * otherwise page 4 opens and the screen finishes. The agreement box and text, amount watcher,
 * submit button and back image each get a listener object built with this activity, and only the
 * two tiles come back to onClick. Package-private fields such as channelCode, calcResult and
 * amount can be reached by those classes and by the tasks in this package.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;

public class WithdrawActivity extends ExActivity implements
		OnClickListener {
	
	CashInfo withdrawInfo;
	
	private LinearLayout chooseD0Layout;
	private LinearLayout chooseT1Layout;
	private ImageView d0Image;
	private ImageView t1Image;
	private TextView jstxText;
	private TextView d0Text;
	private TextView grdText;
	private TextView t1Text;
	
	TextView cardText;
	EditText priceEdit;
	TextView submitText;
	private ImageView backImage;
	PayApi payApi;
	// "100202": D0, "100201": T1
	String channelCode = "100202";

	CheckBox saveUserBox;
	private TextView agreeText;
	
	TextView feeText;
	TextView ownMoneyText;
	
	/**
	 * Not assigned in this class; it can be reached by other classes in the same package.
	 */
	AmountResult calcResult;
	
	String remark = "";
	
	double amount;
	
	
	
	/**
	 * Must run after setContentView; it wires the two channel tiles to onClick and every other
	 * interactive view to its own listener class.
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("提款");
		
		backImage = (ImageView) findViewById(R.id.img_back);
		cardText = (TextView) findViewById(R.id.tvCard);
		priceEdit = (EditText) findViewById(R.id.edPrice);
		// The amount field accepts only what DecimalInputFilter lets through.
		InputFilter[] filters = {new DecimalInputFilter()}; 
		priceEdit.setFilters(filters);
		
		submitText = (TextView) findViewById(R.id.btnSubmit);

		saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
		
		feeText = (TextView) findViewById(R.id.tv_shouxufei);
		
		ownMoneyText = (TextView) findViewById(R.id.tvOwnmoney);
		
		chooseD0Layout = (LinearLayout) findViewById(R.id.Linear_chooseD0);
		d0Image = (ImageView) findViewById(R.id.img_d0);
		jstxText = (TextView) findViewById(R.id.txt_jstx);
		d0Text = (TextView) findViewById(R.id.txt_D0);
		
		chooseT1Layout = (LinearLayout) findViewById(R.id.Linear_chooseT1);
		t1Image = (ImageView) findViewById(R.id.img_t1);
		grdText = (TextView) findViewById(R.id.txt_grd);
		t1Text = (TextView) findViewById(R.id.txt_T1);
		
		chooseD0Layout.setOnClickListener(this);
		chooseT1Layout.setOnClickListener(this);
		
		saveUserBox.setOnClickListener(new WithdrawAgreementCheckListener(this));
		
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(new WithdrawAgreementClickListener(this));
		
		priceEdit.addTextChangedListener(new WithdrawAmountWatcher(this));
		
		submitText.setOnClickListener(new WithdrawSubmitClickListener(this));
		backImage.setOnClickListener(new WithdrawCloseListener(this));
	}
	
	/**
	 * The balance query is started before initHandler runs, so the handler field is assigned only
	 * after execute() has returned.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.withdraw_com_lanlador_framework_pay_youft);
		initViews();
		new BalanceQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay).execute();
		initHandler();
	}
	
	private void initHandler() {
		handler = new WithdrawHandler(this);
	}
	
	
	/**
	 * Only this request and result code pair reloads the balance; every other result goes to the
	 * superclass alone.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2336 && resultCode == 2320){
			new BalanceQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute();
		}
	}
		
	public void onClick(View v) {
		// channelCode is set before the precheck starts, so the task sees the new channel; the
		// tiles are never made unclickable here, so tapping the selected tile again reruns the
		// precheck.
		if (v.getId() == R.id.Linear_chooseD0) {
			channelCode = "100202";
			feeText.setText("");
			// Any non-blank amount text triggers the precheck; with no token, page 4 opens for a
			// result, the screen finishes and the tile highlight is left unchanged.
			if(priceEdit.getText().toString().trim().length() >= 1) {
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new WithdrawPrecheckTask(this, this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}			
			// The selected tile gets its highlighted drawable and white text on c_yt, while the
			// other tile gets its plain drawable and black text on white.
			d0Image.setImageDrawable(getResources().getDrawable(R.drawable.d0_h));
			jstxText.setTextColor(getResources().getColor(R.color.white));
			d0Text.setTextColor(getResources().getColor(R.color.white));
			chooseD0Layout.setBackgroundResource(R.color.c_yt);
			
			t1Image.setImageDrawable(getResources().getDrawable(R.drawable.t1_n));
			grdText.setTextColor(getResources().getColor(R.color.black));
			t1Text.setTextColor(getResources().getColor(R.color.black));
			chooseT1Layout.setBackgroundResource(R.color.white);
			
		} else if (v.getId() == R.id.Linear_chooseT1) {
			channelCode = "100201";
			feeText.setText("");
			if(priceEdit.getText().toString().trim().length() >= 1) {
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new WithdrawPrecheckTask(this, this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
			
			d0Image.setImageDrawable(getResources().getDrawable(R.drawable.d0_n));
			jstxText.setTextColor(getResources().getColor(R.color.black));
			d0Text.setTextColor(getResources().getColor(R.color.black));
			chooseD0Layout.setBackgroundResource(R.color.white);
			
			t1Image.setImageDrawable(getResources().getDrawable(R.drawable.t1_h));
			grdText.setTextColor(getResources().getColor(R.color.white));
			t1Text.setTextColor(getResources().getColor(R.color.white));
			chooseT1Layout.setBackgroundResource(R.color.c_yt);
		}
	}
	
	/**
	 * Created with the activity object, before onCreate has loaded any views, and handed this
	 * activity.
	 */
	Runnable loadTask = new WithdrawCheckRunnable(this);


}
