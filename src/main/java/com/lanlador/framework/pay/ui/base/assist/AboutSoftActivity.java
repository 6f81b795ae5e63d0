/*
 * About screen showing the app version, the platform text from AppEnv, a new-version marker and
 * two dial rows. onCreate inflates the layout first. initViews then wires the views and the
 * download ProgressDialog, initVersion sets the version text and the marker from
 * AppEnv.updateState, and initHelper installs an AboutSoftHandler. onClick serves the back button,
 * the version row and both phone rows.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.ui.ExActivity;

public class AboutSoftActivity extends ExActivity implements View.OnClickListener {
	private Context context;
	private ImageView backButton;
	private TextView titleView;
	private TextView versionView;
	private RelativeLayout versionRow;
	private RelativeLayout tel1Row;
	private RelativeLayout tel2Row;
	private ImageView newVersionIcon;
	PayApi apiService;
	VersionInfo bizInfo;
	ProgressDialog downloadDialog;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.about_com_lanlador_framework_pay));
		versionView = (TextView) this.findViewById(R.id.tv_version);
		newVersionIcon = (ImageView) this.findViewById(R.id.img_newversion);

		versionRow = (RelativeLayout) this.findViewById(R.id.rel_version);
		tel1Row = (RelativeLayout) this.findViewById(R.id.rel_tel1);
		tel2Row = (RelativeLayout) this.findViewById(R.id.rel_tel2);
		versionRow.setOnClickListener(this);
		tel1Row.setOnClickListener(this);
		tel2Row.setOnClickListener(this);
		// Only configured here, with a horizontal bar and no cancel. The dialog is package-visible
		// and is not shown within this class.
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setTitle("下载");
		downloadDialog.setIcon(android.R.drawable.ic_dialog_info);
		downloadDialog.setMessage("正在下载");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setCancelable(false);

		TextView ruan = (TextView) findViewById(R.id.tv_flatform);
		ruan.setText(AppEnv.getInstance().platform);

	}

	private void initVersion() {
		versionView.setText("版本 :" + PayUtils.getVersionName(this));
		// Both 0 and -1 hide the marker; any other updateState shows it.
		if (AppEnv.getInstance().updateState == 0
				|| AppEnv.getInstance().updateState == -1) {
			newVersionIcon.setVisibility(View.GONE);
		} else {
			newVersionIcon.setVisibility(View.VISIBLE);
		}
	}

	private void initHelper() {
		// Assigns the handler field inherited from ExActivity.
		handler = new AboutSoftHandler(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_back) {
			this.finish();
		} else if (view.getId() == R.id.rel_version) {
			// Any updateState other than 0 starts a VersionCheckTask, including -1, which hides
			// the marker. A value of 0 only shows a toast.
			if (AppEnv.getInstance().updateState != 0) {
				new VersionCheckTask(this, this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
			} else {
				UiEnv.getInstance().showToast(this, "当前已是最新版本", "");
			}
		}

		else if (view.getId() == R.id.rel_tel1) {
			String tel = this.getResources()
					.getString(R.string.demand_tel1).replaceAll("-", "");
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tel));
			intent.setFlags(268435456);
			this.startActivity(intent);
		} else if (view.getId() == R.id.rel_tel2) {

			String tel = this.getResources()
					.getString(R.string.demand_tel2).replaceAll("-", "");
			// Unlike tel1, the last character is also dropped: "010-1234" becomes "0101234", then
			// "010123". An empty string would make substring throw
			// StringIndexOutOfBoundsException.
			String strPhone = tel.substring(0, tel.length() - 1);
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + strPhone));
			intent.setFlags(268435456);
			this.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_soft_com_lanlador_framework_pay);
		context = this;
		initViews();
		initVersion();
		initHelper();
	}

}
