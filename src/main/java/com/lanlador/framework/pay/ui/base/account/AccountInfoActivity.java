/*
 * Account information screen: it binds the labels, shows the POS ID from the current user, and
 * builds a non-cancelable dialog that confirms unbinding the device. The account data itself is
 * loaded by AccountInfoLoadTask, which runs from onCreate after initViews() and again when
 * particular activity results come back.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 账户信息
 * 
 */
public class AccountInfoActivity extends ExActivity {
	// 页面控件
	private ImageView backButton;
	TextView nameView;
	TextView phoneView;
	PayApi accountService;
	AlertDialog unbindDialog;
	String pendingText;
	TextView priceView;
	TextView price2View;
	private TextView csNumberView;
	private TextView changeCsButton;

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("账户信息");

		backButton = (ImageView) findViewById(R.id.img_back);
		// Each listener receives this activity so it can act on the screen's fields and dialog.
		backButton.setOnClickListener(new AccountInfoCloseListener(this));

		nameView = (TextView) findViewById(R.id.tvName);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		priceView = (TextView) findViewById(R.id.tvPrice);
		price2View = (TextView) findViewById(R.id.tvPrice2);

		changeCsButton = (TextView) findViewById(R.id.tv_changecsbtn);
		csNumberView = (TextView) findViewById(R.id.tv_csnumber);
		// Reads the POS ID from AppEnv's user, so a user must already be set when this screen
		// opens.
		csNumberView.setText(AppEnv.getInstance().user.getPosId());
		changeCsButton.setOnClickListener(new AccountInfoShowDialogListener(this));

		//构建解绑设备对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("解绑设备");
		builder
				.setMessage("解绑设备后,可绑定新的设备。\n如要使用原设备,须再次解绑并重新绑定,你确定要解绑设备吗?");
		// Not cancelable, so neither the back key nor a tap outside closes it; only the confirm or
		// cancel button does.
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new AccountInfoLogoutListener(this));
		builder.setNegativeButton("取消", new AccountInfoCancelListener(this));
		unbindDialog = builder.create();
	}

	/**
	 * 结果返回处理.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2336 reloads only when the result code is 2320; request code 819 reloads
		// whatever the result code is.
		if (requestCode == 2336) {
			if (resultCode == 2320) {
				// 初始化账户信息
				new AccountInfoLoadTask(this, this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay)
						.execute();
			}
		} else if (requestCode == 819) {
			// 重新加载
			new AccountInfoLoadTask(this, this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay)
					.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_info_com_lanlador_framework_pay);

		// 初始化界面
		initViews();

		// 初始化账户信息
		new AccountInfoLoadTask(this, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay)
				.execute();
	}
}
