/*
 * Builds the change-login-password screen as a fragment whose widgets are handed to the hosting
 * ChangePwdActivity, which does the code sending, voice checks and submission. newInstance stores
 * the label on a new instance. onCreateView inflates the layout, caches the views, binds them to
 * the host in three calls and prefills the phone from the current AppEnv user. onHiddenChanged
 * repeats the same three bind calls each time the fragment is shown again, so after a hide/show
 * cycle the host again holds this fragment's widgets. The eye icon is the only click handled here;
 * it switches all three password fields between masked and plain text.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.BaseFragment;

public class ChangePwdFragment extends BaseFragment implements OnClickListener {

	/**
	 * 设置密码
	 * 
	 * @param label
	 * @return
	 */
	public static ChangePwdFragment newInstance(String label) {
		ChangePwdFragment f = new ChangePwdFragment();
		f.label = label;
		return f;
	}

	private TextView submitView;
	private EditText originPwdEdit;
	private EditText newPwdEdit;
	private TextView voiceVerifyView;
	private TextView voiceTipView;
	private EditText newPwdAgainEdit;
	private EditText telEdit;
	private EditText codeEdit;
	private TextView getCodeView;
	private LinearLayout voiceLayout;
	private ImageView eyeToggle;
	/**
	 * Starts true, so the first eye click switches the fields to plain text; each click flips it,
	 * so true always means the next click reveals.
	 */
	private boolean pwdVisible = true;
	private ChangePwdActivity activity;

	@Override
	public void onClick(View arg0) {

		// Compares ids so only the eye icon runs the toggle; this fragment is registered as
		// listener on no other view.
		if (arg0.getId() == eyeToggle.getId()) {
			if (pwdVisible) {
				originPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				newPwdEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				newPwdAgainEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				eyeToggle.setImageResource(R.drawable.icon_eyes_open);
			} else {
				newPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				newPwdAgainEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				originPwdEdit
						.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				eyeToggle.setImageResource(R.drawable.icon_eyes_close);
			}
			// Flipped after both branches so the next click takes the other one.
			pwdVisible = !pwdVisible;
			// Asks each field to redraw so the new transformation shows at once.
			originPwdEdit.postInvalidate();
			newPwdEdit.postInvalidate();
			newPwdAgainEdit.postInvalidate();
		
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_changepwd, container, false);

		telEdit = (EditText) v.findViewById(R.id.edTel);
		codeEdit = (EditText) v.findViewById(R.id.edCode);
		originPwdEdit = (EditText) v.findViewById(R.id.originPwd);
		newPwdEdit = (EditText) v.findViewById(R.id.newPwd);
		newPwdAgainEdit = (EditText) v.findViewById(R.id.newPwdAgain);
		submitView = (TextView) v.findViewById(R.id.btnSubmit);

		getCodeView = (TextView) v.findViewById(R.id.tvGet);
		voiceTipView = (TextView) v.findViewById(R.id.voice_tip);
		voiceVerifyView = (TextView) v.findViewById(R.id.voiceVerify);
		eyeToggle = (ImageView) v.findViewById(R.id.isShowPwd);
		voiceLayout = (LinearLayout) v.findViewById(R.id.lv_voice);
		// The voice row starts invisible but keeps its space; the host receives it through
		// bindCodeViews and controls it from there.
		voiceLayout.setVisibility(View.INVISIBLE);

		// The cast requires the host to be ChangePwdActivity; any other host throws
		// ClassCastException here, before any binding.
		activity = (ChangePwdActivity) this.getHostActivity();
		activity.bindCodeViews(telEdit, getCodeView, codeEdit, voiceLayout);
		// Passes ChangePwdAction.ChangeLogin as the action together with the three password fields
		// and the submit view.
		activity
				.bindSubmitViews(ChangePwdAction.ChangeLogin, originPwdEdit, newPwdEdit, newPwdAgainEdit, submitView);
		activity.bindVoiceViews(voiceVerifyView, voiceTipView);
		// Prefills the phone from the AppEnv user every time the view is created.
		telEdit.setText(String.valueOf(AppEnv.getInstance().user.getPhone()));
		eyeToggle.setOnClickListener(this);
		return v;
	}

	/**
	 * 重新显示时重新绑定控件
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Runs only when shown again; it relies on activity and the views set in onCreateView, so
		// the view must have been created before the first hide.
		if (!hidden) {
			activity.bindCodeViews(telEdit, getCodeView, codeEdit, voiceLayout);
			activity.bindSubmitViews(ChangePwdAction.ChangeLogin, originPwdEdit,
					newPwdEdit, newPwdAgainEdit, submitView);
			activity.bindVoiceViews(voiceVerifyView, voiceTipView);
		}
	}

}
