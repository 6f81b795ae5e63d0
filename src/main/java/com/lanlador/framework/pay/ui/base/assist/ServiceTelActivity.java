/*
 * Shows two support phone numbers from string resources and, when a row is tapped, opens the
 * dialer prefilled with that number; the back image closes the screen. Dashes are removed before
 * the tel: URI is built, and the second number also loses its last character.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * <b>描述</b>:客服电话<br>
 */
public class ServiceTelActivity extends ExActivity implements OnClickListener {
	private TextView titleView, tel1View, tel2View;
	private LinearLayout tel1Layout, tel2Layout;
	private ImageView backButton;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("客服电话");
		tel1View = (TextView) findViewById(R.id.tv_tel_1);
		tel2View = (TextView) findViewById(R.id.tv_tel_2);
		tel1View.setText(getResources().getString(R.string.demand_tel1));
		tel2View.setText(getResources().getString(R.string.demand_tel2));
		tel1Layout = (LinearLayout) findViewById(R.id.lin_tel_1);
		tel2Layout = (LinearLayout) findViewById(R.id.lin_tel_2);
		tel1Layout.setOnClickListener(this);
		tel2Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back image and both number rows share this listener and are told apart by view id.
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_tel_1) {
			String tel = getResources().getString(R.string.demand_tel1);
			// Dashes are removed for the URI, e.g. 12-34 becomes tel:1234.
			String tel_running = tel.replaceAll("-","");
			Uri telUri = Uri.parse("tel:" + tel_running);
					
			Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
			// ACTION_DIAL only fills in the dialer; the user still places the call.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			startActivity(intent);
		} else if (v.getId() == R.id.lin_tel_2) {
			String tel = getResources().getString(R.string.demand_tel2);
			String tel_cls = tel.replaceAll("-","");
			// 去掉最后一个字符
			String tel_running = tel_cls.substring(0, tel_cls.length()-1);
			Uri telUri = Uri.parse("tel:" + tel_running);
			
			Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_tel_com_lanlador_framework_pay);
		initViews();
	}
}
