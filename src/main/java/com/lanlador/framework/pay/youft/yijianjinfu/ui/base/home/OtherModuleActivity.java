/*
 * Shows a grid of square tiles and turns each tap into a UiEnv.openPage call with a numeric page
 * id. Every tile that onClick handles first checks the user's phone, and when it is 0, page 4
 * opens instead of the tile's own page. The grsk and grfk tiles also branch on the user's time,
 * state and card. Three tiles go to OtherModuleShowListener rather than onClick. onCreate inflates
 * home_other_module before initViews wires the listeners and sizes the tiles.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExBottomActivity;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * 首页其他功能模块 收款，付款，查询，充值。。。
 * 
 */
public class OtherModuleActivity extends ExBottomActivity implements View.OnClickListener {

	/**
	 * Set up at the top of initViews with the inworking_com_lanlador_framework_pay title and the
	 * working icon, and made cancelable; the field is package-visible.
	 */
	AlertDialog.Builder dialogBuilder;

	/**
	 * Built as a field initializer, so the listener receives this activity before onCreate runs
	 * and before any view exists.
	 */
	private View.OnClickListener delayedClickListener = new OtherModuleShowListener(this);

	public void initViews() {
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.inworking_com_lanlador_framework_pay);
		dialogBuilder.setIcon(R.drawable.working);
		dialogBuilder.setCancelable(true);

		TextView layoutTitle = (TextView) findViewById(R.id.tv_title);
		layoutTitle.setText("更多");
		// Each id must exist in home_other_module; otherwise findViewById returns null and the
		// setOnClickListener call below throws a NullPointerException.
		LinearLayout btnGRSK = (LinearLayout) findViewById(R.id.btn_main_grsk);
		LinearLayout btnGRFK = (LinearLayout) findViewById(R.id.btn_main_grfk);
		LinearLayout btnZHCZ = (LinearLayout) findViewById(R.id.btn_main_zhcz);
		LinearLayout btnXYKHK = (LinearLayout) findViewById(R.id.btn_main_xykhk);
		LinearLayout btnZZHK = (LinearLayout) findViewById(R.id.btn_main_zzhk);
		LinearLayout btnHYZZ = (LinearLayout) findViewById(R.id.btn_main_hyzz);
		LinearLayout btnZSSC = (LinearLayout) findViewById(R.id.btn_main_zssc);
		LinearLayout btnYECX = (LinearLayout) findViewById(R.id.btn_main_yecx);
		LinearLayout btnSJCZ = (LinearLayout) findViewById(R.id.btn_main_sjcz);
		LinearLayout btnFJP = (LinearLayout) findViewById(R.id.btn_main_fjp);
		LinearLayout btnHCP = (LinearLayout) findViewById(R.id.btn_main_hcp);
		LinearLayout btnTNH = (LinearLayout) findViewById(R.id.btn_main_tnh);

		LinearLayout btnJDQ = (LinearLayout) findViewById(R.id.btn_main_jdq);

