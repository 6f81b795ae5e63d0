/*
 * Shows the slip for a card sale, using the "pric", "trade_no" and "cardinfo" extras, and wires
 * the back, finish and print buttons to listener objects that are given this activity. onCreate
 * must bind the views in initViews before fillData writes to them. fillData shows the trade
 * number, masked card number, current time, price and the user's POS id and phone. It then either
 * builds a print bill or shows the signature image, depending on the device type in PayConfig.
 * Several fields are package-visible so other classes in this package can reach the screen's data.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.util.Date;

public class SaleSlipActivity extends ExActivity {

    private TextView titleView;
    private ImageView signImageView;

    private String price;
    /**
     * Deserialized from the "cardinfo" extra. fillData reads its masked PAN and memo, so it must
     * be set before fillData runs.
     */
    CardData cardInfo;
    private TextView orderNoView;
    private TextView cardNoView;
    private TextView timeView;
    private TextView priceView;
    private TextView posIdView;
    private TextView phoneView;
    private TextView subjectView;
    private TextView goButton;
    LinearLayout signLayout;
    private TextView finishButton;
    Context context;
    /**
     * Used three ways: shown as the order number, copied into the print bill, and used as the name
     * the signature bitmap is loaded under.
     */
    String tradeNo;
    PayApi payApi;
    /**
     * Shown and dismissed by SaleSlipUploadTask; each screen has its own, dismissed at the latest
     * when the screen is destroyed.
     */
    ProgressDialog progressDialog = null;
    Bitmap signBitmap;
    /**
     * Built only on the print path in fillData. On other device types it stays null.
     */
    PrintBill printRequest;
    /**
     * Created in onCreate before fillData, which reads the merchant alias from it.
     */
    private PayPreferences paramsHelper;

    private void initViews(){
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new SaleSlipCloseListener(this));
        this.titleView = ((TextView) this.findViewById(R.id.tv_title));
        this.titleView.setText(this.getResources().getString(R.string.qgd_com_lanlador_framework_pay));
        this.orderNoView = ((TextView) this.findViewById(R.id.tv_orderno));
        this.cardNoView = ((TextView) this.findViewById(R.id.tv_card_no));
        this.timeView = ((TextView) this.findViewById(R.id.tv_time));
        this.priceView = ((TextView) this.findViewById(R.id.tv_price));
        this.signImageView = ((ImageView) this.findViewById(R.id.img_sign));
        this.finishButton = ((TextView) this.findViewById(R.id.btnfinish));
        this.signLayout = ((LinearLayout) this.findViewById(R.id.lin_signPic));
        this.posIdView = ((TextView) this.findViewById(R.id.tv_posId));
        this.phoneView = ((TextView) this.findViewById(R.id.tv_phone));
        this.subjectView = ((TextView) this.findViewById(R.id.tv_subject));
        this.finishButton.setOnClickListener(new SaleSlipBackListener(this));

        this.goButton = ((TextView) this.findViewById(R.id.btnGo));
        this.goButton.setOnClickListener(new SaleSlipPrintListener(this));
    }

    private void fillData(){
        this.orderNoView.setText(this.tradeNo);
        this.cardNoView.setText(PayUtils.maskCardNumber(this.cardInfo.getMaskedPAN()));
        // The time shown is when the slip screen is filled, not a time taken from the extras.
        this.timeView.setText(DateUtils.format(new Date()));
        this.priceView.setText(String.valueOf(this.price) + "元");
        this.posIdView.setText(AppEnv.getInstance().user.getPosId());
        this.phoneView.setText(String.valueOf(AppEnv.getInstance().user.getPhone()));
        this.subjectView.setText(this.cardInfo.getMemo());

        // devices of the 3x series get a print bill, the others show the signature image
        if (PayConfig.deviceType / 10 == 3) {

            printRequest = new PrintBill();
            printRequest.setProductName(this.getString(R.string.app_name));
            // Merchant status 4 prints the merchant name. Any other status prints the saved alias,
            // or falls back to the merchant name when the alias is the empty string.
            if (AppEnv.getInstance().user.getMerchantStatus() == 4) {
                printRequest.setMemberName(AppEnv.getInstance().user.getMerchantName());
            } else {
                if ("".equals(paramsHelper.getMerchantAlias())) {
                    printRequest.setMemberName(AppEnv.getInstance().user.getMerchantName());
                } else {
                    printRequest.setMemberName(paramsHelper.getMerchantAlias());
                }
            }
            // These fields are read back from the views just filled, so the bill carries the same
            // masked card number, formatted time and price-with-unit text as the screen.
            printRequest.setMemberNo(this.phoneView.getText().toString());
            printRequest.setTermNo(this.posIdView.getText().toString());
            printRequest.setCardNo(this.cardNoView.getText().toString());
            printRequest.setDate(this.timeView.getText().toString());
            printRequest.setTradeNo(this.tradeNo);
            printRequest.setAmount(this.priceView.getText().toString());
            printRequest.setReason("");
        } else {
            // Looks up the signature bitmap under the trade number in AppEnv's image directory.
            this.signImageView.setImageBitmap(PayUtils.loadBitmapFromDisk(this,
                this.tradeNo, AppEnv.getInstance().imageDir, true));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sale_slip_com_lanlador_framework_pay);

        // Both are set before initViews and fillData, because fillData reads paramsHelper.
        paramsHelper = new PayPreferences(this);
        this.context = this;

        initViews();

        // Each extra is copied only when its key is present. An absent key leaves the field at its
        // default of null.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle.containsKey("pric")) {
            this.price = bundle.getString("pric");
        }
        if (bundle.containsKey("trade_no")) {
            this.tradeNo = bundle.getString("trade_no");
        }

        if (bundle.containsKey("cardinfo")) {
            this.cardInfo = (CardData) bundle.getSerializable("cardinfo");
        }

        fillData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base class tears the screen down, so it is not left
        // attached to a destroyed window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
