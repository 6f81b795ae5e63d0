/*
 * Shows up to three merchant verification images whose URLs arrive as one "|"-separated string in
 * the "imgUrl" extra. onCreate inflates the layout, finds the views in initViews, reads the extra
 * and then calls loadImages, which starts one LoadBitmapTask per URL against the matching
 * ImageView. The back arrow finishes the activity and the submit row opens page 10 through UiEnv
 * with no arguments.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * 商户认证2结果
 * 
 * 
 */
public class RealIdentityAuthResult2Activity extends ExActivity implements
		View.OnClickListener {

	private TextView titleView;
	private LinearLayout submitLayout;
	private ImageView backButton;
	private ImageView merchantImage1, merchantImage2, merchantImage3;
	private Bundle extras;
	private String imageUrls;

	private void initViews() {
		// 标题
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商户认证");
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		merchantImage1 = (ImageView) findViewById(R.id.img_merchantInfo1);
		merchantImage2 = (ImageView) findViewById(R.id.img_merchantInfo2);
		merchantImage3 = (ImageView) findViewById(R.id.img_merchantInfo3);

		submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);

	}

	/**
	 * Does nothing while imageUrls is null. Java's split drops trailing empty strings, so "a|b|"
	 * yields two entries and fills the first two image views; a count above three, such as four,
	 * loads nothing.
	 */
	private void loadImages() {
		if (imageUrls != null) {
			String[] images = imageUrls.split("\\|");
			if (images.length == 3) {
				new LoadBitmapTask(this, images[0], merchantImage1)
						.execute();
				new LoadBitmapTask(this, images[1], merchantImage2)
						.execute();
				new LoadBitmapTask(this, images[2], merchantImage3)
						.execute();

			} else if (images.length == 2) {
				new LoadBitmapTask(this, images[0], merchantImage1)
						.execute();
				new LoadBitmapTask(this, images[1], merchantImage2)
						.execute();
			} else if (images.length == 1) {
				new LoadBitmapTask(this, images[0], merchantImage1)
						.execute();
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			UiEnv.getInstance().openPage(10, null);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_identity_auth_result2);
		Intent intent = getIntent();
		initViews();

		/*
		 * 获取从上一页面传递过来的参数
		 */
		extras = intent.getExtras();
		// The extra is optional; without it imageUrls stays null. initViews must already have run,
		// because loadImages writes into the image views it finds.
		if (extras.containsKey("imgUrl")) {
			imageUrls = extras.getString("imgUrl");
		}
		loadImages();
	}
}
