/*
 * Password-change screen with two segments, one for the login password and one for the payment
 * password, each backed by its own ChangePwdFragment swapped into the container. Views come in
 * from outside through bindCodeViews, bindVoiceViews and bindSubmitViews, which store them in this
 * activity's fields and register listeners. The get-code and voice-code clicks check that the
 * phone number has 11 characters before starting their tasks. submitLoginPwd and submitPayPwd
 * check the inputs in a fixed order and start ChangePwdCodeTask with the matching action. The
 * selected segment is tracked in pwdType and decides which submit listener is attached.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExFragmentActivity;
import com.lanlador.framework.pay.widget.OnSegmentSelectListener;
import com.lanlador.framework.pay.widget.SegmentView;

/**
 * 修改密码
 */
public class ChangePwdActivity extends ExFragmentActivity implements
		View.OnClickListener, OnSegmentSelectListener {
	// 控件
	private SegmentView segmentView;
	private ImageView backButton;

    private FragmentManager fragmentManager;
    private ChangePwdFragment loginPwdFragment;
    private ChangePwdFragment payPwdFragment;

	EditText confirmPwdEdit;
	private TextView submitButton;
	TextView getCodeButton;
	EditText codeEdit;
	EditText phoneEdit;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	LinearLayout voiceLayout;
	TextView voiceButton;
	TextView voiceVerifyView;
	/**
	 * Cancelled in onDestroy when set, so the countdown stops with the activity.
	 */
	VerifyCodeCountdown codeTimer;
	/**
	 * Both submit methods show "请先获取验证码" and stop while this is false.
	 */
	boolean codeSent = false;

	/**
	 * Starts as ChangeLogin to match the login fragment that onCreate adds first; updated on each
	 * segment switch.
	 */
	private ChangePwdAction pwdType = ChangePwdAction.ChangeLogin;

    /**
     * Both fragments are created once per activity instance and reused on every segment switch, so
     * each keeps the same session ID tag.
     */
    public ChangePwdActivity(){
        loginPwdFragment = ChangePwdFragment.newInstance("修改登录密码");
        payPwdFragment = ChangePwdFragment.newInstance("修改支付密码");
    }
	// 修改登录密码确认
	final void submitLoginPwd() {
		// 是否发送了验证码
		if (!codeSent) {
            UiEnv.getInstance().showToast(this, "请先获取验证码", new Object[]{""});
			return;
		}
		// 是否输入验证码
		if (TextUtils.isEmpty(codeEdit.getText())) {
            UiEnv.getInstance().showToast(this, "请填写验证码", new Object[]{""});
			return;
		}

		// 判断是否输入完整
		if (TextUtils.isEmpty(oldPwdEdit.getText())
				|| TextUtils.isEmpty(newPwdEdit.getText())
				|| TextUtils.isEmpty(confirmPwdEdit.getText())) {
            UiEnv.getInstance().showToast(this, "请输入完整后再修改");
			return;
		}
		// 判断长度
		if (newPwdEdit.getText().length() < 6) {
            UiEnv.getInstance().showToast(this, "密码长度不符合");
			return;
		}
		// 判断两次密码是否一致
		if (!newPwdEdit.getText().toString()
				.equals(confirmPwdEdit.getText().toString())) {
            UiEnv.getInstance().showToast(this, "两次新密码不一致");
			return;
		}
		// 判断新密码和原密码是否相同
		if (newPwdEdit.getText().toString()
				.equals(oldPwdEdit.getText().toString())) {
            UiEnv.getInstance().showToast(this, "新密码不能和原密码相同");
			return;
		}
		// 调用修改登录密码过程
		new ChangePwdCodeTask(this, ChangePwdAction.ChangeLogin, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay)
				.execute();
	}

	// 修改支付密码确认
	final void submitPayPwd() {
		// Runs the same checks in the same order as submitLoginPwd; the only difference is the
		// ChangePay action passed to the task.
		if (!codeSent) {
            UiEnv.getInstance().showToast(this, "请先获取验证码", new Object[]{""});
			return;
		}
		if (TextUtils.isEmpty(codeEdit.getText())) {
            UiEnv.getInstance().showToast(this, "请填写验证码", new Object[]{""});
			return;
		}
		// 判断是否输入完整
		if (TextUtils.isEmpty(oldPwdEdit.getText())
				|| TextUtils.isEmpty(newPwdEdit.getText())
				|| TextUtils.isEmpty(confirmPwdEdit.getText())) {
            UiEnv.getInstance().showToast(this, "请输入完整后再修改");
			return;
		}
		// 判断长度
		if (newPwdEdit.getText().toString().length() < 6) {
            UiEnv.getInstance().showToast(this, "密码长度不符合");
			return;
		}
		// 判断两次密码是否一致
		if (!newPwdEdit.getText().toString()
				.equals(confirmPwdEdit.getText().toString())) {
            UiEnv.getInstance().showToast(this, "两次新密码不一致");
			return;
		}
		// 判断新密码和原密码是否相同
		if (newPwdEdit.getText().toString()
				.equals(oldPwdEdit.getText().toString())) {
            UiEnv.getInstance().showToast(this, "新密码不能和原密码相同");
			return;
		}
		// 调用修改支付密码过程
		new ChangePwdCodeTask(this, ChangePwdAction.ChangePay, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay)
				.execute();
	}

	// 输入验证码模块
	public void bindCodeViews(EditText phoneEdit, TextView getCodeButton,
			EditText codeEdit, LinearLayout voiceLayout) {
		// 初始化控件
		this.phoneEdit = phoneEdit;
		// Clicks on the get-code button reach onClick, which reads phoneEdit, so this must be
		// called before that button can be tapped.
		this.getCodeButton = getCodeButton;
		this.codeEdit = codeEdit;

		this.voiceLayout = voiceLayout;

		this.getCodeButton.setOnClickListener(this);
	}

	/**
	 * 分段选择监听器.
	 */
	@Override
	public void onSegmentSelected(RadioButton radioButton, int index, String item) {
        // Uses replace with the fragment's getSessionId() as tag; each fragment has its own id.
        FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace swaps out whatever fragment the container holds, and the animation direction
		// mirrors the segment's side. Indexes other than 0 and 1 change nothing, not even pwdType.
		switch (index) {
		case 0:
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            ft.replace(R.id.container, loginPwdFragment, loginPwdFragment.getSessionId());
            ft.commit();
			pwdType = ChangePwdAction.ChangeLogin;
			break;
		case 1:
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            ft.replace(R.id.container, payPwdFragment, payPwdFragment.getSessionId());
            ft.commit();
			pwdType = ChangePwdAction.ChangePay;
			break;
		default:
			break;
		}
	}

	// 语音验证
	public void bindVoiceViews(TextView voiceButton, TextView voiceVerifyView) {
		this.voiceButton = voiceButton;
		this.voiceVerifyView = voiceVerifyView;
		// The voice button also goes through onClick, which reads phoneEdit, so bindCodeViews must
		// already have run.
		this.voiceButton.setOnClickListener(this);

		this.voiceVerifyView.setVisibility(View.VISIBLE);
	}

	public void bindSubmitViews(ChangePwdAction type, EditText oldPwdEdit,
			EditText newPwdEdit, EditText confirmPwdEdit, TextView submitButton) {
		this.oldPwdEdit = oldPwdEdit;
		this.newPwdEdit = newPwdEdit;
		this.confirmPwdEdit = confirmPwdEdit;
		this.submitButton = submitButton;

		// The listener is chosen from pwdType at binding time, not from the type argument, so it
		// follows the segment selected when this call is made.
		switch (pwdType) {
		case ChangeLogin:
			this.submitButton
					.setOnClickListener(new ChangePwdFirstListener(this));
			break;
		case ChangePay:
			this.submitButton
					.setOnClickListener(new ChangePwdSecondListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		}
		// 获取验证码
		if (v.getId() == R.id.tvGet) {
			// Only the length is checked: a 10- or 12-character entry shows a toast and no task
			// starts.
			if (phoneEdit.getText().toString().length() != 11) {
                UiEnv.getInstance().showToast(this, "请输入正确的手机号码");
				return;
			}
			// 服务调用过程
			new ChangePwdTask(this, this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay)
					.execute();
		}
		// 语音验证码请求
		if (v.getId() == R.id.voiceVerify) {
			if (phoneEdit.getText().toString().length() != 11) {
                UiEnv.getInstance().showToast(this, "请输入正确的手机号码");
				return;
			}
			new ChangePwdSubmitTask(
					this,
					ChangePwdAction.VoiceVerify,
					this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay)
					.execute();
		}
	}

	// 创建修改密码界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwds_com_lanlador_framework_pay);

		// 初始化控件
		segmentView = (SegmentView) findViewById(R.id.segmentView);
		backButton = (ImageView) findViewById(R.id.img_back);

		String[] items = { "修改登录密码", "修改支付密码" };
		segmentView.setSegments(items);
		segmentView.setSegmentListener(this);

        //添加
        fragmentManager = getSupportFragmentManager();
        // Runs only on a fresh start; after recreation the FragmentManager restores the fragment
        // itself, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
        ft.addToBackStack(null);
        ft.add(R.id.container, loginPwdFragment, loginPwdFragment.getSessionId());
        ft.commit();
        }

		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null until a countdown has been assigned; cancelling stops any remaining ticks once the
		// activity is gone.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity straight away instead of first popping the back-stack
		// entry added in onCreate.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