		LinearLayout btnSHJF_sf = (LinearLayout) findViewById(R.id.btn_main_shjf_sf);
		LinearLayout btnSHJF_df = (LinearLayout) findViewById(R.id.btn_main_shjf_df);
		LinearLayout btnSHJF_rq = (LinearLayout) findViewById(R.id.btn_main_shjf_rq);
		btnGRSK.setOnClickListener(this);
		btnGRFK.setOnClickListener(this);
		btnZHCZ.setOnClickListener(this);
		btnXYKHK.setOnClickListener(this);
		btnZZHK.setOnClickListener(this);
		btnHYZZ.setOnClickListener(this);
		btnYECX.setOnClickListener(this);
		btnSJCZ.setOnClickListener(this);
		btnFJP.setOnClickListener(this);
		btnHCP.setOnClickListener(this);
		btnSHJF_sf.setOnClickListener(this);
		btnSHJF_df.setOnClickListener(this);
		btnSHJF_rq.setOnClickListener(this);
		// zssc, tnh and jdq go to delayedClickListener, which is why onClick has no branch for
		// them.
		btnZSSC.setOnClickListener(delayedClickListener);
		btnTNH.setOnClickListener(delayedClickListener);
		btnJDQ.setOnClickListener(delayedClickListener);
		// Takes a quarter of getScreenDimension(this, 0) with integer division; for example, 1080
		// gives 270, and using it as the height too makes each tile a 270 by 270 square.
		int width = PayUtils.getScreenDimension(this, 0) / 4;
		int height = width;
		// One LayoutParams object is shared by all sixteen tiles, so a later change to lp would
		// resize every tile at once.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		btnGRSK.setLayoutParams(lp);
		btnGRFK.setLayoutParams(lp);
		btnZHCZ.setLayoutParams(lp);
		btnXYKHK.setLayoutParams(lp);
		btnZZHK.setLayoutParams(lp);
		btnHYZZ.setLayoutParams(lp);
		btnYECX.setLayoutParams(lp);
		btnSJCZ.setLayoutParams(lp);
		btnFJP.setLayoutParams(lp);
		btnHCP.setLayoutParams(lp);
		btnSHJF_sf.setLayoutParams(lp);
		btnSHJF_df.setLayoutParams(lp);
		btnSHJF_rq.setLayoutParams(lp);
		btnZSSC.setLayoutParams(lp);
		btnTNH.setLayoutParams(lp);
		btnJDQ.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		// Each simple branch uses the same gate: a non-zero phone opens the tile's page, such as
		// page 51 for sjcz, while 0 opens page 4.
		if (v.getId() == R.id.btn_main_sjcz) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(51,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_yecx) {
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				Bundle bundle = new Bundle();
				// yecx is the only tile that passes a type, sending 1 to page 35.
				bundle.putInt("type", 1);
				UiEnv.getInstance().openPage(
						35, bundle);
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (v.getId() == R.id.btn_main_fjp) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(53,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_hcp) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(57,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_zhcz) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(22,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_xykhk) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(43,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_zzhk) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(46,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_shjf_rq) {
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				Bundle bundle = new Bundle();
				// The three shjf tiles all open page 65 and differ only in biz_type (gas, water or
				// electric) and in title.
				bundle.putString("biz_type", "gas");
				bundle.putString("title","燃气");
				UiEnv.getInstance().openPage(
						65, bundle);
			} else {
				UiEnv.getInstance().openPage(4,
						null);
			}
		} else if (v.getId() == R.id.btn_main_shjf_sf) {
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				Bundle bundle = new Bundle();
				bundle.putString("biz_type", "water");
				bundle.putString("title","水费");
				UiEnv.getInstance().openPage(
						65, bundle);
			} else {
				UiEnv.getInstance().openPage(4,
						null);
			}
		} else if (v.getId() == R.id.btn_main_shjf_df) {
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				Bundle bundle = new Bundle();
				bundle.putString("biz_type", "electric");
				bundle.putString("title","电费");
				UiEnv.getInstance().openPage(
						65, bundle);
			} else {
				UiEnv.getInstance().openPage(4,
						null);
			}
		} else if (v.getId() == R.id.btn_main_hyzz) {
			if (!(AppEnv.getInstance().user.getPhone() == 0))
				UiEnv.getInstance().openPage(40,
						null);
			else
				UiEnv.getInstance().openPage(4, null);
		} else if (v.getId() == R.id.btn_main_grsk) {
			// grsk routing: a time of 0 opens page 50 directly. Otherwise state 1, 2 or 3 opens
			// page 13, state 4 checks the card, and any other state opens nothing.
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				if (AppEnv.getInstance().user.getTime() == 0) {
					UiEnv.getInstance().openPage(50,
							null);
				} else {
					if (AppEnv.getInstance().user.getState() == 3) {
						UiEnv.getInstance().openPage(13,
								null);
					} else if (AppEnv.getInstance().user
							.getState() == 4) {
						// A null card skips the getCardNumber call and opens page 11 with an empty
						// bundle.
						if (AppEnv.getInstance().user != null
								&& AppEnv.getInstance().user
										.getCard() != null) {
							String bankPhone = AppEnv
									.getInstance().user
									.getCard().getCardNumber();
							// bankPhone holds getCardNumber(). A null or "" value opens page 11
							// with an empty bundle, and any other value opens page 50.
							if (bankPhone != null
									&& !bankPhone.equals("")) {
								UiEnv.getInstance().openPage(
										50, null);
							} else {
								Bundle bundle = new Bundle();
								UiEnv.getInstance().openPage(
										11,
										bundle);
							}
						} else {
							Bundle bundle = new Bundle();
							UiEnv.getInstance().openPage(
									11,
									bundle);
						}

					} else if (AppEnv.getInstance().user
							.getState() == 2) {
						UiEnv.getInstance().openPage(
								13,
								null);
					} else if (AppEnv.getInstance().user
							.getState() == 1) {
						UiEnv.getInstance().openPage(
								13,
								null);
					}
				}
			} else {
				UiEnv.getInstance().openPage(4, null);
			}
		} else if (v.getId() == R.id.btn_main_grfk) {
			// grfk follows the grsk routing step for step, with page 49 in place of page 50.
			if (!(AppEnv.getInstance().user.getPhone() == 0)) {
				if (AppEnv.getInstance().user.getTime() == 0) {
					UiEnv.getInstance().openPage(
							49, null);
				} else {
					if (AppEnv.getInstance().user.getState() == 3) {
						UiEnv.getInstance().openPage(13,
								null);
					} else if (AppEnv.getInstance().user
							.getState() == 4) {
						if (AppEnv.getInstance().user != null
								&& AppEnv.getInstance().user
										.getCard() != null) {
							String bankPhone = AppEnv
									.getInstance().user
									.getCard().getCardNumber();
							if (bankPhone != null
									&& !bankPhone.equals("")) {
								UiEnv.getInstance().openPage(
										49,
										null);
							} else {
								Bundle bundle = new Bundle();
								UiEnv.getInstance().openPage(
										11,
										bundle);
							}
						} else {
							Bundle bundle = new Bundle();
							UiEnv.getInstance().openPage(
									11,
									bundle);
						}

					} else if (AppEnv.getInstance().user
							.getState() == 2) {
						UiEnv.getInstance().openPage(
								13,
								null);
					} else if (AppEnv.getInstance().user
							.getState() == 1) {
						UiEnv.getInstance().openPage(
								13,
								null);
					}
				}
			} else {
				UiEnv.getInstance()
						.openPage(4, null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_other_module);
		// setContentView must come first so that the findViewById lookups in initViews find the
		// tiles.
		initViews();
	}

}
