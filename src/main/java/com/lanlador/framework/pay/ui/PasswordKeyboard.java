/*
 * Shows a numeric keypad in a full-width dialog docked at the bottom of the screen, with six slots
 * that display the digits entered. build() inflates the layout, binds the views, creates the
 * dialog and the input buffer, so it must run before show, dismiss, isShowing, clear or
 * getPassword. Key presses reach onClick, which routes them to appendDigit or deleteDigit. Once
 * all six slots hold a digit, the slots are joined and handed to the subclass's
 * onPasswordComplete. Subclasses also implement onForgetPassword, and the back button closes the
 * dialog and finishes the activity.
 */
package com.lanlador.framework.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码键盘.
 * 
 */
public abstract class PasswordKeyboard implements View.OnClickListener {
	/**
	 * 删除键
	 */
    private ImageView deleteButton;
    /**
     * Each digit key's own displayed text is the value that onClick passes to appendDigit, so the
     * key labels are also the digits entered.
     */
    private TextView key1Button, key2Button, key3Button, key4Button, key5Button,
            key6Button, key7Button, key8Button, key9Button, key0Button;
    private ImageView backButton;

    private TextView password1View, password2View, password3View,
            password4View, password5View, password6View;
    private TextView forgetWordButton;
    /**
     * Captured in the constructor; build() uses its width to stretch the dialog across the screen.
     */
    private Display display;
    private Dialog dialog;

    /**
     * The same Activity is stored as both context and activity; the activity reference is used
     * only to finish it from the back button.
     */
    @SuppressWarnings("deprecation")
	public PasswordKeyboard(Activity context) {
        this.context = context;

        WindowManager windowManager = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        display = windowManager.getDefaultDisplay();
        activity = context;
    }

    private Context context;
    private Activity activity;
    private StringBuffer inputBuffer;
    /**
     * The six slot views in left-to-right order; appendDigit fills the first empty one and
     * deleteDigit clears the last filled one.
     */
    private List passwordViews;
    private boolean inputLocked = false;

    /**
     * Each call inflates new views and a new dialog and resets the buffer, so any state from an
     * earlier build is replaced; returns this for chaining, as in build().show().
     */
    public PasswordKeyboard build() {
        // 获取对话框布局
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pay_keyboard_layout, null);
        // Minimum width equals the screen width, so the keypad spans the full width of the
        // display.
        contentView.setMinimumWidth(display.getWidth());

