/*
 * Account center screen: a menu of rows that each open another page through UiEnv, plus a label
 * for the configured card-reader type and a new-version badge. onCreate builds the views, sets the
 * badge from AppEnv.updateState and installs an UpdateHandler. Most account rows check the shared
 * AppEnv user first: with no posId they open page 4, then for several rows with no token they open
 * page 1, and only after that the row's own page. Picking a device uses request code 274, and
 * onActivityResult refreshes the device label when that request returns.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.WebPage;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.helper.PayUtils;

/**
 * 账户中心页面Activity
 */
public class AccountCenterActivity extends ExActivity implements View.OnClickListener,
        View.OnTouchListener {
    private ImageView backButton;
    private LinearLayout beginGuideButton;
    private LinearLayout accountInfoButton;
    private LinearLayout realIdentButton;
    private LinearLayout cardMngButton;
    private LinearLayout accRechargeButton;
    private LinearLayout accWithdrawButton;
    private LinearLayout selectDeviceButton;
    private LinearLayout changeLoginPwdButton;
    private LinearLayout changePayPwdButton;
    private LinearLayout orderQueryButton;
    private LinearLayout cashFlowQueryButton;
    private LinearLayout cardIdentityButton;
    private LinearLayout serviceCenterButton;
    private LinearLayout serviceTelButton;
    private RelativeLayout checkUpdateButton;
    private LinearLayout aboutSoftButton;
    private LinearLayout loginoutButton;
    private ImageView newVersionImage;
    /**
     * Card number of the bound card; stays null when AppEnv has no user or the user has no card.
     */
    private String cardId;
    PayApi dataHelper;
    private TextView deviceTypeText;
    /**
     * Built once in initViews and never shown by this class itself.
     */
    ProgressDialog progressDialog;
    VersionInfo account;

    /**
     * The badge is hidden when updateState is 0 or -1 and shown for any other value. The
     * check-update row runs the update task for anything but 0, so at -1 the badge is hidden yet a
     * tap still checks.
     */
    private void updateNewVersionVisibility() {
        if (AppEnv.getInstance().updateState == 0
                || AppEnv.getInstance().updateState == -1) {
            newVersionImage.setVisibility(View.GONE);
        } else {
            newVersionImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every row, then wires clicks and touches to this activity. It must run before
     * anything reads the view fields, since they are null until then.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人中心");
        backButton = (ImageView) findViewById(R.id.img_back);
        // Horizontal style shows a numeric progress bar, and setCancelable(false) keeps back from
        // dismissing the dialog while it is shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("下载");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        accountInfoButton = (LinearLayout) findViewById(R.id.btnAccInfo);
        realIdentButton = (LinearLayout) findViewById(R.id.btnRealIden);
        cardMngButton = (LinearLayout) findViewById(R.id.btnCardMng);
        cardIdentityButton = (LinearLayout) findViewById(R.id.btnCardIdentity);
        orderQueryButton = (LinearLayout) findViewById(R.id.btnOrderQuery);
        accRechargeButton = (LinearLayout) findViewById(R.id.btnAccRecharge);
        accWithdrawButton = (LinearLayout) findViewById(R.id.btnAccWithdraw);
        cashFlowQueryButton = (LinearLayout) findViewById(R.id.btnCashFlowQuery);
        changeLoginPwdButton = (LinearLayout) findViewById(R.id.btnChangeLoginPwd);
        changePayPwdButton = (LinearLayout) findViewById(R.id.btnChangePayPwd);
        serviceTelButton = (LinearLayout) findViewById(R.id.btnServiceTel);
        beginGuideButton = (LinearLayout) findViewById(R.id.btnBeginGuide);
        serviceCenterButton = (LinearLayout) findViewById(R.id.btnServiceCenter);
        checkUpdateButton = (RelativeLayout) findViewById(R.id.btnCheckUpdate);
        selectDeviceButton = (LinearLayout) findViewById(R.id.btnSelectDevice);
        aboutSoftButton = (LinearLayout) findViewById(R.id.btnAboutSoft);
        loginoutButton = (LinearLayout) findViewById(R.id.btnLoginout);
        newVersionImage = (ImageView) findViewById(R.id.img_newversion);
        deviceTypeText = (TextView) findViewById(R.id.tv_devicetype);
        // Every row shares this activity as click listener, and onClick tells the rows apart by
        // view id.
        backButton.setOnClickListener(this);
        accountInfoButton.setOnClickListener(this);
        realIdentButton.setOnClickListener(this);
        cardMngButton.setOnClickListener(this);
        cardIdentityButton.setOnClickListener(this);
        orderQueryButton.setOnClickListener(this);
        accRechargeButton.setOnClickListener(this);
        accWithdrawButton.setOnClickListener(this);
        cashFlowQueryButton.setOnClickListener(this);
        changeLoginPwdButton.setOnClickListener(this);
        changePayPwdButton.setOnClickListener(this);
        serviceTelButton.setOnClickListener(this);
        beginGuideButton.setOnClickListener(this);
        serviceCenterButton.setOnClickListener(this);
        checkUpdateButton.setOnClickListener(this);
        selectDeviceButton.setOnClickListener(this);
        aboutSoftButton.setOnClickListener(this);
        loginoutButton.setOnClickListener(this);
        // The same activity also handles touches, which drive the pressed highlight in onTouch.
        accountInfoButton.setOnTouchListener(this);
        realIdentButton.setOnTouchListener(this);
        cardMngButton.setOnTouchListener(this);
        cardIdentityButton.setOnTouchListener(this);
        orderQueryButton.setOnTouchListener(this);
        accRechargeButton.setOnTouchListener(this);
        accWithdrawButton.setOnTouchListener(this);
        cashFlowQueryButton.setOnTouchListener(this);
        changeLoginPwdButton.setOnTouchListener(this);
        changePayPwdButton.setOnTouchListener(this);
        serviceTelButton.setOnTouchListener(this);
        beginGuideButton.setOnTouchListener(this);
        serviceCenterButton.setOnTouchListener(this);
        checkUpdateButton.setOnTouchListener(this);
        selectDeviceButton.setOnTouchListener(this);
        aboutSoftButton.setOnTouchListener(this);
        // cardId is read at creation and read again when withdraw is tapped, so a card bound
        // later shows up in the withdraw check.
        if (AppEnv.getInstance().user != null) {
            // Both null checks keep cardId null instead of failing when no user or card is
            // present.
            if (AppEnv.getInstance().user.getCard() != null) {
                cardId = AppEnv.getInstance().user.getCard().getCardNumber();
            }
        }
        // 14, 12, 22 and 32 each map to their own label string. Any other deviceType leaves the
        // layout's default text.
        if (PayConfig.deviceType == 14) {
            deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
        } else if(PayConfig.deviceType == 12){
            deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
        } else if(PayConfig.deviceType == 22){
            deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
        } else if(PayConfig.deviceType == 32){
            deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
        }
    }

    private void initHandler() {
        // Assigns the handler field declared in a superclass, giving UpdateHandler this activity.
        handler = new UpdateHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 更换刷卡设备返回结果
        if (requestCode == 274) {
            if (PayConfig.deviceType == 14) {
                deviceTypeText.setText(getResources().getString(R.string.devtype_icswiper1));
            } else if(PayConfig.deviceType == 12){
                deviceTypeText.setText(getResources().getString(R.string.devtype_swiper2));
            } else if(PayConfig.deviceType == 22){
                deviceTypeText.setText(getResources().getString(R.string.devtype_dfb1));
            } else if(PayConfig.deviceType == 32){
                deviceTypeText.setText(getResources().getString(R.string.devtype_skb1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one row id; a view id not listed here does nothing.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.btnAccInfo) {
            // With a posId set, account info opens page 12 without any token check.
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else {
                UiEnv.getInstance().openPage(12, null);
            }
        } else if (v.getId() == R.id.btnRealIden) {
            // The posId check comes before the token check, so a user lacking both goes to page 4,
            // not page 1.
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(1, null);
            } else if (AppEnv.getInstance().user.getState() != 1
                    && AppEnv.getInstance().user.getState() != 2) {
                // With posId and token present, state 1 or 2 opens page 13 and any other state
                // opens page 14.
                UiEnv.getInstance().openPage(14, null);
            } else {
                UiEnv.getInstance().openPage(13, null);
            }
        } else if (v.getId() == R.id.btnCardMng) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(1, null);
            } else if (AppEnv.getInstance().user.getCard() == null
                    || AppEnv.getInstance().user.getCard().getCardNumber() == null
                    || AppEnv.getInstance().user.getCard().getCardNumber().length() <= 0) {
                // A missing card, a null number or an empty number all open page 11. Only a
                // non-empty number reaches page 15.
                UiEnv.getInstance().openPage(11, null);
            } else {
                UiEnv.getInstance().openPage(15, null);
            }
        } else if (v.getId() == R.id.btnCardIdentity) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                Bundle bundle = new Bundle();
                // Page 80 receives go_identity as false.
                bundle.putBoolean("go_identity", false);
                UiEnv.getInstance().openPage(80, bundle);
            }
        } else if (v.getId() == R.id.btnOrderQuery) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                Bundle bundle = new Bundle();
                // The order and cash-flow queries both open page 17, told apart by goAct 18 or 19
                // and the title.
                bundle.putInt("goAct", 18);
                bundle.putString("title", "订单查询");
                UiEnv.getInstance().openPage(17, bundle);
            }
        } else if (v.getId() == R.id.btnAccRecharge) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else {
                // Recharge is opened for result with request code 819. onActivityResult here only
                // reacts to 274.
                UiEnv.getInstance().openPageForResult(22, null, 819);
            }
        } else if (v.getId() == R.id.btnAccWithdraw) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else {
                // Withdraw checks posId but not token. States 1, 2 and 3 open page 13. State 4
                // opens page 11 without a card number and page 23 with one. Any other state does
                // nothing. Example: state 4 with card number "" gives page 11.
                if (AppEnv.getInstance().user.getState() == 3) {
                    UiEnv.getInstance().openPage(13, null);
                } else if (AppEnv.getInstance().user.getState() == 4) {
                    cardId = AppEnv.getInstance().user.getCard() != null
                            ? AppEnv.getInstance().user.getCard().getCardNumber() : null;
                    if (cardId == null || cardId.equals("")) {
                        UiEnv.getInstance().openPage(11, null);
                    } else {
                        UiEnv.getInstance().openPage(23, null);
                    }
                } else if (AppEnv.getInstance().user.getState() == 2) {
                    UiEnv.getInstance().openPage(13, null);
                } else if (AppEnv.getInstance().user.getState() == 1) {
                    UiEnv.getInstance().openPage(13, null);
                }
            }
        } else if (v.getId() == R.id.btnCashFlowQuery) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else if (AppEnv.getInstance().user.getToken() == null
                    || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("goAct", 19);
                bundle.putString("title", "账户帐务明细");
                UiEnv.getInstance().openPage(17, bundle);
            }
        } else if (v.getId() == R.id.btnChangeLoginPwd) {
            // The two password rows check only posId, then open page 25 or page 26.
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else {
                UiEnv.getInstance().openPage(25, null);
            }
        } else if (v.getId() == R.id.btnChangePayPwd) {
            if (AppEnv.getInstance().user.getPosId() == null
                    || AppEnv.getInstance().user.getPosId().length() == 0) {
                UiEnv.getInstance().openPage(4, null);
            } else {
                UiEnv.getInstance().openPage(26, null);
            }
        } else if (v.getId() == R.id.btnServiceTel) {
            UiEnv.getInstance().openPage(32, null);
        } else if (v.getId() == R.id.btnBeginGuide) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "新手指南");
            // The guide and service center rows both open page 68 with a title and a URL taken
            // from WebPage.
            bundle.putString("url", WebPage.URL_BEGINGUIDE.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.btnServiceCenter) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "服务中心");
            bundle.putString("url", WebPage.URL_SERVICECENTER.getUrl());
            UiEnv.getInstance().openPage(68, bundle);
        } else if (v.getId() == R.id.btnCheckUpdate) {
            // updateState 0 shows the already-latest toast. Any other value, -1 included, runs
            // UpdateTask with the loading and failure strings.
            if (AppEnv.getInstance().updateState != 0) {
                UpdateTask task = new UpdateTask(this, this, R.string.loading_com_lanlador_framework_pay,
                        R.string.load_fail_com_lanlador_framework_pay);
                task.execute(new Void[0]);
            } else {
                UiEnv.getInstance().showToast(this, "当前已是最新版本", new Object[]{""});
            }
        } else if (v.getId() == R.id.btnSelectDevice) {
            Bundle bundle = new Bundle();
            // The picker receives fromAct 30 and the current type, and is opened for request 274
            // so onActivityResult can refresh the label.
            bundle.putInt("fromAct", 30);
            bundle.putInt("type", PayConfig.deviceType);
            UiEnv.getInstance().openPageForResult(29, bundle, 274);
        } else if (v.getId() == R.id.btnAboutSoft) {
            UiEnv.getInstance().openPage(33, null);
        } else if (v.getId() == R.id.btnLoginout) {
            // Logout checks only for a non-empty token. With one, PayUtils shows the logout
            // dialog; without one, a not-logged-in toast appears.
            if (AppEnv.getInstance().user.getToken() != null
                    && AppEnv.getInstance().user.getToken().length() != 0) {
                PayUtils.showLogoutDialog(this);
            } else {
                UiEnv.getInstance().showToast(this, "您还未登录");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_center_com_lanlador_framework_pay);
        // initViews must run first, because updateNewVersionVisibility uses newVersionImage, which
        // is null until initViews sets it.
        initViews();
        updateNewVersionVisibility();
        initHandler();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Down paints the row in the pressed color. Up or cancel restores the normal color, so a
        // scroll that cancels the touch does not leave the row highlighted.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.color.c_e8e8e8);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundResource(R.color.c_ffffff);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and onClick fires.
        return false;
    }
}
