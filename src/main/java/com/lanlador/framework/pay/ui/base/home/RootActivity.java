/*
 * Startup screen that fills the shared AppEnv with the screen width, the stored user, a hashed
 * device identifier, the app version, the phone model and the OS version, then runs
 * RootVersionCheckTask. navigateNext chooses the next page from the device type remembered in
 * preferences. For a known type it opens page 1; otherwise it resets the type to 0 and opens page
 * 29. onCreate sets a default deviceType of 12 before this initialisation.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.Md5Util;

import java.util.Locale;

/**
 * init all resources.
 */
public class RootActivity extends ExActivity {
    private Context context;

    RelativeLayout rootLayout;

    /** 升级对象 **/
    VersionInfo updateInfo;

    PayApi payApi;
    /** 本地保存设置 **/
    PayPreferences localStore;
    boolean initDone = false;
    ProgressDialog progressDialog;

    private int timeoutMs = 1000;

    int splashDurationMs = 3000;

    private void initDisplay() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppEnv.getInstance().screenWidth = metrics.widthPixels;

        // 初始化用户信息
        PayDatabase dataStore = new PayDatabase(this);
        MemberInfo memberInfo = dataStore.loadUser();
        // The loaded user is shared app-wide through AppEnv.user, which LoginUserActivity reads to
        // prefill the phone.
        AppEnv.getInstance().user = memberInfo;

        // Device info and localStore are both set before RootVersionCheckTask starts; navigateNext
        // depends on localStore.
        initDeviceInfo();

        localStore = new PayPreferences(this);

        new RootVersionCheckTask(this).execute();
    }

    private void initDeviceInfo() {
        // 获取设备标识
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        String subscriberId = telephonyManager.getSubscriberId();
        String androidId = Settings.System.getString(getContentResolver(),
                "android_id");
        // The fallback order is the telephony device id, then the subscriber id, then the
        // android_id setting, and null or blank values are skipped. If all three are blank,
        // deviceId keeps its earlier AppEnv value.
        if (deviceId != null && !"".equals(deviceId.trim())) {
            AppEnv.getInstance().deviceId = deviceId;
        } else if (subscriberId != null && !"".equals(subscriberId.trim())) {
            AppEnv.getInstance().deviceId = subscriberId;
        } else if (androidId != null && !"".equals(androidId.trim())) {
            AppEnv.getInstance().deviceId = androidId;
        }
        try {
            // The chosen id is replaced by the MD5 hex of its UTF-8 bytes. Any exception here,
            // such as a null id, also skips the version, phone type and OS fields below.
            AppEnv.getInstance().deviceId = Md5Util.md5Hex(AppEnv.getInstance().deviceId.getBytes("UTF-8"));

            AppEnv.getInstance().appVersion = PayUtils.getVersionName(this);
            // The phone type is the manufacturer upper-cased in the default locale, then an
            // underscore, then the model.
            AppEnv.getInstance().phoneType = new StringBuilder(String.valueOf(Build.MANUFACTURER.toUpperCase(Locale
                    .getDefault()))).append("_")
                    .append(Build.MODEL).toString();
            AppEnv.getInstance().osVersion = Build.VERSION.RELEASE;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initHandler() {
        handler = new RootActivityHandler(this);
    }

    final void navigateNext() {
        Bundle params = new Bundle();

        int rember = localStore.getRember();
        // Only the remembered types 14, 12, 22 and 32 are accepted. For example, a stored 11 or 0
        // resets both deviceType and the preference to 0 and opens page 29.
        if (rember == 14 || rember == 12
                || rember == 22 || rember == 32) {
            PayConfig.deviceType = rember;
            // fromAct 0 is passed only on this path; the page 29 path gets an empty bundle.
            params.putInt("fromAct", 0);
            UiEnv.getInstance().openPage(1, params);
        } else {
            PayConfig.deviceType = 0;
            localStore.setRember(0);
            UiEnv.getInstance().openPage(29, params);
        }
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.linearLayout);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("下载");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_com_lanlador_framework_pay);
        context = this;

        // This default is set before initDisplay; navigateNext later overwrites it from
        // preferences.
        PayConfig.deviceType = 12;

        initDisplay();
        initViews();
        initHandler();
    }
}
