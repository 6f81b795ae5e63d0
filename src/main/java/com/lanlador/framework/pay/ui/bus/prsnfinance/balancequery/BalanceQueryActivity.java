/*
 * Collects a card and a six-digit PIN and starts a BalanceQueryTask that fetches the card's
 * balance. onCreate takes an optional card from the intent extras, initViews wires the views and
 * the shuffled PIN keyboard, and initHandler creates the message handler. The tvGet button asks
 * another page for a card, and onActivityResult stores the card that comes back. keyboardShown is
 * shared with BalanceTouchListener, BalanceHandler and onKeyDown: the touch listener sets it, and
 * each hide path clears it.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.AnimationFactory;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.util.SlideAnimationListener;
import com.lanlador.framework.widget.MyKeyboardView;

import java.lang.reflect.Method;

public class BalanceQueryActivity extends ExActivity implements
        View.OnClickListener {

    /**
     * These fields are package-private so the handler, touch listener and task in this package can
     * use them directly.
     */
    MyKeyboardView keyboardView;
    boolean keyboardShown = false;
    /**
     * Null until the intent extras or a card-reading result supply it. Both submit paths refuse to
     * query while it is null.
     */
    CardData cardInfo;
    EditText passwordEdit;
    Context context;
    ShuffleKeyboardHelper keyboardHelper;
    SlideAnimationListener keyboardAnimator;
    private ImageView backButton;
    private LinearLayout nextLayout;
    private TextView cardNumberView;
    private TextView titleView;
    /**
     * Left null here and filled on first use by BalanceQueryTask.
     */
    PayApi service;
    /**
     * 进度条。
     */
    ProgressDialog progressDialog;

    /**
     * Must run after setContentView and after cardInfo is read from the extras, because it shows
     * the masked number of any card already present.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.yuechax_com_lanlador_framework_pay));
        // 密码键盘
        passwordEdit = (EditText) findViewById(R.id.edPassword);
        keyboardView = (MyKeyboardView) findViewById(R.id.keyboard_view);
        keyboardHelper = new ShuffleKeyboardHelper(this, passwordEdit,
                keyboardView);
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);
        cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);
        getButton = (TextView) findViewById(R.id.tvGet);
        getButton.setOnClickListener(this);
        // The masked number and the darker text style are applied only for a non-empty PAN.
        // Otherwise the layout's default text stays.
        if (cardInfo != null && cardInfo.getMaskedPAN().length() > 0) {
            cardNumberView.setText(PayUtils.maskCardNumber(cardInfo
                    .getMaskedPAN().toString()));
            cardNumberView.setTextAppearance(context, R.style.TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay);
        }
        // Built after keyboardView is found, since the listener wraps that view for the slide
        // animations.
        keyboardAnimator = new SlideAnimationListener(keyboardView, true);
        disableSoftInput();
        passwordEdit.setOnTouchListener(new BalanceTouchListener(this));
    }

    /**
     * Sets the window's soft input mode, then calls setShowSoftInputOnFocus(false) on the password
     * field through reflection, so focusing the field does not raise the system keyboard. When the
     * call fails, the error is only printed.
     */
    private void disableSoftInput() {
        getWindow().setSoftInputMode(3);
        try {
            Method methodSetSoftInputType = this.passwordEdit.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            methodSetSoftInputType.setAccessible(true);
            methodSetSoftInputType.invoke(this.passwordEdit, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        // Creates the handler that applies the next-button checks when message 256 arrives.
        handler = new BalanceHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the tvGet request (0x112) with result 0x111 carries a card. The password
        // is cleared so a PIN typed for the previous card is not sent with the new one.
        if (requestCode == 0x112 && resultCode == 0x111) {
            cardInfo = (CardData) data.getSerializableExtra("cardinfo");
            if (cardInfo != null) {
                cardInfo.getMaskedPAN();
            }
            cardNumberView.setText(cardInfo.getMaskedPAN().toString());
            cardNumberView.setTextAppearance(context, R.style.TextAppear_Theme_Size14_se_333333_com_lanlador_framework_pay);
            passwordEdit.setText("");
        }
    }

    private TextView getButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_next) {
            // Same checks as BalanceHandler: a card is required, then a PIN whose trimmed form is
            // not empty and whose raw length is exactly six.
            if (cardInfo == null) {
                UiEnv.getInstance().showToast(this,
                        "请刷卡取号",
                        new Object[] { "" });

            } else if (passwordEdit.getText().toString().trim().equals("")
                    || (passwordEdit.getText().toString()
                    .length() != 6)) {
                UiEnv.getInstance().showToast(this, "请正确输入密码", new Object[] { "" });

            } else {
                // Slides the keyboard away before the query starts and resets the flag, so the
                // next touch on the field can show it again.
                if (keyboardShown) {
                    keyboardView
                            .startAnimation(AnimationFactory
                                    .createSlideDownSetAnimation(context,
                                            keyboardAnimator));
                    keyboardShown = false;
                }
                new BalanceQueryTask(this)
                        .execute(passwordEdit.getText().toString().trim());
            }

        } else if (v.getId() == R.id.tvGet) {
            // Opens page 35 with type 1 under request 0x112, which onActivityResult matches when
            // the card comes back.
            Bundle params = new Bundle();
            params.putInt("type", 1);
            UiEnv.getInstance().openPageForResult(35, params, 0x112);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_query_com_lanlador_framework_pay);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // The card extra is optional. Without it the user must fetch one through the tvGet button.
        if (bundle.containsKey("cardinfo")) {
            cardInfo = (CardData) bundle.getSerializable("cardinfo");
        }
        initViews();
        initHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isAnotherKey = false;
        // Back while the PIN keyboard is up only hides the keyboard and consumes the event.
        // Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardShown) {
            keyboardView
                    .startAnimation(AnimationFactory.createSlideDownSetAnimation(
                            context, keyboardAnimator));
            keyboardShown = false;
            keyboardHelper.hide();
            isAnotherKey = true;
        } else {
            isAnotherKey = super.onKeyDown(keyCode, event);
        }
        return isAnotherKey;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog the task may still be showing, so it does not outlive the
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
