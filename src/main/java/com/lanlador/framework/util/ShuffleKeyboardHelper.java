/*
 * Drives a numeric keyboard view for a password EditText. The constructor loads the key layout,
 * shuffles the digit keys and installs itself as the key listener, and each key press then edits
 * the EditText at its cursor. The digit order is drawn again from SecureRandom on construction and
 * on every reset, and the done key hides the keyboard and signals the activity's handler.
 */
package com.lanlador.framework.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.lanlador.framework.R;
import com.lanlador.framework.ui.BaseActivity;
import com.lanlador.framework.widget.MyKeyboardView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 乱序数字密码键盘: 每次重置时数字键重新随机排列, 按键输入到密码框
 */
public class ShuffleKeyboardHelper implements KeyboardView.OnKeyboardActionListener {

    private Activity activity;
    private EditText editText;
    private MyKeyboardView keyboardView;
    private Keyboard keyboard;
    private SecureRandom random = new SecureRandom();

    public ShuffleKeyboardHelper(Activity activity, EditText editText, MyKeyboardView keyboardView) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        keyboard = new Keyboard(activity, R.xml.symbols_com_lanlador_framework);
        // Shuffled before setKeyboard, so the first drawing already shows the shuffled labels.
        shuffle();
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /** 数字键随机排列 */
    private void shuffle() {
        List<Integer> digits = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        // Each digit 0 to 9 is used once; for example, an order starting 3, 7 puts 3 on the first
        // digit key the layout lists and 7 on the second.
        Collections.shuffle(digits, random);
        int n = 0;
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only keys coded '0' to '9' are relabelled, in layout order, while delete and done
            // keep their codes.
            if (key.codes[0] >= '0' && key.codes[0] <= '9') {
                int d = digits.get(n++);
                // Code and label change together, so the code a press reports matches the digit
                // drawn on the key.
                key.codes = new int[] { '0' + d };
                key.label = String.valueOf(d);
            }
        }
    }

    public void show() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
    }

    /** 清空输入并重新打乱键位 */
    public void reset() {
        editText.setText("");
        shuffle();
        // The labels changed in place on the same Keyboard, so every key must be redrawn.
        keyboardView.invalidateAllKeys();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        // With no selection (-1), input goes at the end.
        if (start < 0) {
            start = text.length();
        }
        // KEYCODE_CANCEL serves as the done key.
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hide();
            // 完成: 界面的handler取走输入的密码 (消息256)
            if (activity instanceof BaseActivity && ((BaseActivity) activity).handler != null) {
                ((BaseActivity) activity).handler.sendEmptyMessage(256);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Deletes the character before the cursor; at position 0 nothing happens.
            if (text.length() > 0 && start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode >= '0' && primaryCode <= '9') {
            // primaryCode is the shuffled key's code, so the inserted digit is the one on its
            // label.
            text.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
