/*
 * Bill detail screen built from the billinfo extra. It shows the first bill's owner and account
 * number, the bill dates and the summed amount, then offers card or account payment. onCreate runs
 * initViews before loadBillInfo, which fills those views and starts UtilitiesFeeQueryTask. The
 * card button hands a UtilitiesPayHandler to the shared query controller; the account button runs
 * UtilitiesPaymentTask only for totals from 10 to 1000. Both buttons first send users with no
 * token to page 4.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BillInfo;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class UtilitiesPayOrderActivity extends ExActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private TextView cityNameView;
	private TextView unitView;
	private TextView ownerView;
	private TextView numberView;
	private TextView moneyView;
	TextView feeView;
	private TextView dateView;
	private LinearLayout cardPayButton;
	private LinearLayout accountPayButton;
	/**
	 * loadBillInfo reads getBill().get(0), so the list needs at least one bill.
	 * UtilitiesBillQueryTask checks this before opening this page.
	 */
	BillResult billInfo;
	double totalAmount;
	/**
	 * Comma-joined bill dates. It starts empty and is only appended to, so loadBillInfo should run
	 * once per instance.
	 */
	String payItemNames = "";
	String phone, chargeInst, bizType = "electric", uniqueKey = "";
	
	PayApi service;

	/**
	 * Reads the extras written by UtilitiesBillQueryTask under the same keys, including
	 * "uniqu_key", then fills the views.
	 */
	private void loadBillInfo() {
		Intent intent = getIntent();
		this.billInfo = (BillResult) intent.getSerializableExtra("billinfo");
		this.uniqueKey = intent.getStringExtra("uniqu_key");
		this.bizType = intent.getStringExtra("biz_type");
		this.phone = intent.getStringExtra("phone");
		this.chargeInst = intent.getStringExtra("charge_inst");
		this.cityNameView.setText(this.billInfo.getCity());
		this.unitView.setText(this.billInfo.getChargeInstName());
		this.ownerView.setText(((BillInfo) this.billInfo.getBill().get(0))
				.getBillUserName());
		this.numberView.setText(((BillInfo) this.billInfo.getBill().get(0))
				.getBillKey());
		// Bills with a null date are skipped. For example, dates "A" and "B" build "A,B,", and the
		// trailing comma is cut off below.
		for (int i = 0; i < this.billInfo.getBill().size(); i++) {
			if (((BillInfo) this.billInfo.getBill().get(i)).getBillDate() != null) {
				this.payItemNames += (((BillInfo) this.billInfo.getBill()
						.get(i)).getBillDate() + ",");
			}
		}
		// If no bill has a date, the date view keeps its layout default.
		if (!this.payItemNames.equals("")) {
			this.payItemNames = this.payItemNames.substring(0,
					this.payItemNames.lastIndexOf(","));
			this.dateView.setText(this.payItemNames);
		}
		// Sums the amounts as BigDecimal. For example, 0.1 + 0.2 gives 0.3 here, where adding
		// doubles gives 0.30000000000000004. A non-numeric amount makes Double.valueOf throw.
		BigDecimal sum = BigDecimal.ZERO;
		for (int j = 0; j < this.billInfo.getBill().size(); j++) {
			sum = sum.add(BigDecimal.valueOf(Double.valueOf(
					((BillInfo) this.billInfo.getBill().get(j)).getAmount())
					.doubleValue()));
		}
		this.totalAmount = sum.doubleValue();
		// Shows the double's own text, so 45.5 appears as "￥45.5" and 45 as "￥45.0".
		this.moneyView.setText("￥" + this.totalAmount);
		new UtilitiesFeeQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay,true).execute();
	}

	/**
	 * Looks up the views and registers this activity as the click listener for the back, card-pay
	 * and account-pay views.
	 */
	public void initViews() {
		this.backButton = ((ImageView) findViewById(R.id.img_back));
		this.backButton.setOnClickListener(this);
		this.titleView = ((TextView) findViewById(R.id.tv_title));
		this.titleView.setText(getResources().getString(
				R.string.jiaofeixiangqing_com_lanlador_framework_pay));
		this.cityNameView = ((TextView) findViewById(R.id.tv_cityname));
		this.unitView = ((TextView) findViewById(R.id.tv_shoufeidanwei));
		this.ownerView = ((TextView) findViewById(R.id.tv_owner));
		this.numberView = ((TextView) findViewById(R.id.tv_number));
		this.moneyView = ((TextView) findViewById(R.id.tv_money));
		this.feeView = ((TextView) findViewById(R.id.tv_fee));
		this.dateView = ((TextView) findViewById(R.id.tv_datetime));
		this.cardPayButton = ((LinearLayout) findViewById(R.id.lin_shuakapay));
		this.cardPayButton.setOnClickListener(this);
		this.accountPayButton = ((LinearLayout) findViewById(R.id.lin_zhanghupay));
		this.accountPayButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_shuakapay) {
			// A null or empty token opens page 4 and closes this screen, so no payment starts.
			if ((AppEnv.getInstance().user.getToken() == null)
					|| (AppEnv.getInstance().user.getToken().length() == 0)) {
				UiEnv.getInstance().openPage(4, null);
				finish();
			} else {

				// Card payment runs through the shared query controller, with a
				// UtilitiesPayHandler bound to this activity and to that same controller.
				AppEnv.getInstance().queryController.fetchAsync(
						new UtilitiesPayHandler(this, AppEnv.getInstance().queryController));
			}
		} else if (v.getId() == R.id.lin_zhanghupay) {
			if ((AppEnv.getInstance().user.getToken() == null)
					|| (AppEnv.getInstance().user.getToken().length() == 0)) {
				UiEnv.getInstance().openPage(4, null);
				finish();
			} else {
				// Both limits are inclusive: 10.0 and 1000.0 pass, while 9.99 or 1000.01 only
				// shows the toast.
				if ((Double.valueOf(this.totalAmount).doubleValue() >= 10.0D)
						&& (Double.valueOf(this.totalAmount).doubleValue() <= 1000.0D)) {
					new UtilitiesPaymentTask(this, this,
							R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay,
							true,1).execute();
				} else {
					UiEnv.getInstance().showToast(this,"欠费金额低于10元或者高于1000元不予缴费");
				}
			}
		}
	}

	/**
	 * initViews must come first, because loadBillInfo writes into the views it looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities_pay_order_com_lanlador_framework_pay);
		initViews();
		loadBillInfo();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also closes the screen registered as 65.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Screen 65 is fetched through UiEnv and finished only if it is still registered. The
			// key event is then passed to the base class.
			Activity actMain = UiEnv.getInstance().getActivity(Integer.valueOf(65));
			if (actMain != null) {
				actMain.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
