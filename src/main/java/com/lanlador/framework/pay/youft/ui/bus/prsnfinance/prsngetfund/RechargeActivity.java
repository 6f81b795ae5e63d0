/*
 * Runs a recharge screen with its own keypad. The amount field cannot take focus, so its text is
 * built only by the digit, point and delete buttons, and each change reaches AmountTextWatcher.
 * Four channel tabs set selectedChannel to a value from 0 to 3 and clear the shown fee. When an
 * amount is present, a tab also starts FeeQueryTask, or opens page 4 and closes the screen if
 * there is no token. Submit, agreement, checkbox and back handling live in separate listener
 * classes built with this activity. These classes share its package-visible fields, such as
 * selectedChannel, channelCode, feeInfo and progressDialog.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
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
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 充值
 */
public class RechargeActivity extends ExActivity implements View.OnClickListener {
	// 初始化按钮
	TextView digit1Button;
	TextView digit2Button;
	TextView digit3Button;
	TextView digit4Button;
	TextView digit5Button;
	TextView digit6Button;
	TextView digit7Button;
	TextView digit8Button;
	TextView digit9Button;
	TextView digit0Button;
	TextView pointButton;
	private ImageView deleteButton;
	private ImageView backButton;// 返回按钮

	private TextView tipView;// 提示框
	private TextView agreeView;
	private LinearLayout ycsLayout;
	private LinearLayout pfLayout;// 批发布局
	private LinearLayout lsLayout;// 零售布局
	private LinearLayout cyLayout;// 餐娱布局
	private TextView ycsText;
	private TextView pfText;// 批发
	private TextView lsText;// 零售
	private TextView cyText;// 餐娱

	String msgResult;
	EditText priceEdit;
	TextView submitButton;
	TextView ownMoneyView;
	/**
	 * Shows the fee; every tab change empties it before any new fee query runs.
	 */
	TextView feeView;
	AmountResult feeInfo;
	CheckBox saveUserCheck;
	PayApi payApi;

	/**
	 * Chosen channel tab: 0 is the YCS tab, 1 PF, 2 LS and 3 CY; it starts at 0 with no tab
	 * pressed.
	 */
	int selectedChannel = 0;
	/**
	 * Starts as "100101"; nothing in this class changes it.
	 */
	String channelCode = "100101";
	/**
	 * Runnable created together with the activity object and holding a reference to it.
	 */
	Runnable refreshTask = new SubmitRunnable(this);
	/**
	 * Shown and dismissed by RechargeTask; each screen has its own, dismissed at the latest when
	 * the screen is destroyed.
	 */
	ProgressDialog progressDialog;

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("充值");
		backButton = (ImageView) this.findViewById(R.id.img_back);

		ycsLayout = (LinearLayout) findViewById(R.id.Linear_chooseYCS);
		pfLayout = (LinearLayout) findViewById(R.id.Linear_chooseYPF);
		lsLayout = (LinearLayout) findViewById(R.id.Linear_chooseYLS);
		cyLayout = (LinearLayout) findViewById(R.id.Linear_chooseYCY);
		ycsText = (TextView) findViewById(R.id.txt_chooseYCS);
		pfText = (TextView) findViewById(R.id.txt_chooseYPF);
		lsText = (TextView) findViewById(R.id.txt_chooseYLS);
		cyText = (TextView) findViewById(R.id.txt_chooseYCY);

		digit1Button = (TextView) findViewById(R.id.btn_1);
		digit2Button = (TextView) findViewById(R.id.btn_2);
		digit3Button = (TextView) findViewById(R.id.btn_3);
		digit4Button = (TextView) findViewById(R.id.btn_4);
		digit5Button = (TextView) findViewById(R.id.btn_5);
		digit6Button = (TextView) findViewById(R.id.btn_6);
		digit7Button = (TextView) findViewById(R.id.btn_7);
		digit8Button = (TextView) findViewById(R.id.btn_8);
		digit9Button = (TextView) findViewById(R.id.btn_9);
		digit0Button = (TextView) findViewById(R.id.btn_0);
		pointButton = (TextView) findViewById(R.id.btn_point);
		deleteButton = (ImageView) findViewById(R.id.btn_delete);

