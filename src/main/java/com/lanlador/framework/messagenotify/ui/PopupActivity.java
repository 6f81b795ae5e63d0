/*
 * Activity styled as a dialog that shows one PushMessage taken from its launching intent and
 * closes when the button is pressed. onCreate sets the layout, reads the message, then binds the
 * views.
 */
package com.lanlador.framework.messagenotify.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlador.framework.messagenotify.R;
import com.lanlador.framework.messagenotify.model.PushMessage;

/**
 * 用户点击通知后，以activity模拟Dialog对话框方式把消息列出来
 *
 */
public class PopupActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private TextView pubTimeView;
    private TextView contentView;
    private Button closeButton;

    private PushMessage pushMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, since findViewById looks only in the content view set here.
        setContentView(R.layout.tipdialog_com_lanlador_framework_messagenotify);

        Bundle extras = getIntent().getExtras();
        // When the extra is missing, pushMessage stays null and the text views keep whatever the
        // layout defines.
        if (extras != null && extras.containsKey("MESSAGE_NOTIFY_TYPE")) {
            this.pushMessage = (PushMessage) extras.getSerializable("MESSAGE_NOTIFY_TYPE");
        }
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        pubTimeView = (TextView) findViewById(R.id.tvPubTime);
        contentView = (TextView) findViewById(R.id.tvMsg);
        closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);

        // Guard for launches without the extra; the close button is still wired above so the popup
        // can be dismissed.
        if (pushMessage != null) {
            titleView.setText(pushMessage.getTitle());
            pubTimeView.setText(pushMessage.getPubTime());
            contentView.setText(pushMessage.getContent());
        }

    }

    @Override
    public void onClick(View v) {
        finish();
    }


}
