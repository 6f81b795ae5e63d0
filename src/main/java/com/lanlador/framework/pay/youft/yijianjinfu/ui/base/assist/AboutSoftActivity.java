/*
 * Shows the app's version screen. It displays the installed version name and an update badge, runs
 * an UpdateCheckTask when the version row is tapped, and opens the dialer for the support number.
 * onCreate builds the views, then sets the version text, then creates an AboutSoftHandler. The
 * package-private fields versionInfo, progressDialog and api at the bottom are shared with
 * UpdateCheckTask, which fills api and versionInfo, and with AboutSoftHandler, which drives
 * progressDialog.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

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
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class AboutSoftActivity extends ExActivity implements View.OnClickListener{

    private TextView titleText;
    private ImageView backButton;
    private TextView versionText;
    private ImageView newVersionIcon;
    private RelativeLayout versionLayout, telLayout;
    private Context activityContext;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.about_com_lanlador_framework_pay));

        versionText = (TextView) findViewById(R.id.tv_version);
        newVersionIcon = (ImageView) findViewById(R.id.img_newversion);

        versionLayout = (RelativeLayout) findViewById(R.id.rel_version);
        telLayout = (RelativeLayout) findViewById(R.id.rel_tel1);
        versionLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);

        // The dialog is only built here and is shown by AboutSoftHandler. It is horizontal and not
        // cancelable, so it stays up until a handler message dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("下载");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        // When the eighth character of the app key is '5', the platform label reads "test".
        // charAt(7) throws if the key is shorter than eight characters.
        if('5'== AppEnv.getInstance().appKey.charAt(7)){
            ((TextView) findViewById(R.id.tv_flatform)).setText("test");
        }
    }

    private void showVersion () {
        versionText.setText("版本 :"+ PayUtils.getVersionName(this));
        // An updateState of 0 or -1 hides the badge; any other value shows it.
        if (AppEnv.getInstance().updateState == 0 || AppEnv.getInstance().updateState ==-1) {
            newVersionIcon.setVisibility(View.GONE);
        }else{
            newVersionIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initHandler() {
        handler = new AboutSoftHandler(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_back) {
            this.finish();
        } else if (v.getId() == R.id.rel_version) {
            // Only updateState 0 skips the network check. A value of -1 still runs
            // UpdateCheckTask, even though showVersion hides the badge for it.
            if (AppEnv.getInstance().updateState != 0) {
                new UpdateCheckTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
            } else {
                UiEnv.getInstance().showToast(this, "当前已是最新版本", "");
            }
        } else if (v.getId() == R.id.rel_tel1) {
            // Dashes are stripped from the support number before it becomes a tel: URI.
            // ACTION_DIAL only fills in the dialer and does not place the call.
            String phoneNum = getResources().getString(R.string.demand_kefu).replaceAll("-", "");

            String telString = "tel:" + phoneNum;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telString));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_soft);
        activityContext = this;
        initViews();
        showVersion();
        initHandler();
    }

    VersionInfo versionInfo;
    ProgressDialog progressDialog;
    PayApi api;
}
