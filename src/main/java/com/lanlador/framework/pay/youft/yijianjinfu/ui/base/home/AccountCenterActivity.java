/*
 * Runs the account screen: it fills the header from the shared user held by AppEnv, routes each
 * menu row's click to a numbered page through BottomBarHolder, and handles avatar changes. The
 * route depends on whether a login token exists, on the user's verification state and on whether a
 * card is bound. On each resume the header switches between logged-out placeholders and the user's
 * data, and background tasks are started. An avatar change goes from the action sheet to the
 * camera or gallery, then through onActivityResult into a square crop saved to a fixed file, then
 * decoding, size checks and an upload task; cropOutputUri, photoBitmap and photoBytes carry that
 * state between steps.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseactivity.BottomFragmentActivity;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.ActionSheetDialog;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.SheetItemColor;
import com.lanlador.framework.util.AppUtil;
import com.lanlador.framework.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 账户中心
 */
public class AccountCenterActivity extends BottomFragmentActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * 头像选取请求码
     */
    final static int CAMERA_WITH_DATA = 1001;
    /**
     * onActivityResult sends both the camera and the gallery results on to the crop screen, whose
     * result returns under CAMERA_CROP_DATA. Only CAMERA_CROP_DATA is private, because this class
     * both issues and consumes it.
     */
    final static int PHOTO_PICKED_WITH_DATA = 1002;
    private final static int CAMERA_CROP_DATA = 1003;

    /**
     * Menu rows: the five registered in the middle of initViews also get the pressed highlight,
     * while the recharge, withdraw and logout rows get click handling only.
     */
    private LinearLayout rechargeLayout, withdrawLayout, realIdenLayout, cardMngLayout, cardIdentityLayout,
            orderQueryLayout, passwordManagerLayout, loginOutLayout;
    private TextView  loginText, noLoginTitleText;
    private LinearLayout loginLayout;
    PayApi payManager;
    CircleImageView avatarImage;
    TextView orderMonText, accountBalanceText;
    private TextView identityStateText, nameText, phoneText;
    private ImageView authStateImage;

    /**
     * Avatar state kept across onActivityResult calls: photoBitmap holds the decoded crop, and
     * photoBytes holds its latest JPEG encoding, which is checked against the 512000-byte limit.
     */
    Bitmap photoBitmap;
    byte[] photoBytes;
    /**
     * Location the crop screen is told to write to, set just before each crop launch; while it is
     * null, the crop result branch does nothing.
     */
    private Uri cropOutputUri;

    /**
     * Static instances shared by every object of this class; SimpleDateFormat and DecimalFormat
     * are not thread-safe, so use them from one thread only.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Always prints two decimals and at least one integer digit, for example 5 as 5.00 and 0.5 as
     * 0.50.
     */
    static final DecimalFormat moneyFormat = new DecimalFormat("#0.00");


    /**
     * @Description: 初始化视图
     */
    private void initViews() {
        // Must run after setContentView, because every lookup reads the inflated account_center
        // layout, and each cast fails if a view has another type.
        realIdenLayout = (LinearLayout) findViewById(R.id.btnRealIden);
        cardMngLayout = (LinearLayout) findViewById(R.id.btnCardMng);
        cardIdentityLayout = (LinearLayout) findViewById(R.id.btnCardIdentity);
        orderQueryLayout = (LinearLayout) findViewById(R.id.btnOrderQuery);
        passwordManagerLayout = (LinearLayout) findViewById(R.id.btnPasswordManager);
        loginOutLayout = (LinearLayout) findViewById(R.id.btnLoginout);
        loginText = (TextView) findViewById(R.id.tv_login_text);
        loginLayout = (LinearLayout) findViewById(R.id.linear_login);
        noLoginTitleText = (TextView) findViewById(R.id.title_noLogin);
        avatarImage = (CircleImageView) findViewById(R.id.iv_mine_myicon);
        avatarImage.setOnClickListener(this);

        orderMonText = (TextView) findViewById(R.id.btnOrder_mon);
        accountBalanceText = (TextView) findViewById(R.id.btnAccount_balance);
        identityStateText = (TextView) findViewById(R.id.iden_state);
        authStateImage = (ImageView) findViewById(R.id.img_authState);
        nameText = (TextView) findViewById(R.id.tv_Name);
        phoneText = (TextView) findViewById(R.id.tv_Phone);
        // An empty name shows 未认证 instead; onResume repeats this so the header stays current after
        // returning from other pages.
        nameText.setText("".equals(AppEnv.getInstance().user.getName()) ? "未认证" : AppEnv.getInstance().user.getName());
        // Appending an empty string turns the phone value into text before setText.
        phoneText.setText(AppEnv.getInstance().user.getPhone() + "");
        realIdenLayout.setOnClickListener(this);
        cardMngLayout.setOnClickListener(this);
        cardIdentityLayout.setOnClickListener(this);
        passwordManagerLayout.setOnClickListener(this);
        orderQueryLayout.setOnClickListener(this);
        loginOutLayout.setOnClickListener(this);

        // Only these five rows get the pressed-background effect from onTouch.
        realIdenLayout.setOnTouchListener(this);
        cardMngLayout.setOnTouchListener(this);
        cardIdentityLayout.setOnTouchListener(this);
        passwordManagerLayout.setOnTouchListener(this);
        orderQueryLayout.setOnTouchListener(this);

        rechargeLayout = (LinearLayout) findViewById(R.id.btnRecharge);
        rechargeLayout.setOnClickListener(this);
        withdrawLayout = (LinearLayout) findViewById(R.id.btnWithDraw_);
        withdrawLayout.setOnClickListener(this);
    }

    final void refreshAuthState() {
        // Maps the user's state to badge icon, label and color: 1 gives 未认证, 2 gives 认证中, 4 gives
        // 已认证 in green with the icon_real_auth image, and any other value, 3 included, gives 认证失败
        // in red. Every state except 4 uses icon_real_auth0.
        if (AppEnv.getInstance().user.getState() == 1) {
            authStateImage.setImageResource(R.drawable.icon_real_auth0);
            identityStateText.setText("未认证");
            identityStateText.setTextColor(Color.parseColor("#F15A4A"));
        } else if (AppEnv.getInstance().user.getState() == 2) {
            authStateImage.setImageResource(R.drawable.icon_real_auth0);
            identityStateText.setText("认证中");
            identityStateText.setTextColor(Color.parseColor("#F15A4A"));
        } else if (AppEnv.getInstance().user.getState() == 4) {
            authStateImage.setImageResource(R.drawable.icon_real_auth);
            identityStateText.setText("已认证");
            identityStateText.setTextColor(Color.parseColor("#25B790"));
        } else {
            authStateImage.setImageResource(R.drawable.icon_real_auth0);
            identityStateText.setText("认证失败");
            identityStateText.setTextColor(Color.parseColor("#F15A4A"));
        }
    }

    private void loadData() {
        // Hands the static controller kept by BottomBarHolder to the inherited bottom bar setup;
        // onCreate calls this after initViews.
        initBottomBar(BottomBarHolder.controller);
    }

    /**
     * 进行头像压缩
     */
    public Bitmap compressBitmap(Bitmap bitmap, long maxSize) {
        // If compression throws an IOException, the input bitmap is returned unchanged.
        Bitmap temp = bitmap;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            // The first pass encodes at quality 100. Each later pass resets the buffer and retries
            // at a quality 10 lower (90, 80, 70 and so on) until the encoded size is at most
            // maxSize bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            while (out.toByteArray().length > maxSize) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                quality -= 10;
            }
            byte[] byteArray = out.toByteArray();
            // The result is a new bitmap decoded from the final bytes, not the input, so callers
            // must use the return value.
            temp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result, handled only on RESULT_OK: the photo is read from the fixed file
        // _temp1.jpg in AppEnv's image directory and passed to the system crop action.
        if (requestCode == CAMERA_WITH_DATA && resultCode == Activity.RESULT_OK) {
            String mCurrentPhotoPath = null;
            // Any exception while preparing or launching the crop is swallowed, which leaves the
            // avatar unchanged.
            try {
                mCurrentPhotoPath = AppEnv.getInstance().imageDir + File.separator + "_temp1.jpg";
                Uri mPhotoUri = Uri.fromFile(new File(mCurrentPhotoPath));
                if (mCurrentPhotoPath != null) {
                    // The image directory is created if absent, since the crop output file is
                    // written there.
                    File file = new File(AppEnv.getInstance().imageDir);
                    if (!file.isDirectory())
                        file.mkdirs();
                    // Crop output always goes to _temp5.jpg, the same path the crop result branch
                    // decodes below.
                    cropOutputUri = Uri.fromFile(new File(AppEnv.getInstance().imageDir + File.separator + "_temp5.jpg"));
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(mPhotoUri, "image/*");
                    intent.putExtra("crop", "true");
                    // Crop settings: a square 1:1 frame scaled to 132 by 132 pixels, JPEG output
                    // to cropOutputUri, and return-data false so the result arrives as that file
                    // rather than as a bitmap in the intent.
                    intent.putExtra("aspectX", 1);// x:y=1:1
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 132);// 图片输出大小
                    intent.putExtra("outputY", 132);
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                    // The crop screen's result comes back to this method under CAMERA_CROP_DATA.
                    startActivityForResult(intent, CAMERA_CROP_DATA);

                }
            } catch (Exception e) {

            }

        } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
            // Gallery result: the picked image's Uri comes from the returned intent, so a null
            // intent or a null Uri stops here without cropping. The crop request that follows
            // matches the camera branch.
            if (data == null)
                return;
            Uri mPhotoUri = data.getData();
            if (mPhotoUri != null) {
                File file = new File(AppEnv.getInstance().imageDir);
                if (!file.isDirectory())
                    file.mkdirs();
                cropOutputUri = Uri.fromFile(new File(AppEnv.getInstance().imageDir + File.separator + "_temp5.jpg"));
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(mPhotoUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);// x:y=1:1
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 132);// 图片输出大小
                intent.putExtra("outputY", 132);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                startActivityForResult(intent, CAMERA_CROP_DATA);
            }
        } else if (requestCode == CAMERA_CROP_DATA) {
            // Crop result: handling goes on only when a crop output was requested and external
            // storage is mounted.
            if (cropOutputUri != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Two-pass decode: the first call reads only the image bounds into options.
                    // calculateInSampleSize receives those bounds and a 600 * 600 = 360000
                    // argument, and its result becomes the sample size for the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(AppEnv.getInstance().imageDir + File.separator + "_temp5.jpg", options);
                    options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 600 * 600);
                    options.inJustDecodeBounds = false;
                    photoBitmap = BitmapFactory.decodeFile(AppEnv.getInstance().imageDir + File.separator + "_temp5.jpg", options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (photoBitmap != null) {
                    ByteArrayOutputStream out = null;
                    try {
                        out = new ByteArrayOutputStream(1024);
                        // Size check, worked through: the cropped bitmap is first encoded as JPEG
                        // at quality 90. If that gives, say, 600000 bytes, which is above 512000,
                        // compressBitmap replaces photoBitmap. Either way the bitmap is then
                        // re-encoded at quality 100 into photoBytes, and the upload task starts
                        // only if that result is 512000 bytes or less; otherwise a toast shows
                        // 设置图片失败.
                        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        photoBytes = null;
                        photoBytes = out.toByteArray();
                        if (photoBytes.length > 512000) {
                            photoBitmap = compressBitmap(photoBitmap, 512000L);
                        }
                        // The reset clears the buffer, so photoBytes holds only the quality-100
                        // encoding.
                        out.reset();
                        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        photoBytes = out.toByteArray();
                        if (photoBytes.length <= 512000) {
                            new AvatarUploadTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay)
                                    .execute();
                        } else {
                            BottomBarHolder.getInstance().showToast(this, "设置图片失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally even when encoding or setting up the
                        // upload throws; exceptions here are printed, not shown to the user.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        /**
         * @Description: 返回
         */
        if (v.getId() == R.id.img_back) {
            finish();
        }
        /**
         * @Description:实名认证
         */
        else if (v.getId() == R.id.btnRealIden) {
            // Each action that needs a session first treats a null or empty token as logged out
            // and opens page 1 with fromAct 10; the order query row opens page 1 with no bundle
            // instead.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                // With a token, the verification state picks the target: 3, 4 and 2 open page 14
                // with a result message (with SORF false for 3 and 2), 1 opens page 13, and any
                // other state does nothing.
                if (AppEnv.getInstance().user.getState() == 3) {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "商户认证失败");
                    b.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, b);
                } else if (AppEnv.getInstance().user.getState() == 4) {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "商户认证成功");
                    BottomBarHolder.getInstance().openPage(14, b);
                } else if (AppEnv.getInstance().user.getState() == 2) {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "资料审核中");
                    b.putString("detail", "服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                    b.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, b);
                } else if (AppEnv.getInstance().user.getState() == 1) {
                    BottomBarHolder.getInstance().openPage(13, null);
                }
            }
        }
        /**
         * @Description:进入银行卡管理
         */
        else if (v.getId() == R.id.btnCardMng) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                // An empty name blocks card management with a toast. A bound card with a non-empty
                // number opens page 15 titled 收款银行卡管理; otherwise page 11 opens.
                if (AppEnv.getInstance().user.getName().equals("")) {
                    BottomBarHolder.getInstance().showToast(this, "请先通过商户认证");
                } else {
                    if (AppEnv.getInstance().user.getCard() != null && AppEnv.getInstance().user.getCard().getCardNumber() != null && AppEnv.getInstance().user.getCard().getCardNumber().length() > 0) {
                        Bundle b = new Bundle();
                        b.putString("title", "收款银行卡管理");
                        BottomBarHolder.getInstance().openPage(15, b);
                    } else {
                        BottomBarHolder.getInstance().openPage(11, null);
                    }
                }
            }
        }
        /**
         * @Description:进入银行卡身份认证
         */
        else if (v.getId() == R.id.btnCardIdentity) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                // Page 80 opens with go_identity false and a title; no verification state is
                // checked on this path.
                Bundle b = new Bundle();
                b.putBoolean("go_identity", false);
                b.putString("title", "付款银行卡认证");
                BottomBarHolder.getInstance().openPage(80, b);
            }
        }
        /**
         * @Description:密码管理
         */
        else if (v.getId() == R.id.btnPasswordManager) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                BottomBarHolder.getInstance().openPage(251, null);
            }
        }
        /**
         * @Description:交易查询
         */
        else if (v.getId() == R.id.btnOrderQuery) {
            // Without a token, page 1 opens with a null bundle; with one, page 17 opens carrying
            // goAct 18 and the title 交易查询.
            Bundle b = null;
            int act = 1;
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                act = 1;
            } else {
                act = 17;
                b = new Bundle();
                b.putInt("goAct", 18);
                b.putString("title", "交易查询");
            }
            BottomBarHolder.getInstance().openPage(act, b);
        }
        /**
         * @Description:退出登录
         */
        else if (v.getId() == R.id.btnLoginout) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                PayUtils.showLogoutDialog(this);
            }
        } else if (v.getId() == R.id.iv_mine_myicon) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                // The action sheet offers camera or gallery and closes on cancel or an outside
                // touch; each item's callback is given this activity.
                ActionSheetDialog asd = new ActionSheetDialog(this).buildView();
                asd.setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addItem("拍照", SheetItemColor.Black, new CameraCaptureCallback(this))
                        .addItem("从相册中选择", SheetItemColor.Black, new PickImageListener(this))
                        .show();

            }
        }
        /**
         * @Description:提现
         */
        else if (v.getId() == R.id.btnWithDraw_) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else {
                // Withdraw follows the same state routing as verification except at state 4, where
                // a missing card or empty card number opens page 11 and a bound card opens page
                // 23.
                if (AppEnv.getInstance().user.getState() == 3) {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "商户认证失败");
                    b.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, b);
                } else if (AppEnv.getInstance().user.getState() == 4) {
                    if (AppEnv.getInstance().user.getCard() == null || AppEnv.getInstance().user.getCard().getCardNumber() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber().length() == 0) {
                        BottomBarHolder.getInstance().openPage(11, null);
                    } else {
                        BottomBarHolder.getInstance().openPage(23, null);
                    }
                } else if (AppEnv.getInstance().user.getState() == 2) {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "资料审核中");
                    b.putString("detail", "服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                    b.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, b);
                } else if (AppEnv.getInstance().user.getState() == 1) {
                    BottomBarHolder.getInstance().openPage(13, null);
                }
            }
        }// 充值
        else if (v.getId() == R.id.btnRecharge) {
            // Recharge needs only a token; no state or card check is made.
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 10);
                BottomBarHolder.getInstance().openPage(1, b);
            } else
                BottomBarHolder.getInstance().openPage(22, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and loadData runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_center);
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so login changes made on other pages show up.
        // Without a token, the header shows the login label, -- for both amounts and the default
        // avatar, and it hides the state label.
        if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
            loginText.setText("登录");
            noLoginTitleText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.home_head_none2);
            orderMonText.setText("--");
            accountBalanceText.setText("--");
            authStateImage.setImageResource(R.drawable.icon_real_auth0);
            identityStateText.setVisibility(View.GONE);
        } else {
            loginText.setText("退出登录");
            noLoginTitleText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            identityStateText.setVisibility(View.VISIBLE);
            // With a token, the badge, name and phone are refreshed from AppEnv's user.
            refreshAuthState();
            nameText.setText("".equals(AppEnv.getInstance().user.getName()) ? "未认证" : AppEnv.getInstance().user.getName());
            phoneText.setText(AppEnv.getInstance().user.getPhone() + "");

            // All four background tasks are started anew on every resume, and each is given this
            // activity.
            new AvatarLoadTask(this).execute();
            new AccountRefreshTask(this).execute();
            new BalanceTask(this).execute();
            new BalanceLoadTask(this, IdentityType.TYPE_REAL_IDENTITY).execute();

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN greys the row, and UP or CANCEL restores white, so a cancelled gesture also
        // clears the highlight.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.color.c_e8e8e8);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.color.c_ffffff);
        }
        // Returning false leaves the event unconsumed, so the row's click listener still fires.
        return false;
    }
}
