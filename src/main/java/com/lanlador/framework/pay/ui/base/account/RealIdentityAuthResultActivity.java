/*
 * Shows the outcome of real-name verification for the current AppEnv user. onCreate copies the
 * state, message and memo into fields before initViews reads them. State 4 shows the smile icon
 * and a 确定 action that just closes the screen. Any other state shows the cry icon, relabels the
 * action 重新上传 and reveals a second button. One onClick dispatches on view id for the back icon,
 * the main action, the phone link and that second button.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class RealIdentityAuthResultActivity extends ExActivity implements OnClickListener {

	private ImageView backView;
	private TextView titleView;
	private TextView telView;//客服电话
	private TextView successPayView;
	private TextView detailView; //详细内容
	private ImageView resultIcon;

	
	private LinearLayout withdrawLayout;
	
	private LinearLayout submitLayout;//提交按钮
	private TextView submitTextView; //提交文字
	private TextView resubmitButton;//重新提交按钮
	
	private int resultCode;
	private String successText; //例如成功提现、实名认证通过等描述
	private String detailText;//详细内容
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.img_back); 
		backView.setOnClickListener(this);
		
		resultIcon = (ImageView) findViewById(R.id.ivIcon);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("实名认证");
		
		telView = (TextView) findViewById(R.id.tv_tel);
		// setFlags replaces all paint flags with the underline flag alone, so the number is drawn
		// underlined.
		telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telView.setOnClickListener(this);
		
		successPayView = (TextView) findViewById(R.id.tv_successpay);		
		successPayView.setText(successText);
		
		detailView = (TextView) findViewById(R.id.tv_detail);
		detailView.setText(detailText);
		
		withdrawLayout = (LinearLayout) findViewById(R.id.lin_tixian); 
		
		//隐藏提现视图
		withdrawLayout.setVisibility(View.GONE);
		
		submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);
		
		submitTextView = (TextView) findViewById(R.id.tvSubmit);
		resubmitButton = (TextView) findViewById(R.id.btnSubmit2);
		
		submitTextView.setText("确定");
		
		if(resultCode == 4){//实名认证成功
			resultIcon.setImageResource(R.drawable.image_smileface);
		}else{ //重新提交
			submitTextView.setText("重新上传");
			resubmitButton.setVisibility(View.VISIBLE);
			resubmitButton.setOnClickListener(this);
			resultIcon.setImageResource(R.drawable.image_cryface);
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.img_back) { //返回按钮
			this.finish();
		} else if(v.getId() == R.id.lin_submit) {
			
			if(resultCode == 4){
				this.finish();
			}else{
				UiEnv.getInstance().openPage(13, null); //返回实名认证
			}
			
		} else if(v.getId() == R.id.tv_tel) {
			//拨打客服电话
			String phone = telView.getText().toString();
			// Dials whatever text the view currently shows; ACTION_DIAL opens the dialer with the
			// number filled in and places no call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			
			// Starts the dialer in a new task rather than on top of this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}else if(v.getId() == R.id.btnSubmit2){
			// Finishes the screen UiEnv holds under 13, if it is still there, then this one.
			Activity upActivity = UiEnv.getInstance().getActivity(Integer.valueOf(13));
			if(upActivity != null) {
				upActivity.finish();
			}
			this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_result_com_lanlador_framework_pay);
		
		// Must come before initViews, which reads resultCode, successText and detailText.
		resultCode = AppEnv.getInstance().user.getState();
		successText = AppEnv.getInstance().user.getStateMsg();
		detailText = AppEnv.getInstance().user.getMemo();
		initViews();		
	}

}
