/*
 * Shows the account center screen: a list of rows whose clicks are routed by view id through
 * onClick to page codes opened via UiEnv. Most rows first check that the current user has a
 * non-null, non-empty token and open page 4 when it is missing. Package-visible fields (authCode,
 * progressDialog, apiService, versionInfo) are state shared with AccountCenterHandler, AuthTask
 * and UpdateCheckTask. AuthTask and UpdateCheckTask fill these fields from network results, and
 * the handler reads them to run the download dialog. onCreate must bind the views before the
 * version icon is refreshed and before the handler is created.
 */
package com.lanlador.framework.pay.youft.ui.base.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 个人中心页面
 */
public class AccountCenterActivity extends ExActivity implements View.OnClickListener, View.OnTouchListener{
	
	private ImageView backImage;
	private LinearLayout accountInfoButton;
	private LinearLayout realIdentityButton;
	private LinearLayout merchantIdentityButton;
	private LinearLayout cardManageButton;
	private LinearLayout orderQueryButton;
	private LinearLayout rechargeButton;
	private LinearLayout withdrawButton;
	private LinearLayout cashFlowButton;
	private LinearLayout changeLoginPwdButton;
	private LinearLayout changePayPwdButton;
	private LinearLayout serviceTelButton;
	private LinearLayout beginGuideButton;
	private LinearLayout serviceCenterButton;
	private RelativeLayout checkUpdateButton;
	private LinearLayout selectDeviceButton;
	private LinearLayout aboutSoftButton;
	private LinearLayout logoutButton;
	private ImageView newVersionImage;
	private TextView deviceTypeText;
	/**
	 * Card number of the current user. initViews sets it from the user's card, and a successful
	 * AuthTask replaces it. The withdraw row opens page 23 when it is non-empty and page 11
	 * otherwise.
	 */
	String authCode;