		// The tabs and keypad keys all route to onClick below, while the remaining controls get
		// dedicated listener classes.
		ycsLayout.setOnClickListener(this);
		pfLayout.setOnClickListener(this);
		lsLayout.setOnClickListener(this);
		cyLayout.setOnClickListener(this);

		digit1Button.setOnClickListener(this);
		digit2Button.setOnClickListener(this);
		digit3Button.setOnClickListener(this);
		digit4Button.setOnClickListener(this);
		digit5Button.setOnClickListener(this);
		digit6Button.setOnClickListener(this);
		digit7Button.setOnClickListener(this);
		digit8Button.setOnClickListener(this);
		digit9Button.setOnClickListener(this);
		digit0Button.setOnClickListener(this);
		pointButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		ownMoneyView = (TextView) findViewById(R.id.tvOwnmoney);
		priceEdit = (EditText) findViewById(R.id.edPrice);
		InputFilter priceFilter[] = new InputFilter[1];
		priceFilter[0] = new DecimalInputFilter();
		priceEdit.setFilters(priceFilter);
		// With focus off, the system keyboard never edits the field, and the keypad changes it
		// through setText. TextView applies its input filters on setText as well, so keypad input
		// still passes the decimal filter.
		priceEdit.setFocusable(false);
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		tipView = (TextView) findViewById(R.id.tv_tip);
		feeView = (TextView) findViewById(R.id.tvShouxufei);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		// The checkbox, agreement link, submit button and back button each get a listener class
		// that holds this activity.
		saveUserCheck.setOnClickListener(new FundCheckClickListener(this));
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(new AgreementClickListener(this));
		submitButton.setOnClickListener(new RechargeSubmitListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		// Each keypad setText fires this watcher, so it sees every appended or deleted character.
		priceEdit.addTextChangedListener(new AmountTextWatcher(this));

	}

	/**
	 * 初始化消息处理器
	 * */
	private void initLoader() {
		this.handler = new RechargeHandler(this);
	}

	@Override
	public void onClick(View v) {

		// Each tab branch follows one pattern: record the channel, clear the old fee, query a new
		// fee if an amount is typed, then restyle all four tabs.
		if (v.getId() == R.id.Linear_chooseYCS) {
			selectedChannel = 0;
			feeView.setText("");
			// Only a non-blank amount triggers the fee query; with an empty or all-space field,
			// only the selection and the styling change.
			if (priceEdit.getText().toString().trim().length() >= 1) {
				// With a null or empty token, no query is sent: page 4 is opened for result and
				// this screen closes, skipping the restyle below.
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0)
				{
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}
				FeeQueryTask task = new FeeQueryTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true);
				task.execute();
			}

