/*
 * Numeric keypad that builds an amount string one key at a time and reports each step to
 * listeners. Only the two-argument constructor inflates the keypad layout and registers itself on
 * the digit, decimal point, delete and withdraw keys; the other constructors give an empty layout.
 * onClick is the single entry point: it edits amountText, allows at most two decimal places and
 * strips a leading zero. getAmount returns the current text.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class AmountInputLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Counts the first press that is neither delete nor point; once it is 1, onSelected is not
     * fired again.
     */
    private int inputCount = 0;
    /**
     * When false, onClick ignores every key, including delete and withdraw.
     */
    private boolean enabled = true;
    private StringBuilder amountText = new StringBuilder("");
    private OnAmountChangeListener changeListener = null;
    private OnWithdrawListener withdrawListener = null;
    private OnDeleteListener deleteListener = null;

    public AmountInputLayout(Context context) {
        super(context);
    }

    public AmountInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_amount_input, this);

        Button btn1 = (Button) view.findViewById(R.id.num1);
        Button btn2 = (Button) view.findViewById(R.id.num2);
        Button btn3 = (Button) view.findViewById(R.id.num3);
        Button btn4 = (Button) view.findViewById(R.id.num4);
        Button btn5 = (Button) view.findViewById(R.id.num5);
        Button btn6 = (Button) view.findViewById(R.id.num6);
        Button btn7 = (Button) view.findViewById(R.id.num7);
        Button btn8 = (Button) view.findViewById(R.id.num8);
        Button btn9 = (Button) view.findViewById(R.id.num9);
        Button pointBtn = (Button) view.findViewById(R.id.decimalPoint);
        Button btn0 = (Button) view.findViewById(R.id.zero);
        ImageButton delBtn = (ImageButton) view.findViewById(R.id.delNum);
        RelativeLayout withDrawLayout = (RelativeLayout) view.findViewById(R.id.withDraw);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        pointBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        withDrawLayout.setOnClickListener(this);
    }

    public AmountInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returns the raw text, which may still end with a point, e.g. "12.".
     */
    public String getAmount() {
        return amountText.toString();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        changeListener = listener;
    }

    public void setOnWithdrawListener(OnWithdrawListener listener) {
        this.withdrawListener = listener;
    }

    public void setInputEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(View view) {
        if (!enabled) {
            return;
        }

        // The first digit or withdraw press fires onSelected with the text as it stood before that
        // key, then bumps inputCount so this happens only once.
        if (inputCount == 0 && view.getId() != R.id.delNum && view.getId() != R.id.decimalPoint) {
            if (changeListener != null) {
                changeListener.onSelected(amountText.toString());
            }

            inputCount++;
        }

        // Delete removes the last character, if any, and reports "del" with -1. It then falls
        // through the checks below, where no digit branch matches, so only the leading-zero step
        // can still act.
        if (view.getId() == R.id.delNum) {    //删除键
            if (amountText.length() > 0) {
                amountText.deleteCharAt(amountText.length() - 1);
            }

            if (changeListener != null) {
                changeListener.onItemSelected(view, "del", -1);
            }

            if (null != deleteListener) {
                char input = amountText.charAt(amountText.length() - 1);

                deleteListener.onCharInput(input);
            }
        }

        // Withdraw only notifies withdrawListener and leaves the text unchanged.
        if (view.getId() == R.id.withDraw) {    //取款键
            if (withdrawListener != null) {
                withdrawListener.onForgetClick();
            }
        }

        // Blocks further digits and points once exactly two digits follow the point. For "12.34",
        // length 5 puts the point at index 2 = 5 - 3, so a new digit is ignored. Because length
        // must exceed 3, "0.5" still accepts a second decimal and becomes "0.55", which then
        // blocks.
        if (amountText.length() > 3 && amountText.indexOf(".") > 0 && amountText.indexOf(".") == amountText.length() - 3) {
            return;
        }

        if (view.getId() == R.id.num1) {    //1
            amountText.append(1);

            if (changeListener != null)
                changeListener.onItemSelected(view, "1", 1);
        } else if (view.getId() == R.id.num2) {    //2
            amountText.append(2);

            if (changeListener != null)
                changeListener.onItemSelected(view, "2", 2);
        } else if (view.getId() == R.id.num3) {    //3
            amountText.append(3);

            if (changeListener != null)
                changeListener.onItemSelected(view, "3", 3);
        } else if (view.getId() == R.id.num4) {    //4
            amountText.append(4);

            if (changeListener != null)
                changeListener.onItemSelected(view, "4", 4);
        } else if (view.getId() == R.id.num5) {    //5
            amountText.append(5);

            if (changeListener != null)
                changeListener.onItemSelected(view, "5", 5);
        } else if (view.getId() == R.id.num6) {    //6
            amountText.append(6);

            if (changeListener != null)
                changeListener.onItemSelected(view, "6", 6);
        } else if (view.getId() == R.id.num7) {    //7
            amountText.append(7);

            if (changeListener != null)
                changeListener.onItemSelected(view, "7", 7);
        } else if (view.getId() == R.id.num8) {  //8
            amountText.append(8);

            if (changeListener != null)
                changeListener.onItemSelected(view, "8", 8);
        } else if (view.getId() == R.id.num9) {
            amountText.append(9);

            if (changeListener != null)
                changeListener.onItemSelected(view, "9", 9);
        } else if (view.getId() == R.id.zero) {    //0
            amountText.append(0);

            if (changeListener != null)
                changeListener.onItemSelected(view, "0", 0);
        } else if (view.getId() == R.id.decimalPoint) {    //小数点
            // A point is added only if none exists. On empty text it becomes "0.", so the amount
            // never starts with a point. Code 10 reports the point key.
            if (amountText.indexOf(".") < 0) {
                if (amountText.length() == 0) {
                    amountText.append("0.");
                } else {
                    amountText.append(".");
                }

                if (changeListener != null) {
                    changeListener.onItemSelected(view, ".", 10);
                }
            }
        }

        // Leading-zero strip: when the text has two or more characters, starts with '0' and its
        // second character is not '.', the zero is dropped and reported with code 11. For example,
        // "0" then "7" gives "07", which becomes "7".
        if (amountText.length() < 2 || amountText.indexOf("0") != 0 || amountText.charAt(1) == '.') {
            return;
        }

        amountText.deleteCharAt(0);
        if (changeListener != null) {
            changeListener.onItemSelected(view, ".", 11);
        }
    }

}
