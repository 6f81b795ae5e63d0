/*
 * Shows the result of a real-name or merchant authentication. The type comes from the optional
 * FLAG_AUTH_TYPE extra and defaults to real-name. onCreate reads the status code and texts from
 * the shared user object before calling initViews, which builds the screen from those fields.
 * Status 4 shows the smile icon and a button that only closes the screen. Any other status shows
 * the cry icon, a re-upload button that opens page 13 or 79, and a second button that also closes
 * the activity registered under 13 or 79.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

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

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 功能描述： 实名认证、商户认证的结果界面。
 */
public class RealIdentityAuthResultActivity extends ExActivity implements
		OnClickListener {

    /**
     * 显示消息内容的View。
     */
    private TextView successView, detailView, telView, titleView;

    /**
     * 返回按钮、结果图标。
     */
    private ImageView backButton, iconView;

    private LinearLayout withdrawLayout;

    private LinearLayout submitLayout;

	private TextView submitButton,submitButton2;

	/**
	 * This is only an initial value; onCreate always assigns authType before initViews runs.
	 */
	private IdentityType authType = IdentityType.TYPE_REAL_IDENTITY;

	private String titleText;
	private String successText;
	private String detailText;
	/**
	 * Status 3 and status 4 get their own texts. initViews treats only 4 as a pass.
	 */
	private int statusCode;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		iconView=(ImageView)findViewById(R.id.ivIcon);

        titleView = (TextView) findViewById(R.id.tv_title);
        if (authType == IdentityType.TYPE_REAL_IDENTITY) {
            titleView.setText("实名认证");
        } else if (authType == IdentityType.TYPE_MERCHANT) {
            titleView.setText("商户认证");
        }

        // A "title" extra overrides the title chosen from the type.
        if (titleText != null) {
            titleView.setText(titleText);
        }

		telView = (TextView) findViewById(R.id.tv_tel);
		// 拨打电话
		telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telView.setOnClickListener(this);

        successView = (TextView) findViewById(R.id.tv_successpay);
        // successText and detailText stay null for statuses without their own text, and
        // setText(null) leaves the view empty.
        successView.setText(successText);

        detailView = (TextView) findViewById(R.id.tv_detail);
        detailView.setText(detailText);

		withdrawLayout = (LinearLayout) findViewById(R.id.lin_tixian);
		withdrawLayout.setVisibility(View.GONE);
		// 提交数据
		submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.tvSubmit);
		submitButton2 = (TextView) findViewById(R.id.btnSubmit2);
		submitButton.setText("确定");

		// Any status other than 4 gets the retry layout. Status 2, which the submit task sets,
		// also shows the cry icon.
		if(statusCode==4)iconView.setImageResource(R.drawable.image_smileface);
		else{
			submitButton.setText("重新上传");
			submitButton2.setVisibility(View.VISIBLE);
			submitButton2.setOnClickListener(this);
			iconView.setImageResource(R.drawable.image_cryface);
		}
	}

	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			if(statusCode==4){
				finish();
				// 实名认证
			}else if(authType == IdentityType.TYPE_REAL_IDENTITY)
				UiEnv.getInstance().openPage(13, null);
		    else if(authType == IdentityType.TYPE_MERCHANT)
		    	UiEnv.getInstance().openPage(79, null);
			// This runs on every branch, so the screen also closes after it opens the upload page.
			finish();

			// 拨打电话
		} else if (v.getId() == R.id.tv_tel) {
			String tel = telView.getText().toString();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ tel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (v.getId() == R.id.btnSubmit2) {
			Activity activity=null;
			// Looks up the open upload activity by its page id, so the failed flow is dismissed
			// together with this screen.
			if (authType == IdentityType.TYPE_REAL_IDENTITY)
				activity = UiEnv.getInstance().getActivity(
						Integer.valueOf(13));
			else if (authType == IdentityType.TYPE_MERCHANT)
				activity = UiEnv.getInstance().getActivity(
						Integer.valueOf(79));
			if (activity != null)
				activity.finish();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_result_com_lanlador_framework_pay);
		final Bundle b = getIntent().getExtras();

        // When the extras or the key are missing, the type falls back to real-name.
        if (b != null && b.containsKey("FLAG_AUTH_TYPE")) {
            authType = (IdentityType) b.getSerializable("FLAG_AUTH_TYPE");
        } else {
            authType = IdentityType.TYPE_REAL_IDENTITY;
        }

        if (b != null && b.containsKey("title")) {
            titleText = b.getString("title");
        }

        if (authType == IdentityType.TYPE_REAL_IDENTITY) {
            // For real-name, the headline is the user's state message, and status 3 uses the
            // user's memo as the detail text.
            statusCode =AppEnv.getInstance().user.getState();
            successText = AppEnv.getInstance().user.getStateMsg();
            if (statusCode == 3) {
                detailText = AppEnv.getInstance().user.getMemo();
            } else if (statusCode == 4) {
                detailText = "您现在可以使用相关收款功能了";
            }
        } else if (authType == IdentityType.TYPE_MERCHANT) {
            statusCode = AppEnv.getInstance().user.getMerchantStatus();
            // For merchant, statuses other than 3 and 4 leave both texts null.
            if (statusCode == 3) {
                successText = "认证不通过";
            } else if (statusCode == 4) {
                successText = "认证通过";
                detailText = "您现在可以使用 " + getString(R.string.devtype_dfb) + " "
                        + getString(R.string.devtype_skb) + "。";
            }

        }
		// This call must come last, because initViews reads authType, titleText, statusCode and
		// the texts assigned above.
		initViews();

	}
}
