/*
 * Builds the home screen: it inflates the layout, wires the entry tiles to click and touch
 * handlers, and starts background tasks that load notices, balances and the account summary.
 * onCreate runs initViews before initBottomBar, initReceiver and loadHeadAdvData, so every view
 * those later steps use already exists, and onResume then refreshes the login-dependent parts each
 * time the screen comes back. onClick sends each tile to a page through BottomBarHolder.openPage,
 * choosing the page by whether the user's token is empty, by the member id and by the numeric user
 * state 1 to 4. The balance text keeps its real value in the view's tag, so it can be masked with
 * asterisks and restored, and the shown or hidden choice is saved through PayPreferences.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseactivity.BottomFragmentActivity;

import com.lanlador.framework.pay.adapter.AdvertTextAdapter;
import com.lanlador.framework.pay.adapter.HomeHeadAdvAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 首页
 */
public class HomeActivity extends BottomFragmentActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Public and static, and reset to 0 on every onCreate; nothing in this class increments it.
     */
    public static int activityCount = 0;
    static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Always prints two decimals and at least one integer digit, so 0 becomes "0.00" and 1234.5
     * becomes "1234.50".
     */
    static final DecimalFormat amountFormat = new DecimalFormat("#0.00");
    private TextView setupButton;
    private TextView qrCodeButton;
    private LinearLayout bankCardManagerLayout;
    private LinearLayout merchantIdentifyLayout;
    private LinearLayout bankCardIdentifyLayout;
    private LinearLayout creditCardRepayLayout;
    private LinearLayout transferRepayLayout;
    private LinearLayout creditApplyLayout;
    private LinearLayout phoneRechargeLayout;
    private LinearLayout getCardExtraLayout;

    private ImageView instantGetIcon;
    private ImageView normalGetIcon;
    private TextView normalGetText;
    private TextView instantTimeLabel;

    private PayDatabase balanceStore;
    /**
     * Its isAccountDayTotal flag is read as "balance shown": true shows the amount and false masks
     * it.
     */
    PayPreferences balanceVisibility;
    private ImageView balanceVisibleIcon;
    TextView todayAmountText;
    TextView instantTimeText;

    private TextView merchantIdentifyStateText;
    private ImageView identifyImage;
    LinearLayout mainLayout;
    AlertDialog.Builder dialogBuilder;
    Dialog infoDialog;
    /**
     * These four pixel sizes are computed in initViews from 68, 8, 20 and 39 dp through
     * PayUtils.dpToPx.
     */
    private int iconSize;
    private int smallSpacing;
    private int mediumSpacing;
    private int largeSpacing;

    PayApi appSession;
    AdvertTextAdapter listAdapter;
    TextView advMsgText;
    TextView advPubTimeText;
    private LinearLayout.LayoutParams iconLayoutParams;
    private LinearLayout.LayoutParams dotLayoutParams;

    //////					头部广告					///////////////////////
    ViewPager headGallery;
    LinearLayout dotLayout;
    /**
     * Holds one ImageView per remote picture, for BitmapLoadThread to fill; it stays null when the
     * default banner is used instead.
     */
    ImageView[] headAdvImages;
    /**
     * The inflated page views handed to HomeHeadAdvAdapter; its size also sets how many position
     * dots addDots creates.
     */
    ArrayList headViews;
    private HomeHeadAdvAdapter headAdvAdapter;
    private int currentPage = 0;
    /**
     * The fallback pages shown when the advert info has no pictures.
     */
    private int[] defaultBanners = {R.drawable.banner1};
    boolean autoScroll = true;
    int headIndex = 0;
    int headCount = 0;

    /**
     * Clears the layout and adds one dot per page only when count is above 1, so a single banner
     * shows no indicator. The first dot gets home_dot1 and the rest keep the layout's default
     * image. Each dot is tagged "ivPos" plus its index, so count 3 gives ivPos0, ivPos1 and
     * ivPos2. An exception is printed and swallowed, which can leave the layout only partly
     * filled.
     */
    private void addDots(int count, LinearLayout layout) {
        try {
            layout.removeAllViews();
            // 添加位置指示器
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View v = layoutInflater.inflate(R.layout.home_head_adv_dot_com_lanlador_framework_pay, null);
                    ImageView img = (ImageView) v.findViewById(R.id.ivPos);
                    img.setTag("ivPos" + i);
                    if (i == 0) {
                        img.setImageResource(R.drawable.home_dot1);
                    }
                    layout.addView(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // A phone value of 0 counts as no phone, so page 4 opens instead of page 35 with type 1.
        if (v.getId() == R.id.btn_main_yecx) {
            if (AppEnv.getInstance().user.getPhone() == 0) {
                BottomBarHolder.getInstance().openPage(4, null);
            } else {
                Bundle args = new Bundle();
                args.putInt("type", 1);
                BottomBarHolder.getInstance().openPage(35, args);
            }

        } else if (v.getId() == R.id.lv_xykhk) {
            BottomBarHolder.getInstance().openPage(45, null);
        } else if (v.getId() == R.id.lv_zzhk) {
            BottomBarHolder.getInstance().openPage(46, null);
        } else if (v.getId() == R.id.iv_jishiGet || v.getId() == R.id.tv_jishi_time || v.getId() == R.id.tv_jishi_be) {

            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
                new MerchantStatusTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_REAL_IDENTITY).execute();
            } else {
                BottomBarHolder.getInstance().openPage(1, null);
            }
        } else if (v.getId() == R.id.iv_putong_get || v.getId() == R.id.tv_putong_get || R.id.tv_putong_get_be == v.getId()) {

            // The checks run in order: an empty token first, then a member id of 0, and only then
            // the user state.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                BottomBarHolder.getInstance().openPage(1, null);
            } else if (AppEnv.getInstance().user.getMemberId() == 0L) {
                BottomBarHolder.getInstance().openPage(50, null);
            } else {
                // State 3 opens page 14 with a failure message and SORF false. State 4 opens page
                // 11 when there is no card number and page 50 otherwise. State 2 opens page 14
                // with a review message, state 1 opens page 13, and any other state does nothing.
                if (AppEnv.getInstance().user.getState() == 3) {
                    Bundle args = new Bundle();
                    args.putString("suceessdetail", "商户认证失败");
                    args.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, args);

                } else if (AppEnv.getInstance().user.getState() == 4) {

                    // A null card and a null or empty card number are all treated as no bound
                    // card.
                    if (AppEnv.getInstance().user == null || AppEnv.getInstance().user.getCard() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber() == null || AppEnv.getInstance().user.getCard().getCardNumber().equals("")) {
                        Bundle args = new Bundle();
                        BottomBarHolder.getInstance().openPage(11, args);
                    } else {
                        BottomBarHolder.getInstance().openPage(50, null);
                    }
                } else if (AppEnv.getInstance().user.getState() == 2) {//审核中
                    Bundle args = new Bundle();
                    args.putString("suceessdetail", "资料审核中");
                    args.putString("detail", "服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                    args.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, args);
                } else if (AppEnv.getInstance().user.getState() == 1) {//未认证
                    BottomBarHolder.getInstance().openPage(13, null);
                }
            }

        } else if (v.getId() == R.id.lv_merchantIdentify) {

            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
                // This tile runs CertifyStatusTask rather than MerchantStatusTask, with the same
                // strings and identity type.
                new CertifyStatusTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_REAL_IDENTITY).execute();
            } else {
                BottomBarHolder.getInstance().openPage(1, null);
            }
        } else if (v.getId() == R.id.lv_bankCardIdentify) {
            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
                Bundle args = new Bundle();
                args.putBoolean("go_identity", false);
                args.putString("title", "付款银行卡认证");
                BottomBarHolder.getInstance().openPage(80, args);
            } else {
                BottomBarHolder.getInstance().openPage(1, null);
            }
        } else if (v.getId() == R.id.lv_bankCardManager) {
            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
                // Uses the same task as the instant tile but with TYPE_MERCHANT, so the result
                // leads to a different flow.
                new MerchantStatusTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_MERCHANT).execute();
            } else {
                BottomBarHolder.getInstance().openPage(1, null);
            }
        } else if (v.getId() == R.id.lv_xuksq) {
            // This tile opens page 68 with a title and url and has no token check.
            Bundle args = new Bundle();
            args.putString("title", "信用卡申请");
            args.putString("url", "http://www.cardservice.example:15404/clientweb/card.html");
            BottomBarHolder.getInstance().openPage(68, args);
        } else if (v.getId() == R.id.lv_getcardExtra) {
            // Routes the same way as the btn_main_yecx branch.
            if (AppEnv.getInstance().user.getPhone() == 0) {
                BottomBarHolder.getInstance().openPage(4, null);
            } else {
                Bundle args = new Bundle();
                args.putInt("type", 1);
                BottomBarHolder.getInstance().openPage(35, args);
            }
        } else if (v.getId() == R.id.lv_phoneRecharge) {
            BottomBarHolder.getInstance().openPage(51, null);
        } else if (v.getId() == R.id.iv_account_visble) {
            // Reads the stored flag, applies its inverse to the view, then saves the inverse, so
            // the next launch starts in the same state.
            boolean b = balanceVisibility.isAccountDayTotal();
            setBalanceVisible(!b);
            balanceVisibility.setAccountDayTotal(!b);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because initViews looks up its views with
        // findViewById.
        setContentView(R.layout.home);

        currentPage = 0;
        activityCount = 0;
        balanceStore = new PayDatabase(this);
        balanceVisibility = new PayPreferences(this);
        // Two NoticeLoadTasks start, one for each type AppEnv supplies: the head adverts and the
        // text list.
        NoticeLoadTask noticeLoadTask = new NoticeLoadTask(this, AppEnv.getInstance().typeHeadAdv);
        noticeLoadTask.execute();
        NoticeLoadTask noticeLoadTask2 = new NoticeLoadTask(this, AppEnv.getInstance().typeTextList);
        noticeLoadTask2.execute();

        // initViews has to come first: refreshUserState, which runs later in onResume, uses
        // todayAmountText, balanceVisibleIcon and merchantIdentifyStateText, which initViews
        // assigns.
        initViews();
        initBottomBar(BottomBarHolder.controller);
        initReceiver();
        loadHeadAdvData();
        new ReminderDialogTask(this).execute();

        // With a goAct extra the matching page opens at once. A missing fromAct reads as 0, so
        // extras with only goAct=13 open page 13 with fromAct 0 and goAct 13.
        Bundle bundle = this.getIntent().getExtras();
        //带参数启动时跳转到 goAct 指定的页面
        if (bundle != null && bundle.containsKey("goAct")) {
            int fromAct = bundle.getInt("fromAct");
            int goAct = bundle.getInt("goAct");
            Bundle args = new Bundle();
            args.putInt("fromAct", fromAct);
            args.putInt("goAct", goAct);
            BottomBarHolder.getInstance().openPage(goAct, args);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout made on another page shows when this screen
        // returns.
        refreshUserState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("HomeActivity", "onStart");
    }

    private void loadHeadAdvData() {
        setupHeadAdv(BottomBarHolder.headAdvertInfo);
    }

    private void initReceiver() {
        // Assigns the inherited handler field, since this class declares none.
        handler = new DotIndicatorHandler(this);
    }

    /**
     * When logged out, both the text and the tag become "---", the eye icon is hidden, and the
     * balance is forced visible so the placeholder is never masked. When logged in, the three
     * loading tasks start again and the identify label is updated from the cached user state.
     */
    private void refreshUserState() {
        if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            todayAmountText.setText("---");
            todayAmountText.setTag("---");
            balanceVisibleIcon.setVisibility(View.GONE);
            setBalanceVisible(true);
            identifyImage.setImageResource(R.drawable.index_rztg_pass);
            merchantIdentifyStateText.setText("登录后进行认证");
            merchantIdentifyStateText.setTextColor(getResources().getColor(R.color.textcolor_black_grey));
            merchantIdentifyStateText.setVisibility(View.VISIBLE);

        } else {
            merchantIdentifyStateText.setVisibility(View.VISIBLE);
            balanceVisibleIcon.setVisibility(View.VISIBLE);

            new AccountSummaryTask(this).execute();
            new TodayBalanceTask(this).execute();
            new TextLoadTask(this).execute();

            updateIdentifyState();
        }
    }

    /**
     * Maps user state to a label. State 3 is red with icon_shrz, while states 4, 1 and 2 are green
     * with the pass icon. Any other state leaves the previous text and image in place.
     */
    final void updateIdentifyState() {
        if (AppEnv.getInstance().user.getState() == 3) {//认证失败
            merchantIdentifyStateText.setText("认证失败");
            merchantIdentifyStateText.setTextColor(Color.parseColor("#F15A4A"));
            identifyImage.setImageResource(R.drawable.icon_shrz);
        } else if (AppEnv.getInstance().user.getState() == 4) {//已认证
            merchantIdentifyStateText.setText("已认证");
            merchantIdentifyStateText.setTextColor(Color.parseColor("#25B790"));
            identifyImage.setImageResource(R.drawable.index_rztg_pass);
        } else if (AppEnv.getInstance().user.getState() == 1) {//未认证
            merchantIdentifyStateText.setText("未认证");
            merchantIdentifyStateText.setTextColor(Color.parseColor("#25B790"));
            identifyImage.setImageResource(R.drawable.index_rztg_pass);
        } else if (AppEnv.getInstance().user.getState() == 2) {//认证中
            merchantIdentifyStateText.setText("认证中");
            merchantIdentifyStateText.setTextColor(Color.parseColor("#25B790"));
            identifyImage.setImageResource(R.drawable.index_rztg_pass);
        }
    }

    /**
     * Falls back to defaultBanners when advertInfo is null or its piclist is null or empty.
     * Otherwise it inflates one page per picture and lets BitmapLoadThread fill the images on its
     * own thread. It then sets the adapter, the dots, the auto-scroll thread and the page and
     * touch listeners.
     */
    private void setupHeadAdv(AdvertInfo advertInfo) {
        dotLayout = (LinearLayout) findViewById(R.id.llPos);
        headGallery = (ViewPager) findViewById(R.id.head_gallery);
        LayoutInflater inflater = LayoutInflater.from(this);
        headViews = new ArrayList<View>();

        if (advertInfo == null || advertInfo.getPiclist() == null || advertInfo.getPiclist().size() <= 0) {
            for (int i = 0; i < defaultBanners.length; i++) {
                View v = inflater.inflate(R.layout.home_head_adv_com_lanlador_framework_pay, null);
                ImageView mImageView = (ImageView) v.findViewById(R.id.img_head);
                mImageView.setImageResource(defaultBanners[i]);
                headViews.add(v);
            }
        } else {
            headAdvImages = new ImageView[advertInfo.getPiclist().size()];
            for (int i = 0; i < advertInfo.getPiclist().size(); i++) {
                View v = inflater.inflate(R.layout.home_head_adv_com_lanlador_framework_pay, null);
                headAdvImages[i] = (ImageView) v.findViewById(R.id.img_head);
                headViews.add(v);
            }
            // Passes the pictures in list order, so headAdvImages[i] matches picture i.
            BitmapLoadThread adImageLoad = new BitmapLoadThread(this, headAdvImages, advertInfo.getPiclist().toArray());
            adImageLoad.start();
        }

        headAdvAdapter = new HomeHeadAdvAdapter(headViews);
        headGallery.setAdapter(headAdvAdapter);

        addDots(headViews.size(), dotLayout);
        // A Thread can be started only once, so calling setupHeadAdv a second time on the same
        // instance throws IllegalThreadStateException.
        autoScrollThread.start();
        headGallery.setOnPageChangeListener(new HomePageChangeListener(this));
        headGallery.setOnTouchListener(new AutoScrollTouchListener(this));
    }

    /**
     * Shades the tile while it is pressed and clears the shade on release or cancel. It returns
     * false so the click listener still gets the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.color.c_e8e8e8);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.color.c_ffffff);
        }
        return false;
    }

    public void initViews() {
        // The dialog builder is only configured here; nothing in this class shows it.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.inworking_com_lanlador_framework_pay);
        dialogBuilder.setIcon(R.drawable.working);
        dialogBuilder.setCancelable(true);

        TextView text = (TextView) findViewById(R.id.tv_title);
        text.setText(R.string.app_name);
        text.setVisibility(View.INVISIBLE);

        int width = PayUtils.getScreenDimension(this, 0);
        int itemWidth = width / 4;
        iconSize = (int) PayUtils.dpToPx(this, 68);
        smallSpacing = (int) PayUtils.dpToPx(this, 8);
        mediumSpacing = (int) PayUtils.dpToPx(this, 20);
        largeSpacing = (int) PayUtils.dpToPx(this, 39);
        iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        dotLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);

        listAdapter = new AdvertTextAdapter(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_adv, null);

        advMsgText = (TextView) dialogView.findViewById(R.id.tvMsg);
        advPubTimeText = (TextView) dialogView.findViewById(R.id.tvPubTime);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new DismissClickListener(this));

        View btnClose = dialogView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new MessageClickListener(this));

        // The info dialog reuses the dialog_adv view and the two text views found in it above; the
        // close icon and the close button have separate listeners.
        infoDialog = new Dialog(this, R.style.ShareDialog_com_lanlador_framework_pay);
        infoDialog.setContentView(dialogView);
        infoDialog.setCancelable(true);

        qrCodeButton = (TextView) findViewById(R.id.btnEwm);
        qrCodeButton.setOnClickListener(new QrCodeClickListener(this));
        setupButton = (TextView) findViewById(R.id.btnSetup);
        setupButton.setOnClickListener(new ServiceClickListener(this));

        instantGetIcon = (ImageView) findViewById(R.id.iv_jishiGet);
        instantGetIcon.setOnClickListener(this);
        instantTimeText = (TextView) findViewById(R.id.tv_jishi_time);
        instantTimeText.setOnClickListener(this);

        normalGetIcon = (ImageView) findViewById(R.id.iv_putong_get);
        normalGetIcon.setOnClickListener(this);
        normalGetText = (TextView) findViewById(R.id.tv_putong_get);
        normalGetText.setOnClickListener(this);

        merchantIdentifyLayout = (LinearLayout) findViewById(R.id.lv_merchantIdentify);
        merchantIdentifyLayout.setOnClickListener(this);
        merchantIdentifyLayout.setOnTouchListener(this);

        bankCardIdentifyLayout = (LinearLayout) findViewById(R.id.lv_bankCardIdentify);
        bankCardIdentifyLayout.setOnClickListener(this);
        bankCardIdentifyLayout.setOnTouchListener(this);
        bankCardManagerLayout = (LinearLayout) findViewById(R.id.lv_bankCardManager);
        bankCardManagerLayout.setOnClickListener(this);
        bankCardManagerLayout.setOnTouchListener(this);
        creditCardRepayLayout = (LinearLayout) findViewById(R.id.lv_xykhk);
        creditCardRepayLayout.setOnClickListener(this);
        creditCardRepayLayout.setOnTouchListener(this);
        transferRepayLayout = (LinearLayout) findViewById(R.id.lv_zzhk);
        transferRepayLayout.setOnClickListener(this);
        transferRepayLayout.setOnTouchListener(this);
        creditApplyLayout = (LinearLayout) findViewById(R.id.lv_xuksq);
        creditApplyLayout.setOnClickListener(this);
        creditApplyLayout.setOnTouchListener(this);
        getCardExtraLayout = (LinearLayout) findViewById(R.id.lv_getcardExtra);
        getCardExtraLayout.setOnClickListener(this);
        getCardExtraLayout.setOnTouchListener(this);
        phoneRechargeLayout = (LinearLayout) findViewById(R.id.lv_phoneRecharge);
        phoneRechargeLayout.setOnClickListener(this);
        phoneRechargeLayout.setOnTouchListener(this);

        // This refers to the same view as instantTimeText, since both use tv_jishi_time.
        instantTimeLabel = (TextView) findViewById(R.id.tv_jishi_time);

        todayAmountText = (TextView) findViewById(R.id.btnOrder_today);
        // Starts with "---" when there is no token and with "￥0.00" otherwise. The tag copies that
        // text so setBalanceVisible can restore it.
        if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            todayAmountText.setText("---");
        } else {
            todayAmountText.setText("￥" + amountFormat.format(Double.parseDouble("0")));
        }
        todayAmountText.setTag(todayAmountText.getText());

        identifyImage = (ImageView) findViewById(R.id.iv_Identify_img);

        balanceVisibleIcon = (ImageView) findViewById(R.id.iv_account_visble);
        balanceVisibleIcon.setOnClickListener(this);
        TextView instantBalanceView = (TextView) findViewById(R.id.tv_jishi_be);
        instantBalanceView.setOnClickListener(this);
        TextView normalBalanceView = (TextView) findViewById(R.id.tv_putong_get_be);
        normalBalanceView.setOnClickListener(this);
        // Runs after the tag is set, so masking at startup saves the real text first.
        setBalanceVisible(balanceVisibility.isAccountDayTotal());

        merchantIdentifyStateText = (TextView) findViewById(R.id.merchantIdentifyState);

        //加载主页的数据
        loadHomeData();
    }

    /**
     * Masking saves the current text to the tag before showing "******", and unmasking restores
     * the tag. Calls need to alternate, because masking twice in a row would save the asterisks as
     * the tag.
     */
    private void setBalanceVisible(boolean isVisible) {
        if (isVisible) {
            todayAmountText.setText((String) todayAmountText.getTag());
            balanceVisibleIcon.setImageResource(R.drawable.icon_eyes_open);
        } else {
            todayAmountText.setTag(todayAmountText.getText());
            todayAmountText.setText("******");
            balanceVisibleIcon.setImageResource(R.drawable.icon_eyes_close);
        }
    }

    /**
     * TextLoadTask always runs, while the balance and summary tasks need a token. With a token at
     * launch, each task runs twice, here and again from onResume through refreshUserState.
     */
    private void loadHomeData() {
        new TextLoadTask(this).execute();
        if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
            new TodayBalanceTask(this).execute();
            new AccountSummaryTask(this).execute();
        }
    }

    private View.OnClickListener advClickListener = new DialogShowListener(this);

    private View.OnClickListener cardClickListener = new RealNameClickListener(this);

    /**
     * Created with this activity, before onCreate, and started only in setupHeadAdv.
     */
    private Thread autoScrollThread = new Thread(new HomeAutoScrollRunnable(this));

}
