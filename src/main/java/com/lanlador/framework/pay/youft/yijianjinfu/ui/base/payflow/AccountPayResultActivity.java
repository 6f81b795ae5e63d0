/*
 * Shows the outcome of a payment or card step from values passed in the intent. onCreate copies
 * the extras into fields, then refreshView fills the title, detail and status views from them.
 * setupPrint adds a print option when the result is a success and a print bill was passed. With a
 * device type from 30 to 39, it also opens a Bluetooth POS, which onDestroy closes. The submit
 * button leaves the pay flow on failure. On success it finishes, first opening page 80 when error
 * code 101 comes with the bank-card message.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class AccountPayResultActivity extends ExActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 联系客服
     */
    private TextView telView;

    private TextView successView;
    private TextView detailView;
    private LinearLayout submitLayout;

    private ImageView statusIcon;
    private TextView moneyText;
    private TextView orderNumView;
    private LinearLayout payInfoLayout;
    private LinearLayout callLayout;
    private String errorMessage;
    /**
     * Filled from "_code" and "_message". Code 101 with a message containing the bank-card text
     * changes both the detail text and the submit action.
     */
    private int errorCode;

    private LinearLayout taxLayout;
    private TextView moneyView;
    private TextView chargeView;
    private TextView submitView;

    private String resultText;
    private String successDetail;
    /**
     * From the "type" extra. Only 1 and 2 change the detail and amount layouts. Any other value,
     * including the default 0, only sets the title and success text.
     */
    private int resultType;

    /**
     * Defaults to true, so an intent without "SORF" shows the success layout.
     */
    private boolean success = true;
    private String detailText = "";

    private AlertDialog printDialog;
    com.lanlador.framework.pay.devapi.print.PrintBill printBill;
    com.lanlador.framework.pay.devapi.DeviceApi printer;
    private String tradeNo;
    private String price;
    private Bundle extras;
    private LinearLayout printLayout;
    private void setupPrint() {
        // The print row, its dialog and the printer are set up only for a success that carries a
        // PrintBill. Otherwise lin_print never gets a click listener.
        if (success
                && printBill != null) {
            printLayout = (LinearLayout) findViewById(R.id.lin_print);
            printLayout.setVisibility(View.VISIBLE);
            printLayout.setOnClickListener(this);

            AlertDialog.Builder builder = new AlertDialog.Builder(AccountPayResultActivity.this);
            builder.setMessage("确定打印回单？");
            builder.setPositiveButton("确定", new PrintClickListener(this))
                    .setNegativeButton("取消", null);
            // The dialog is built once and reused each time the print row is tapped. The positive
            // button hands printing to PrintClickListener.
            printDialog = builder.create();
            // Integer division keeps the tens digit, e.g. 35 / 10 == 3. So types 30 to 39 open a
            // Bluetooth POS with a result handler, while other types only get the dialog.
            if (PayConfig.deviceType / 10 == 3) {
                printer = new BluetoothPosService(
                        AccountPayResultActivity.this, 3, new AccountPayResultHandler(
                        this,AccountPayResultActivity.this), null);
                printer.openDevice();
            }
        }
    }
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        // The back button starts hidden. Under hideBackButton it becomes INVISIBLE instead, which
        // is still not shown but keeps its space in the layout.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

        submitLayout = (LinearLayout) findViewById(R.id.lin_submit);
        submitLayout.setOnClickListener(this);
        telView = (TextView) findViewById(R.id.tv_tel);

        telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        telView.setOnClickListener(this);
        successView = (TextView) findViewById(R.id.tv_successpay);
        detailView = (TextView) findViewById(R.id.tv_detail);

        taxLayout = (LinearLayout) findViewById(R.id.lin_tixian);
        moneyView = (TextView) findViewById(R.id.textView1);
        chargeView = (TextView) findViewById(R.id.textView3);
        submitView = (TextView) findViewById(R.id.tvSubmit);
        statusIcon = (ImageView) findViewById(R.id.ivIcon);
        payInfoLayout = (LinearLayout) findViewById(R.id.payInfo);
        callLayout = (LinearLayout) findViewById(R.id.toCall);
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderNumView = (TextView) findViewById(R.id.tv_orderNum);

        if (PayConfig.hideBackButton) {
            backButton.setVisibility(View.INVISIBLE);
        }

    }


    private void refreshView() {
        titleView.setText(resultText);
        successView.setText(successDetail);
        // Type 1 sets a fixed detail text and the submit label, and hides the amount panel.
        if (resultType == 1) {
            detailView.setText("该卡将作为个人收款,提现,个人还款的银行账户");
            taxLayout.setVisibility(View.GONE);
            submitView.setText("确定");

        } else if (resultType == 2) {
            detailView.setVisibility(View.GONE);
            taxLayout.setVisibility(View.VISIBLE);
            if (extras.containsKey("money")) {
                moneyView.setText("￥"
                        + extras.getString("money"));
            }
            if (extras.containsKey("charger")) {
                chargeView.setText("￥"
                        + extras.getString("charger"));
            }
        }

        // Both branches set detailView to detailText, replacing the type-1 text written above.
        // Without a "detail" extra that text is the empty string.
        if(success){
            statusIcon.setImageResource(R.drawable.image_smileface);
            payInfoLayout.setVisibility(View.VISIBLE);
            moneyText.setText(price);
            orderNumView.setText(tradeNo);
            callLayout.setVisibility(View.GONE);
            detailView.setText(detailText);


            // indexOf != -1 matches the text anywhere in the message. The same test in onClick
            // keeps the button label and its action in step.
            if (errorCode == 101 && errorMessage != null && errorMessage.indexOf("银行卡未认证") != -1) {

                detailView.setText("您的扣款银行卡未认证，请去认证您的扣款银行卡，否则将影响到账时间");
                submitView.setText("去卡认证");
            }

        }else {
            statusIcon.setImageResource(R.drawable.image_cryface);
            payInfoLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            detailView.setText(detailText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_submit) {
            // On failure the whole pay flow is left through UiEnv. On success only this screen
            // finishes, after any card page is opened.
            if (!success) {
                UiEnv.getInstance().exitPayFlow();
            } else {
                if (errorCode == 101 && errorMessage != null && errorMessage.indexOf("银行卡未认证") != -1) {
                    Bundle bd = new Bundle();
                    bd.putBoolean("go_identity",true);
                    UiEnv.getInstance().openPage(80,bd);
                }
                finish();
            }
        } else if (v.getId() == R.id.tv_tel) {
            String value = getResources().getString(
                    R.string.demand_tel1);
            // Dashes are stripped before dialing, e.g. "12-34" becomes "1234".
            value = value.replaceAll("-", "");
            // ACTION_DIAL only fills the dialer with the number, so no call starts without the
            // user.
            Intent it = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + value));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }else if (v.getId() == R.id.lin_print) {
            // This branch runs only after setupPrint registered the listener, and that is also
            // where printDialog was created.
            printDialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_pay_result_com_lanlador_framework_pay);
        Intent it = getIntent();
        resultText = it.getStringExtra("result");
        initViews();
         // The intent must carry extras, because containsKey is called on this bundle without a
         // null check.
         extras = it.getExtras();
        if (extras.containsKey("type")) {
            resultType = extras.getInt("type");
        }
        if (extras.containsKey("suceessdetail")) {
            successDetail = extras.getString("suceessdetail");
        }

        if (extras.containsKey("SORF")) {
            success = extras.getBoolean("SORF");
        }
        if (extras.containsKey("_code")) {
            errorCode = extras.getInt("_code");
        }
        if (extras.containsKey("_message")) {
            errorMessage = extras.getString("_message");
        }

        if (extras.containsKey("detail")) {
            detailText = extras.getString("detail");
        }
        if (extras.containsKey("FLAG_PRINT_BILL")) {
            // The bill arrives as a Serializable extra. Its presence is what lets setupPrint show
            // the print option.
            printBill = (com.lanlador.framework.pay.devapi.print.PrintBill) extras
                    .getSerializable("FLAG_PRINT_BILL");
        }
        if (extras.containsKey("trade_no")) {
            tradeNo = extras.getString("trade_no");
        }
        if (extras.containsKey("price")) {
            price = extras.getString("price");
        }



        // Both calls read the fields set above, so they must come after the extras are copied.
        // refreshView runs first and setupPrint second.
        refreshView();
        setupPrint();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // With hideBackButton the back key acts like the submit button. Otherwise consumed
                // stays true and the key does nothing.
                if (PayConfig.hideBackButton) {
                    submitLayout.performClick();
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        // Releases the Bluetooth POS that setupPrint opened for printing.
        if (printer != null) {
            printer.closeDevice();
        }
        super.onDestroy();
    }
}
