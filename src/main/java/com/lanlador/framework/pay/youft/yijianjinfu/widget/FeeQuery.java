/*
 * Shows a six-digit PIN entry keypad in a bottom-anchored dialog and hands the finished code to a
 * subclass. build inflates the keypad layout and binds six display slots, ten digit keys, and the
 * delete, forget and back controls, all routed to onClick. Digit presses fill the first empty
 * slot, delete clears the last filled one, and once all six slots hold text their contents are
 * joined and passed to onPasswordComplete. build must run before show and before any key press,
 * since it creates both the dialog and the string buffer. Back and dismiss both close the dialog
 * and finish the host Activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:小键盘
 */
public abstract class FeeQuery  implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private Display display;
    //输入了多少位
    private TextView passwordView1, passwordView2,
            passwordView3, passwordView4, passwordView5, passwordView6;
    /**
     * Holds the six slots in display order; that order decides which slot is filled or cleared
     * next.
     */
    private List<TextView> pwdTextViewList;
    private ImageView backButton,deleteButton;
    private TextView forgetButton;
    //数字键盘
    private TextView numberKey1,numberKey2,numberKey3,numberKey4,numberKey5,numberKey6,numberKey7,numberKey8
            ,numberKey9,numberKey0;


    //拼接字符串
    private StringBuffer tempPsdStr = null;
    //是否填满六位
    private boolean isFullOfPsdVal = false;
    /**
     * The Activity that back and dismiss finish after closing the dialog.
     */
    private Activity mContext;

    /**
     * Called from a digit press the moment the sixth slot is filled, with the six slot texts
     * joined in order.
     */
    public abstract void onPasswordComplete(String psdVal);
    /**
     * Called when the forget control is tapped; the dialog stays open.
     */
    public abstract void onForgetClick();

    public FeeQuery(Activity context) {
        this.context = context;
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public FeeQuery build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.pay_keyboard_layout, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // Views are bound before the dialog is created, so every listener is in place when
        // setContentView runs.
        bindViews(view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // The buffer is only created here, so a digit press before build would fail on it.
        tempPsdStr = new StringBuffer();
        return this;
    }

    /**
     * Each slot is added to the list right after it is looked up, which makes the list order
     * password1 through password6.
     */
    private void bindViews(View view) {
        pwdTextViewList = new ArrayList<>();
        backButton = (ImageView) view.findViewById(R.id.btn_back);

        passwordView1 = (TextView) view.findViewById(R.id.password1);
        pwdTextViewList.add(passwordView1);
        passwordView2 = (TextView) view.findViewById(R.id.password2);
        pwdTextViewList.add(passwordView2);
        passwordView3 = (TextView) view.findViewById(R.id.password3);
        pwdTextViewList.add(passwordView3);
        passwordView4 = (TextView) view.findViewById(R.id.password4);
        pwdTextViewList.add(passwordView4);
        passwordView5 = (TextView) view.findViewById(R.id.password5);
        pwdTextViewList.add(passwordView5);
        passwordView6 = (TextView) view.findViewById(R.id.password6);
        pwdTextViewList.add(passwordView6);
        forgetButton = (TextView) view.findViewById(R.id.btnForgetWord);

        numberKey1 = (TextView) view.findViewById(R.id.tv_1);
        numberKey2 = (TextView) view.findViewById(R.id.tv_2);
        numberKey3 = (TextView) view.findViewById(R.id.tv_3);
        numberKey4 = (TextView) view.findViewById(R.id.tv_4);
        numberKey5 = (TextView) view.findViewById(R.id.tv_5);
        numberKey6 = (TextView) view.findViewById(R.id.tv_6);
        numberKey7 = (TextView) view.findViewById(R.id.tv_7);
        numberKey8 = (TextView) view.findViewById(R.id.tv_8);
        numberKey9 = (TextView) view.findViewById(R.id.tv_9);
        numberKey0 = (TextView) view.findViewById(R.id.tv_0);
        deleteButton = (ImageView) view.findViewById(R.id.tv_del);

        numberKey1.setOnClickListener(this);
        numberKey2.setOnClickListener(this);
        numberKey3.setOnClickListener(this);
        numberKey4.setOnClickListener(this);
        numberKey5.setOnClickListener(this);
        numberKey6.setOnClickListener(this);
        numberKey7.setOnClickListener(this);
        numberKey8.setOnClickListener(this);
        numberKey9.setOnClickListener(this);
        numberKey0.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * For example, with slots "1","2" and four empty ones, pressing 7 writes "7" into the third
     * slot. If all six are already filled, nothing is written but the completion callback still
     * fires again with the same six digits.
     */
    private void appendDigit(String textNumber){
        //直接在pwdTextViewList找空的填充
        for (int i=0;i<pwdTextViewList.size();i++){
            if(pwdTextViewList.get(i).getText().equals("")){
                pwdTextViewList.get(i).setText(textNumber);
                break;
            }
        }

        // Joins the slots in order, for example 1,2,3,4,5,6 gives "123456", then empties the
        // buffer so the joined code is not kept after the callback.
        if(isPasswordFull()){
            //发送通知六位密码输入完成
            tempPsdStr.setLength(0);
            tempPsdStr.append(passwordView1.getText()).append(passwordView2.getText()).append(passwordView3.getText()).append
                    (passwordView4.getText()).append(passwordView5.getText()).append(passwordView6.getText());
            onPasswordComplete(tempPsdStr.toString());
            tempPsdStr.setLength(0);
        }
    }

    /**
     * Scans from the sixth slot backwards and clears only the last filled one; when every slot is
     * empty nothing changes.
     */
    private void deleteDigit(){
        //从后往前清除最后一位已输入的
        for (int i=pwdTextViewList.size()-1;i>=0;i--){
            if(!pwdTextViewList.get(i).getText().equals("")){
                pwdTextViewList.get(i).setText("");
                break;
            }
        }

    }

    public void show() {
        dialog.show();
    }

    /**
     * Unlike a plain dialog dismiss, this also ends the host Activity.
     */
    public void dismiss(){
        dialog.dismiss();
        mContext.finish();
    }
    /**
     * Empties all six slots so the next digit goes into the first one; completion does not do this
     * by itself.
     */
    public void clearPassword() {
        passwordView1.setText("");
        passwordView2.setText("");
        passwordView3.setText("");
        passwordView4.setText("");
        passwordView5.setText("");
        passwordView6.setText("");
    }

    /**
     * Returns true only when none of the six slots has empty text.
     */
    private boolean isPasswordFull(){
        boolean state = true;

        if (passwordView1.getText().toString().equals("")){
            state = false;
        }
        if (passwordView2.getText().toString().equals("")){
            state = false;
        }
        if (passwordView3.getText().toString().equals("")){
            state = false;
        }
        if (passwordView4.getText().toString().equals("")){
            state = false;
        }
        if (passwordView5.getText().toString().equals("")){
            state = false;
        }
        if (passwordView6.getText().toString().equals("")){
            state = false;
        }

        return state;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_1){
            appendDigit(numberKey1.getText().toString());
        }
        if(v.getId()==R.id.tv_2){
            appendDigit(numberKey2.getText().toString());
        }
        if(v.getId()==R.id.tv_3){
            appendDigit(numberKey3.getText().toString());
        }
        if(v.getId()==R.id.tv_4){
            appendDigit(numberKey4.getText().toString());
        }
        if(v.getId()==R.id.tv_5){
            appendDigit(numberKey5.getText().toString());
        }
        if(v.getId()==R.id.tv_6){
            appendDigit(numberKey6.getText().toString());
        }
        if(v.getId()==R.id.tv_7){
            appendDigit(numberKey7.getText().toString());
        }
        if(v.getId()==R.id.tv_8){
            appendDigit(numberKey8.getText().toString());
        }
        if(v.getId()==R.id.tv_9){
            appendDigit(numberKey9.getText().toString());
        }
        if(v.getId()==R.id.tv_del){
            deleteDigit();
        }
        if(v.getId()==R.id.tv_0){
            appendDigit(numberKey0.getText().toString());
        }
        if(v.getId()==R.id.btnForgetWord){
            onForgetClick();
        }
        // Back behaves like dismiss: it closes the dialog and finishes the Activity without
        // calling either callback.
        if(v.getId()==R.id.btn_back){
            dialog.dismiss();
            mContext.finish();
        }
    }
}