	/**
	 * Built once in initViews but only shown, advanced and dismissed by AccountCenterHandler,
	 * which is why it is not private.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Null until AuthTask or UpdateCheckTask first copies AppEnv.payApi into it; after that both
	 * tasks reuse the same instance.
	 */
	PayApi apiService;
	/**
	 * Set only by UpdateCheckTask after a successful check. AccountCenterHandler reads its
	 * download URL and enforce flag, so it is null if no check has succeeded yet.
	 */
	VersionInfo versionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_center_com_lanlador_framework_pay_youft);
		
		// Must run before refreshNewVersionIcon, which writes to newVersionImage and would hit a
		// null field otherwise.
		initViews();
		refreshNewVersionIcon();
		initHandler();
	}
	
	/**
	 * The icon is shown for any updateState other than 0 and -1. For example, 1 shows it, while 0
	 * or -1 hides it.
	 */
	private void refreshNewVersionIcon() {
		if (AppEnv.getInstance().updateState != 0 && AppEnv.getInstance().updateState != -1) {
			newVersionImage.setVisibility(View.VISIBLE);
		} else {
			newVersionImage.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("个人中心");

		backImage = (ImageView) this.findViewById(R.id.img_back);
		
		// The dialog is horizontal with a 0..100 scale set by the handler. Because it is not
		// cancelable, back presses cannot close it; only a handler message dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMessage("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);

		accountInfoButton = (LinearLayout)findViewById(R.id.btnAccInfo);
		realIdentityButton = (LinearLayout)findViewById(R.id.btnRealIden);
		merchantIdentityButton = (LinearLayout)findViewById(R.id.btnMerchantIden);
		cardManageButton = (LinearLayout)findViewById(R.id.btnCardMng);
		orderQueryButton = (LinearLayout)findViewById(R.id.btnOrderQuery);
		rechargeButton = (LinearLayout)findViewById(R.id.btnAccRecharge);
		withdrawButton = (LinearLayout)findViewById(R.id.btnAccWithdraw);
		cashFlowButton = (LinearLayout)findViewById(R.id.btnCashFlowQuery);
		changeLoginPwdButton = (LinearLayout)findViewById(R.id.btnChangeLoginPwd);
		changePayPwdButton = (LinearLayout)findViewById(R.id.btnChangePayPwd);
		serviceTelButton = (LinearLayout)findViewById(R.id.btnServiceTel);
		beginGuideButton = (LinearLayout)findViewById(R.id.btnBeginGuide);
		serviceCenterButton = (LinearLayout)findViewById(R.id.btnServiceCenter);
		checkUpdateButton = (RelativeLayout)findViewById(R.id.btnCheckUpdate);
		selectDeviceButton = (LinearLayout)findViewById(R.id.btnSelectDevice);
		aboutSoftButton = (LinearLayout)findViewById(R.id.btnAboutSoft);
		logoutButton = (LinearLayout)findViewById(R.id.btnLoginout);
		newVersionImage = (ImageView)findViewById(R.id.img_newversion);
		deviceTypeText = (TextView)findViewById(R.id.tv_devicetype);

		// This activity is the single click listener for every row and the back image, so onClick
		// tells them apart by view id.
		backImage.setOnClickListener(this);
		accountInfoButton.setOnClickListener(this);
		realIdentityButton.setOnClickListener(this);
		merchantIdentityButton.setOnClickListener(this);
		cardManageButton.setOnClickListener(this);
		orderQueryButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		cashFlowButton.setOnClickListener(this);
		changeLoginPwdButton.setOnClickListener(this);
		changePayPwdButton.setOnClickListener(this);
		serviceTelButton.setOnClickListener(this);
		beginGuideButton.setOnClickListener(this);
		serviceCenterButton.setOnClickListener(this);
		checkUpdateButton.setOnClickListener(this);
		selectDeviceButton.setOnClickListener(this);
		aboutSoftButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		
		// The touch listener only paints the pressed background. The back image and the logout row
		// are not registered here, so they get no highlight.
		accountInfoButton.setOnTouchListener(this);
		realIdentityButton.setOnTouchListener(this);
		merchantIdentityButton.setOnTouchListener(this);
		cardManageButton.setOnTouchListener(this);
		orderQueryButton.setOnTouchListener(this);
		rechargeButton.setOnTouchListener(this);
		withdrawButton.setOnTouchListener(this);
		cashFlowButton.setOnTouchListener(this);
		changeLoginPwdButton.setOnTouchListener(this);
		changePayPwdButton.setOnTouchListener(this);
		serviceTelButton.setOnTouchListener(this);
		beginGuideButton.setOnTouchListener(this);
		serviceCenterButton.setOnTouchListener(this);
		checkUpdateButton.setOnTouchListener(this);
		selectDeviceButton.setOnTouchListener(this);
		aboutSoftButton.setOnTouchListener(this);
		
		// authCode stays null when there is no user or no card, and the withdraw row then treats
		// it as empty.
		if (AppEnv.getInstance().user != null
				&& AppEnv.getInstance().user.getCard() != null) {
			authCode = AppEnv.getInstance().user.getCard().getCardNumber();
		}
		// Only device types 14, 12, 25 and 32 map to a label. Any other value leaves the text as
		// the layout set it.
		if (PayConfig.deviceType == 14) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
		} else if (PayConfig.deviceType == 12) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
		} else if (PayConfig.deviceType == 25) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
		} else if (PayConfig.deviceType == 32) {
			deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
		}
	}

	private void initHandler() {
		handler = new AccountCenterHandler(this);
	}

	/**
	 * Request code 274 is the one used for the device selection screen, so the label is refreshed
	 * from the possibly changed PayConfig.deviceType.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the label is re-read from PayConfig even when the
		// selection screen returns without a change.
		if (requestCode == 274) {
			if(PayConfig.deviceType == 14){
				deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
			}else if(PayConfig.deviceType == 12){
				deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
			}else if(PayConfig.deviceType == 25){
				deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
			}else if(PayConfig.deviceType == 32){
				deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
			}
		}
	}

	/**
	 * The token is read again on every click, so a login or logout made elsewhere takes effect on
	 * this screen without recreating it.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.img_back){
			this.finish();
		}else if(view.getId() == R.id.btnAccInfo){
			// A token counts as present only when it is non-null and has length above zero; an
			// empty string opens page 4 just like null.
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				UiEnv.getInstance().openPage(12, null);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnRealIden){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPage(1, null);
				} else {
					// The activity is passed twice: once as the owner whose fields the task
					// updates, and once as the context for its loading dialog. The next page is
					// chosen later in AuthTask.showAuthResult.
					new AuthTask(this,this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_REAL_IDENTITY).execute(new Void[0]);
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnMerchantIden){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPage(1, null);
				} else {
					new AuthTask(this,this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_MERCHANT).execute(new Void[0]);
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnCardMng){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				if(AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPage(1, null);
				}else{
					// Page 11 opens when the user has no card, or its number is null or empty. A
					// card with a non-empty number opens page 15.
					if(AppEnv.getInstance().user.getCard() == null || AppEnv.getInstance().user.getCard().getCardNumber() == null 
							|| AppEnv.getInstance().user.getCard().getCardNumber().length() <= 0) {
						UiEnv.getInstance().openPage(11, null);
					}else{
						UiEnv.getInstance().openPage(15, null);
					}
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnCardIdentity){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				if(AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPage(1, null);
				}else{
					// Page 80 receives go_identity set to false.
					Bundle archorBundle = new Bundle();
					archorBundle.putBoolean("go_identity", false);
					UiEnv.getInstance().openPage(80, archorBundle);
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnOrderQuery){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				// The defaults are page 1 with no bundle. With a token present they become page 17
				// and a bundle carrying goAct 18 and the title, which is the path always taken
				// here.
				int atyCode = 1;
				Bundle param = null;
				if (AppEnv.getInstance().user.getToken() != null
						&& AppEnv.getInstance().user.getToken().length() != 0) {
					atyCode = 17;
					param = new Bundle();
					param.putInt("goAct", 18);
					param.putString("title", "订单查询");
				}
				UiEnv.getInstance().openPage(atyCode, param);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnAccRecharge){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				// This uses request code 819. onActivityResult acts only on 274, so this result
				// reaches only the superclass.
				UiEnv.getInstance().openPageForResult(22, null, 819);
			}else{
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnAccWithdraw){//提现
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				// States 1, 2 and 3 open page 13. State 4 opens page 23 when authCode is non-empty
				// and page 11 otherwise. Any other state opens nothing.
				if(AppEnv.getInstance().user.getState() == 3){
					UiEnv.getInstance().openPage(13, null);
				}else if(AppEnv.getInstance().user.getState() == 4){
					if (authCode != null && !authCode.equals("")) {
						UiEnv.getInstance().openPage(23, null);
					} else {
						UiEnv.getInstance().openPage(11, null);
					}
				}else if(AppEnv.getInstance().user.getState() == 2){
					UiEnv.getInstance().openPage(13, null);
				}else if(AppEnv.getInstance().user.getState() == 1){
					UiEnv.getInstance().openPage(13, null);
				}
			}else{
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnCashFlowQuery){//账户帐务查询
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				int atyCode = 1;
				Bundle param = null;
				if (AppEnv.getInstance().user.getToken() != null
						&& AppEnv.getInstance().user.getToken().length() != 0) {
					atyCode = 17;
					param = new Bundle();
					// This is the same routing as the order query row, but with goAct 19 and its
					// own title.
					param.putInt("goAct", 19);
					param.putString("title", "账户帐务明细");
				}
				UiEnv.getInstance().openPage(atyCode, param);
			}else{
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnChangeLoginPwd){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				UiEnv.getInstance().openPage(25, null);
			}else{
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnChangePayPwd){
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
				UiEnv.getInstance().openPage(26, null);
			}else{
				UiEnv.getInstance().openPage(4, null);
			}
		}else if(view.getId() == R.id.btnServiceTel){
			UiEnv.getInstance().openPage(32, null);
		}else if(view.getId() == R.id.btnBeginGuide){
			// Both web rows open page 68 with a title and a URL taken from WebPage. They differ
			// only in which URL they pass.
			Bundle argBundle = new Bundle();
			argBundle.putString("title", "新手指南");
			argBundle.putString("url", WebPage.URL_BEGINGUIDE.getUrl());
			UiEnv.getInstance().openPage(68, argBundle);
		}else if(view.getId() == R.id.btnServiceCenter){
			Bundle argBundle = new Bundle();
			argBundle.putString("title", "服务中心");
			argBundle.putString("url", WebPage.URL_SERVICECENTER.getUrl());
			UiEnv.getInstance().openPage(68, argBundle);
		}else if(view.getId() == R.id.btnCheckUpdate){
			// The network check runs only when updateState is non-zero. At 0 the up-to-date toast
			// appears without calling the server.
			if (AppEnv.getInstance().updateState != 0) {
				new UpdateCheckTask(this,this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
			} else {
				UiEnv.getInstance().showToast(this, "当前已是最新版本", new Object[]{""});
			}
		}else if(view.getId() == R.id.btnSelectDevice){
			Bundle argBundle = new Bundle();
			// Request code 274 must match the check in onActivityResult, which refreshes the
			// device label after this screen returns.
			argBundle.putInt("fromAct", 30);
			argBundle.putInt("type", PayConfig.deviceType);
			UiEnv.getInstance().openPageForResult(29, argBundle, 274);
		}else if(view.getId() == R.id.btnAboutSoft){
			UiEnv.getInstance().openPage(33, null);
		}else if(view.getId() == R.id.btnLoginout){
			// The logout dialog appears only for a logged-in user; otherwise a toast says the user
			// is not logged in.
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {
				PayUtils.showLogoutDialog(this);
			} else {
				UiEnv.getInstance().showToast(this, "您还未登录");
			}
		}
	}

	/**
	 * ACTION_DOWN paints the row c_e8e8e8, and ACTION_UP or ACTION_CANCEL restores c_ffffff.
	 * Returning false leaves the event unconsumed, so the click listener still receives the tap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			v.setBackgroundResource(R.color.c_e8e8e8);
		}else if(event.getAction() == MotionEvent.ACTION_UP 
				|| event.getAction() == MotionEvent.ACTION_CANCEL){
			v.setBackgroundResource(R.color.c_ffffff);
		}
		return false;
	}
}
