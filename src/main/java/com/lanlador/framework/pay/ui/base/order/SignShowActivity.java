/*
 * Shows the stored signature slip image for the trade number passed in the intent. onCreate builds
 * the views. It then starts a SignImageTask with the trade_no extra, or shows a toast and closes
 * when that extra is absent.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 电子签购单显示
 * 
 */
public class SignShowActivity extends ExActivity
{
    private ImageView backButton;

    /** 显示的签购单图像 */
    ImageView signImage;

    /**
     * Built when the activity object is created, so AppEnv must already hold clientWebUrl at that
     * point.
     */
    final String imageBaseUrl = AppEnv.getInstance().clientWebUrl + "client_signimg/";

    private void initView()
    {
        // 设置界面title文字   
        ((TextView) findViewById(R.id.tv_title)).setText("历史签购单");

        signImage = (ImageView) findViewById(R.id.img_sign);

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new SignBackListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_show_com_lanlador_framework_pay);

        // Runs before the task starts so that signImage exists when the bitmap arrives.
        initView();

        Bundle params = this.getIntent().getExtras();

        // 主业务号
        if (params.containsKey("trade_no"))
        {
            String tradeNo = params.getString("trade_no");

            SignImageTask task = new SignImageTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);

            task.execute(new String[] { tradeNo });
        }
        else
        {
            UiEnv.getInstance().showToast(this, "无效的订单号");

            finish();
        }

    }

}