        bindViews(contentView);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y both 0 pins the dialog flush to the bottom-left corner.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);

        // clear() and getPassword() both use this buffer, which is why they need build() to have
        // run first.
        inputBuffer = new StringBuffer();

        return this;
    }

    private void bindViews(View contentView) {
        // The order of the add calls below fixes the slot order that the fill and delete loops
        // rely on.
        passwordViews = new ArrayList();

        backButton = (ImageView) contentView.findViewById(R.id.btn_back);
        password1View = (TextView) contentView.findViewById(R.id.password1);
        passwordViews.add(password1View);
        password2View = (TextView) contentView.findViewById(R.id.password2);
        passwordViews.add(password2View);
        password3View = (TextView) contentView.findViewById(R.id.password3);
        passwordViews.add(password3View);
        password4View = (TextView) contentView.findViewById(R.id.password4);
        passwordViews.add(password4View);
        password5View = (TextView) contentView.findViewById(R.id.password5);
        passwordViews.add(password5View);
        password6View = (TextView) contentView.findViewById(R.id.password6);
        passwordViews.add(password6View);

        // 忘记密码
        forgetWordButton = (TextView) contentView.findViewById(R.id.btnForgetWord);

        key1Button = (TextView) contentView.findViewById(R.id.tv_1);
        key2Button = (TextView) contentView.findViewById(R.id.tv_2);
        key3Button = (TextView) contentView.findViewById(R.id.tv_3);
        key4Button = (TextView) contentView.findViewById(R.id.tv_4);
        key5Button = (TextView) contentView.findViewById(R.id.tv_5);
        key6Button = (TextView) contentView.findViewById(R.id.tv_6);
        key7Button = (TextView) contentView.findViewById(R.id.tv_7);
        key8Button = (TextView) contentView.findViewById(R.id.tv_8);
        key9Button = (TextView) contentView.findViewById(R.id.tv_9);
        key0Button = (TextView) contentView.findViewById(R.id.tv_0);
        deleteButton = (ImageView) contentView.findViewById(R.id.tv_del);

        key1Button.setOnClickListener(this);
        key2Button.setOnClickListener(this);
        key3Button.setOnClickListener(this);
        key4Button.setOnClickListener(this);
        key5Button.setOnClickListener(this);
        key6Button.setOnClickListener(this);
        key7Button.setOnClickListener(this);
        key8Button.setOnClickListener(this);
        key9Button.setOnClickListener(this);
        key0Button.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        forgetWordButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 添加数字
     *
     * @param value (数字)
     */
    private void appendDigit(String value) {
        // Only the first empty slot receives the digit; for example, with slots "1","2","" and the
        // rest empty, the digit goes into the third slot. When all six are full, the loop changes
        // nothing.
        for (int i = 0; i < passwordViews.size(); i++) {
            if (((TextView) passwordViews.get(i)).getText().equals("")) {
                ((TextView) passwordViews.get(i)).setText(value);
                break;
            }
        }

        // This runs after every append. The slots are not cleared here, so they stay filled until
        // a caller invokes clear().
        if (isPasswordFull()) {
            inputBuffer.setLength(0);

            inputBuffer.append(password1View.getText()).append(password2View.getText()).append(password3View.getText())
                    .append(password4View.getText()).append(password5View.getText()).append(password6View.getText());

            // 返回密码
            onPasswordComplete(inputBuffer.toString());

            // The buffer is emptied once the callback returns, so getPassword() returns the full
            // entry only while onPasswordComplete is running.
            inputBuffer.setLength(0);
        }
    }

    /**
     * 删除数字
     */
    private void deleteDigit() {
        // Scans from the right and clears the last filled slot. For example, "1","2","3" becomes
        // "1","2","". When every slot is already empty, nothing happens.
        for (int i = passwordViews.size() - 1; i >= 0; i--) {
            if (!((TextView) passwordViews.get(i)).getText().equals("")) {
                ((TextView) passwordViews.get(i)).setText("");
                break;
            }
        }
    }

    /**
     * 检查密码是否输入满
     */
    private boolean isPasswordFull() {
        // True only when all six slots hold text; the first empty slot makes every later check
        // short-circuit to false.
        boolean result = true;
        result = !password1View.getText().toString().equals("");
        result = result && !password2View.getText().toString().equals("");
        result = result && !password3View.getText().toString().equals("");
        result = result && !password4View.getText().toString().equals("");
        result = result && !password5View.getText().toString().equals("");
        result = result && !password6View.getText().toString().equals("");

        return result;
    }


    /**
     * 输入完成
     */
    public abstract void onPasswordComplete(String password);

    /**
     * 忘记密码
     */
    public abstract void onForgetPassword();

    /**
     * 显示弹出框
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭弹出窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 是否正显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 清空内容
     */
    public void clear() {
        password1View.setText("");
        password2View.setText("");
        password3View.setText("");
        password4View.setText("");
        password5View.setText("");
        password6View.setText("");
        inputBuffer.setLength(0);
    }

    /**
     * Returns whatever is in the buffer; outside onPasswordComplete this is normally empty,
     * because appendDigit and clear() both reset it.
     */
    public String getPassword() {
        return inputBuffer.toString();
    }


    @Override
    public void onClick(View view) {
        // Dispatch is by view ID; each digit key's value comes from that key's own text, not from
        // a constant.
        if (view.getId() == R.id.tv_1) {
            appendDigit(key1Button.getText().toString());
        }
        if (view.getId() == R.id.tv_2) {
            appendDigit(key2Button.getText().toString());
        }
        if (view.getId() == R.id.tv_3) {
            appendDigit(key3Button.getText().toString());
        }
        if (view.getId() == R.id.tv_4) {
            appendDigit(key4Button.getText().toString());
        }
        if (view.getId() == R.id.tv_5) {
            appendDigit(key5Button.getText().toString());
        }
        if (view.getId() == R.id.tv_6) {
            appendDigit(key6Button.getText().toString());
        }
        if (view.getId() == R.id.tv_7) {
            appendDigit(key7Button.getText().toString());
        }
        if (view.getId() == R.id.tv_8) {
            appendDigit(key8Button.getText().toString());
        }
        if (view.getId() == R.id.tv_9) {
            appendDigit(key9Button.getText().toString());
        }

        if (view.getId() == R.id.tv_del) {
            deleteDigit();
        }

        if (view.getId() == R.id.tv_0) {
            appendDigit(key0Button.getText().toString());
        }

        if (view.getId() == R.id.btnForgetWord) {
            onForgetPassword();
        }
        // The dialog is dismissed before the host activity is finished, so closing the keypad also
        // leaves the screen.
        if (view.getId() == R.id.btn_back) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
