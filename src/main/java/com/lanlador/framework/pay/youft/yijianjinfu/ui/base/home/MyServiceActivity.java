/*
 * Service help screen: the back button closes it, and the help row opens the phone dialer with the
 * number from the demand_kefu string. onCreate sets the layout, and initViews routes the back,
 * help and feedback views to onClick.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.ui.ExBottomActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class MyServiceActivity extends ExBottomActivity implements View.OnClickListener {
	private ImageView backButton;
	private LinearLayout helpLayout;
	private LinearLayout feedbackLayout;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		TextView layoutTitle = (TextView) findViewById(R.id.tv_title);
		layoutTitle.setText("客服电话");
		feedbackLayout = (LinearLayout) findViewById(R.id.btnQuestFeedback);
		helpLayout = (LinearLayout) findViewById(R.id.btnForHelp);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img_back) {

			this.finish();

		} else if (v.getId() == R.id.btnForHelp) {

			 // Dashes are stripped so that the tel: URI holds digits only; for example, 12-34-56
			 // becomes 123456.
			 String servicePhone = getResources().getString(R.string.demand_kefu).replaceAll("-", "");
			 // ACTION_DIAL only fills in the dialer, and the user still has to start the call.
			 Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+servicePhone));
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(intent);

		} else if (v.getId() == R.id.btnQuestFeedback) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_for_help);
		initViews();
			
	}

}
