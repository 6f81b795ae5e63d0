/*
 * Shows the outcome of registration from four optional extras: reg_result, login_result, msg and
 * phone. onCreate copies them into fields that default to empty strings. showResult then binds the
 * views and sets text and buttons for one of three cases: registered and logged in, registered but
 * login failed, or registration failed. Every click listener it sets ends in finish().
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

public class RegisterResultActivity extends ExActivity {

	private TextView resultMsg;
	private TextView goButton;
	private TextView cancelButton;
	private ImageView resultImage;

	private String regResult = "";
	private String loginResult = "";
	private String msg = "";

	String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_result);
		Bundle bundle = getIntent().getExtras();
		// Each key is checked on its own, so a missing extra keeps its empty-string default.
		if(bundle != null && bundle.containsKey("reg_result")){
			regResult = bundle.getString("reg_result");
		}
		if(bundle != null && bundle.containsKey("login_result")){
			loginResult = bundle.getString("login_result");
		}
		if(bundle != null && bundle.containsKey("msg")){
			msg = bundle.getString("msg");
		}
		if(bundle != null && bundle.containsKey("phone")){
			phone = bundle.getString("phone");
		}
		showResult();
	}

	private void showResult() {
		ImageView imgBack = (ImageView)findViewById(R.id.img_back);
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterResultActivity.this.finish();
			}
		});
		resultMsg = (TextView)findViewById(R.id.result_msg);
		resultImage = (ImageView)findViewById(R.id.result_img);
		goButton = (TextView)findViewById(R.id.btn_go);
		cancelButton = (TextView)findViewById(R.id.btn_cancel);
		// Any reg_result other than success, including an absent one, falls into the failure
		// branch.
		if(regResult.equals("success")){
			// A login_result that is neither fail nor success leaves the layout's own text and
			// buttons unchanged.
			if(loginResult.equals("fail")){
				// After a failed login, the layout's message and image stay as they are, and only
				// the single confirm button is left.
				goButton.setVisibility(View.GONE);
				cancelButton.setText("确定");
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						RegisterResultActivity.this.finish();
					}
				});
			}else if(loginResult.equals("success")){
				goButton.setVisibility(View.VISIBLE);
				resultMsg.setText("恭喜，注册成功！");
				resultImage.setImageDrawable(getResources().getDrawable(R.drawable.register_chenggong));
				goButton.setText("立即认证开通");
				goButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Page 13 is opened with no arguments, and then this screen closes.
						BottomBarHolder.getInstance().openPage(13, null);
						finish();
					}
				});
				cancelButton.setText("下次再说");
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		}else{
			// The msg extra follows the fixed failure text on a new line; with no msg, only the
			// fixed text shows.
			resultMsg.setText("注册失败！\n"+msg);
			resultImage.setImageDrawable(getResources().getDrawable(R.drawable.register_shibai));
			goButton.setText("重新注册");
			goButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// The phone is forwarded only when non-empty; otherwise page 2 gets an empty
					// bundle.
					if (!TextUtils.isEmpty(phone)) {
						b.putString("phone", phone);
					}
					BottomBarHolder.getInstance().openPage(2, b);
					finish();
				}
			});
			cancelButton.setText("取消");
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
