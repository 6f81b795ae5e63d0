/*
 * Shows the outcome of a merchant identity check in one of three states taken from the launching
 * intent. onCreate reads the title, status text, success flag, detail message and other extras,
 * then bindData picks the icon, button text and which layouts are visible. The pending-review
 * status is checked first and wins over the success flag. Otherwise success starts
 * RealIdentityAuthResultTask and shows the verification details, and failure shows the user's memo
 * with a re-upload button. Clicks close the page, open another page through BottomBarHolder, or
 * start the phone dialer.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * 商户认证结果
 * 
 * 
 */
public class RealIdentityAuthResultActivity extends ExActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private LinearLayout submitLayout;
	private TextView titleView;
	private TextView successText;
	private TextView detailText;
	private ImageView iconView;
	private int resultType;
	private Bundle extras;
	private String resultMessage;
	private String statusText;
	private String message;
	private String detailMessage = "";
	private TextView submitText;
	private LinearLayout authLayout;
	private LinearLayout telLayout;
	TextView userNameView, userIdView, cardNumView, openBankView;
	LinearLayout authInfoLayout;
	private PrintBill printBill;
	String imageUrl;
	/**
	 * Defaults to true, so a missing "SORF" extra leads bindData into the success branch unless
	 * the status is pending.
	 */
	private boolean isSuccess = true;
	private AlertDialog printDialog;
	PayApi payApi;

	private void initViews() {
		/**
		 * 返回键
		 */

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		/**
		 * 标题
		 */
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商户认证");

		/**
		 * 完成文字
		 */
		successText = (TextView) findViewById(R.id.tv_successpay);

		/**
		 * 提示文字
		 */
		detailText = (TextView) findViewById(R.id.tv_detail);

		/**
		 * 图标
		 */
		iconView = (ImageView) findViewById(R.id.ivIcon);

		/*
		 * 认证信息
		 */
		authInfoLayout = (LinearLayout) findViewById(R.id.lin_authInfo);
		userNameView = (TextView) findViewById(R.id.tv_userName);
		userIdView = (TextView) findViewById(R.id.tv_userId);
		cardNumView = (TextView) findViewById(R.id.tv_cardNum);
		openBankView = (TextView) findViewById(R.id.tv_openBank);

		authLayout = (LinearLayout) findViewById(R.id.img_auth);
		authLayout.setOnClickListener(this);

		/**
		 * 提交
		 */
		submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);
		telLayout = (LinearLayout) findViewById(R.id.linear_tel);
		submitText = (TextView) findViewById(R.id.tvSubmit);

		// INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
		if (PayConfig.hideBackButton) {
			backButton.setVisibility(View.INVISIBLE);
		}

	}

	private void bindData() {

		// resultMessage and statusText come from the extras. A missing "suceessdetail" leaves
		// statusText null, which the status check below treats as not pending.
		titleView.setText(resultMessage);
		successText.setText(statusText);

		if ("资料审核中".equals(statusText)) {
			iconView.setImageResource(R.drawable.image_rzz);
			submitLayout.setVisibility(View.VISIBLE);
			submitText.setText("确定");
			telLayout.setVisibility(View.VISIBLE);
			authInfoLayout.setVisibility(View.GONE);
			detailText.setText(detailMessage);

		} else if (isSuccess) {
			iconView.setImageResource(R.drawable.image_smileface);
			submitLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.GONE);
			authInfoLayout.setVisibility(View.VISIBLE);
			// Runs only in the success branch, after the details layout has been made visible.
			new RealIdentityAuthResultTask(this)
					.execute();
			detailText.setText(detailMessage);
		} else {
			iconView.setImageResource(R.drawable.image_cryface);
			submitLayout.setVisibility(View.VISIBLE);
			telLayout.setVisibility(View.VISIBLE);
			authInfoLayout.setVisibility(View.GONE);
			submitText.setText("重新上传");
			detailText.setText(AppEnv.getInstance().user
					.getMemo());
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			// In the pending state the button only closes this page; in the failure state it opens
			// page 13 first and then closes.
			if ("资料审核中".equals(statusText)) {

			} else {
				BottomBarHolder.getInstance().openPage(13, null);
			}
			finish();
		} else if (v.getId() == R.id.tv_tel) {
			// Hyphens are stripped so the dial URI holds only the number; ACTION_DIAL opens the
			// dialer with it filled in and leaves placing the call to the user.
			String number = getResources().getString(R.string.demand_tel1)
					.replaceAll("-", "");
			String callnumber = "tel:" + number;
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse(callnumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (v.getId() == R.id.lin_print) {
			printDialog.show();

		} else if (v.getId() == R.id.img_auth) {

			// Passes the image URL under "imgUrl", the key RealIdentityAuthResult2Activity reads,
			// to page 1010.
			Bundle bundle = new Bundle();
			bundle.putString("imgUrl", imageUrl);
			BottomBarHolder.getInstance().openPage(1010, bundle);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_identity_auth_result);
		// resultMessage is read before initViews but only applied in bindData, which must run
		// last: it needs both the views from initViews and every extra read below.
		Intent intent = getIntent();
		resultMessage = intent.getStringExtra("result");
		initViews();

		/*
		 * 获取从上一页面传递过来的参数
		 */
		extras = intent.getExtras();
		if (extras.containsKey("type")) {
			resultType = extras.getInt("type");
		}

		if (extras.containsKey("suceessdetail")) {
			statusText = extras.getString("suceessdetail");
		}
		if (extras.containsKey("SORF")) {
			isSuccess = extras.getBoolean("SORF");
		}

		if (extras.containsKey("_message")) {
			message = extras.getString("_message");
		}

		if (extras.containsKey("detail")) {
			detailMessage = extras.getString("detail");
		}

		if (extras.containsKey("FLAG_PRINT_BILL")) {
			printBill = (PrintBill) extras.getSerializable("FLAG_PRINT_BILL");
		}

		/**
		 * 绑定数据
		 */
		bindData();
	}
}
