/*
 * Shows one image resource under a title, both taken from the launching Intent's extras under the
 * keys "title" and "resId".
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

public class PublicImageActivity extends ExActivity {
	private String title = "";
	private int resId = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.public_image_com_lanlador_framework_pay);
		ImageView btnClose = (ImageView) findViewById(R.id.img_back);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView imgPic = (ImageView) findViewById(R.id.img_pic);
		Bundle extras = this.getIntent().getExtras();
		// Missing extras or keys leave the defaults, an empty title and resource id 0. These are
		// still applied below.
		if (extras != null) {
			if (extras.containsKey("title")) {
				title = extras.getString("title");
			}
			if (extras.containsKey("resId")) {
				resId = extras.getInt("resId");
			}
		}
		// 初始化标题
		tvTitle.setText(title);
		btnClose.setOnClickListener(new CloseClickListener(this));
		imgPic.setImageResource(resId);
	}
}
