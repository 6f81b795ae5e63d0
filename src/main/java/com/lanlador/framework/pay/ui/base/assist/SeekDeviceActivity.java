/*
 * Screen with a back button and two rows. One row opens page 68 with a title and the
 * WebPage.URL_SWIPERORDER URL; the other opens page 32 with no arguments.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.ui.ExActivity;

public class SeekDeviceActivity extends ExActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout buyLayout;
	private LinearLayout contactLayout;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The header text is fixed here rather than taken from a resource or extras.
		titleView.setText("购买卡头");
		buyLayout = (LinearLayout) findViewById(R.id.lin_buy);
		contactLayout = (LinearLayout) findViewById(R.id.lin_lianxi);
		buyLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Clicks are told apart by view id; ids other than these three do nothing.
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.lin_buy) {
			Bundle bundle = new Bundle();
			// The keys "title" and "url" are the same ones PublicWebActivity reads from its
			// extras.
			bundle.putString("title", "卡头订购");
			bundle.putString("url", WebPage.URL_SWIPERORDER.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (v.getId() == R.id.lin_lianxi) {
			UiEnv.getInstance().openPage(32, null);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_device_com_lanlador_framework_pay);
		initViews();

	}
}