			// The selected tab gets white text on a c_yt background. The others get c_yt text on
			// outline shapes, using the left, center or right shape by position.
			ycsText.setTextColor(getResources().getColor(R.color.white));
			ycsLayout.setBackgroundResource(R.color.c_yt);
			pfText.setTextColor(getResources().getColor(R.color.c_yt));
			pfLayout.setBackgroundResource(R.drawable.shape_line_center2);
			lsText.setTextColor(getResources().getColor(R.color.c_yt));
			lsLayout.setBackgroundResource(R.drawable.shape_line_center2);
			cyText.setTextColor(getResources().getColor(R.color.c_yt));
			cyLayout.setBackgroundResource(R.drawable.shape_line_right2);
		} else if (v.getId() == R.id.Linear_chooseYPF) {
			selectedChannel = 1;
			feeView.setText("");
			if (priceEdit.getText().toString().trim().length() >= 1) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0)
				{
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}
				FeeQueryTask task = new FeeQueryTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true);
				task.execute();
			}
			ycsText.setTextColor(getResources().getColor(R.color.c_yt));
			ycsLayout.setBackgroundResource(R.drawable.shape_line_left2);
			pfText.setTextColor(getResources().getColor(R.color.white));
			pfLayout.setBackgroundResource(R.color.c_yt);
			lsText.setTextColor(getResources().getColor(R.color.c_yt));
			lsLayout.setBackgroundResource(R.drawable.shape_line_center2);
			cyText.setTextColor(getResources().getColor(R.color.c_yt));
			cyLayout.setBackgroundResource(R.drawable.shape_line_right2);
		} else if (v.getId() == R.id.Linear_chooseYLS) {
			selectedChannel = 2;
			feeView.setText("");
			if (priceEdit.getText().toString().trim().length() >= 1) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0)
				{
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}
				FeeQueryTask task = new FeeQueryTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true);
				task.execute();
			}

			ycsText.setTextColor(getResources().getColor(R.color.c_yt));
			ycsLayout.setBackgroundResource(R.drawable.shape_line_left2);
			pfText.setTextColor(getResources().getColor(R.color.c_yt));
			pfLayout.setBackgroundResource(R.drawable.shape_line_center2);
			lsText.setTextColor(getResources().getColor(R.color.white));
			lsLayout.setBackgroundResource(R.color.c_yt);
			cyText.setTextColor(getResources().getColor(R.color.c_yt));
			cyLayout.setBackgroundResource(R.drawable.shape_line_right2);
		} else if (v.getId() == R.id.Linear_chooseYCY) {
			selectedChannel = 3;
			feeView.setText("");
			if (priceEdit.getText().toString().trim().length() >= 1) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0)
				{
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}
				FeeQueryTask task = new FeeQueryTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true);
				task.execute();
			}
			ycsText.setTextColor(getResources().getColor(R.color.c_yt));
			ycsLayout.setBackgroundResource(R.drawable.shape_line_left2);
			pfText.setTextColor(getResources().getColor(R.color.c_yt));
			pfLayout.setBackgroundResource(R.drawable.shape_line_center2);
			lsText.setTextColor(getResources().getColor(R.color.c_yt));
			lsLayout.setBackgroundResource(R.drawable.shape_line_center2);
			cyText.setTextColor(getResources().getColor(R.color.white));
			cyLayout.setBackgroundResource(R.color.c_yt);
		} else if (v.getId() == R.id.btn_0) {
			// Each digit key appends its own label text, so the label is what gets entered. For
			// example, "12" followed by key 3 gives "123", subject to the decimal filter.
			priceEdit.setText(priceEdit.getText().toString()
					+ digit0Button.getText().toString());
		} else if (v.getId() == R.id.btn_1) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit1Button.getText().toString());
		} else if (v.getId() == R.id.btn_2) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit2Button.getText().toString());
		} else if (v.getId() == R.id.btn_3) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit3Button.getText().toString());
		} else if (v.getId() == R.id.btn_4) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit4Button.getText().toString());
		} else if (v.getId() == R.id.btn_5) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit5Button.getText().toString());
		} else if (v.getId() == R.id.btn_6) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit6Button.getText().toString());
		} else if (v.getId() == R.id.btn_7) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit7Button.getText().toString());
		} else if (v.getId() == R.id.btn_8) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit8Button.getText().toString());
		} else if (v.getId() == R.id.btn_9) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit9Button.getText().toString());
		} else if (v.getId() == R.id.btn_0) {
			priceEdit.setText(priceEdit.getText().toString()
					+ digit0Button.getText().toString());
		} else if (v.getId() == R.id.btn_point) {
			// Only one point is allowed: with "1.5" shown, a further press changes nothing, while
			// "12" becomes "12.".
			if (!priceEdit.getText().toString().contains(".")) {
				priceEdit.setText(priceEdit.getText().toString()
						+ pointButton.getText().toString());
			}
		} else if (v.getId() == R.id.btn_delete) {
			String str = priceEdit.getText().toString();
			// Delete keeps everything but the last character, so "12.5" becomes "12."; on an empty
			// field, the length check makes it a no-op.
			if (str.length() >= 1)
				priceEdit.setText(str.subSequence(0, priceEdit.getText()
						.toString().length() - 1));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById call there looks up
		// views in this layout.
		setContentView(R.layout.recharge_com_lanlador_framework_pay_youft);
		initViews();
		// The handler is installed only after the views exist.
		initLoader();
	}

	@Override
	protected void onDestroy() {
		// A progress dialog that is still showing is dismissed before the activity is torn down,
		// so it does not outlive its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
