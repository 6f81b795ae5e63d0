/*
 * Runs the sign-up form: phone number, verification code, password, an agreement checkbox and an
 * avatar picture. onCreate reads an optional "phone" extra, opens PayDatabase and PayPreferences,
 * then calls initViews before bindListeners, since listeners can only attach to views already
 * found. onClick sends each view id to its action: SMS or voice code requests, clearing fields,
 * submitting, showing the agreement, toggling password visibility, or offering camera and gallery
 * choices. Images return through onActivityResult: requests 1001 and 1002 start the system cropper
 * as request 1003, whose square output file is downscaled, size-checked and shown.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.ActionSheetDialog;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.SheetItemColor;
import com.lanlador.framework.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RegisterActivity extends ExActivity implements View.OnClickListener {

	EditText phoneEdit, codeEdit, passwordEdit;
	ImageView clearCodeButton, clearPasswordButton;
	View phoneDivider, codeDivider, passwordDivider;
	int color;
	/**
	 * Holds a color resource id, not a resolved color value, unlike color, which onCreate resolves
	 * from c_yt.
	 */
	int defaultColor = R.color.c_e;
	LinearLayout voiceCodeLayout;

	TextView submitButton, getCodeButton, voiceVerifyButton, voiceTipText;

	PayApi userSession;

	/**
	 * Cancelled in onDestroy when set.
	 */
	CodeCountDownTimer task;
	CheckBox saveUserCheck;

	private ImageView avatarView;
	private Bitmap avatarBitmap;
	/**
	 * Holds the latest JPEG encoding of avatarBitmap from request 1003, made at quality 100 in the
	 * final pass.
	 */
	byte[] avatarBytes;
	PayStore helper;
	PayPreferences utilHelper;

	// 拍照或本地图片返回
	private Uri cropOutputUri;

	private ImageView showPasswordButton;
	/**
	 * True means the next click on the eye icon reveals the password; each click flips it.
	 */
	private boolean passwordVisible = true;
	private String phone = "";

	/**
	 * Created as a field, so it exists before onCreate; bindListeners shares this one instance
	 * among all three inputs.
	 */
	private View.OnFocusChangeListener focusListener = new RegisterFocusChangeListener(
			RegisterActivity.this);

	/**
	 * One watcher instance is added to all three inputs in bindListeners.
	 */
	private TextWatcher textWatcher = new RegisterTextWatcher(this);

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_mine_myicon);

		/** 手机号 */
		phoneEdit = (EditText) findViewById(R.id.edTel);

		// phone is "" unless onCreate found the extra, so this must run after that read.
		phoneEdit.setText(phone);

		phoneDivider = findViewById(R.id.divider_1);

		/** 验证码 */
		codeEdit = (EditText) findViewById(R.id.edCode);

		clearCodeButton = (ImageView) findViewById(R.id.iv_clear_code);

		codeDivider = findViewById(R.id.divider_2);

		/** 密码 */
		passwordEdit = (EditText) findViewById(R.id.edPassword);

		clearPasswordButton = (ImageView) findViewById(R.id.tv_passWordClear);

		passwordDivider = findViewById(R.id.divider_3);

		/** 获取验证码 */
		getCodeButton = (TextView) findViewById(R.id.tvGet);
		getCodeButton.setTag(1);
		voiceTipText = (TextView) findViewById(R.id.voice_tip);

		voiceVerifyButton = (TextView) findViewById(R.id.voiceVerify);

		/** 注册 */
		submitButton = (TextView) findViewById(R.id.btnSubmit);

		/** 语音验证码块 */
		voiceCodeLayout = (LinearLayout) findViewById(R.id.linear_voiceCode);

		/** 是否显示密码 */
		showPasswordButton = (ImageView) findViewById(R.id.isShowPwd);

		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheck.setOnClickListener(new RegisterAgreementClickListener(this));

	}

	private void bindListeners() {

		phoneEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);

		passwordEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);

		getCodeButton.setOnClickListener(this);
		voiceVerifyButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);

		submitButton.setOnClickListener(this);

		avatarView.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.tv_agree).setOnClickListener(this);

		showPasswordButton.setOnClickListener(this);

	}

	/**
	 * True only when each field holds at least one character; the content itself is not validated
	 * here.
	 */
	final boolean isFormFilled() {

		return phoneEdit.getText().toString().length() > 0
				&& codeEdit.getText().toString().length() > 0
				&& codeEdit.getText().toString().length() > 0
				&& passwordEdit.getText().toString().length() > 0;
	}

	/**
	 * Writes bitmap as PNG at quality 100, then, while the bytes exceed maxSize, clears the stream
	 * and writes again at quality 90, 80 and so on, dropping 10 each pass. The last bytes written
	 * are decoded into a new Bitmap, which is returned.
	 */
	public Bitmap compressBitmap(Bitmap bitmap, long maxSize) {
		Bitmap result = bitmap;
		try {
			// 获取bitmap图片的大小

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			result.compress(Bitmap.CompressFormat.PNG, 100, baos);

			int options = 90;

			while (baos.toByteArray().length > maxSize) {

				baos.reset();

				result.compress(Bitmap.CompressFormat.PNG, options, baos);

				options -= 10;

			}

			byte[] b = baos.toByteArray();

			result = BitmapFactory.decodeByteArray(b, 0, b.length);

			baos.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return result;
	}

	public void checkPhone() {
		// Starts RegisterTask with the phone field's text as its only argument.
		new RegisterTask(this).execute(phoneEdit.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch ignores data and crops the file _temp1.jpg in AppEnv's image directory.
		if (requestCode == 1001
				&& resultCode == Activity.RESULT_OK) {
			try {
				String picPath = AppEnv.getInstance().imageDir + File.separator
						+ "_temp1.jpg";
				final Uri picUri = Uri.fromFile(new File(picPath));
				if (picPath == null) {

				} else {

					try {

						File outputDir = new File(AppEnv.getInstance().imageDir);
						// The directory is created before the cropper is told to write into it.
						if (!outputDir.isDirectory()) {
							outputDir.mkdirs();
						}

						File outputFile = new File(AppEnv.getInstance().imageDir
								+ File.separator + "_temp5.jpg");
						cropOutputUri = Uri.fromFile(outputFile);

						// crop
						Intent intentCrop = new Intent("com.android.camera.action.CROP");
						intentCrop.setDataAndType(picUri, "image/*");
						intentCrop.putExtra("crop", "true");
						intentCrop.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
						intentCrop.putExtra("aspectY", 1);// x:y=1:1
						// The cropper is asked for a 1:1 box scaled to 132 by 132 pixels, written
						// as JPEG to cropOutputUri rather than returned in the result intent,
						// since return-data is false.
						intentCrop.putExtra("outputX", 132);
						intentCrop.putExtra("outputY", 132);
						intentCrop.putExtra("scale", true);// 黑边
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						intentCrop.putExtra("return-data", false);
						intentCrop.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());// outputFormat
						// 输出格式，一般设为Bitmap
						// .CompressFormat.JPEG;
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						// 还是输入，所以调用startActivityForResult
						startActivityForResult(intentCrop,
								1003);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e1) {
			}

		} else if (requestCode == 1002) {
			// Unlike 1001, this path takes the picked image's Uri from data and also needs
			// external storage mounted; a null data or Uri does nothing.
			if (data != null) {
				Uri uri = data.getData();
				// 得到裁剪图片
				if (uri != null
						&& Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {

					try {

						File outputDir = new File(AppEnv.getInstance().imageDir);
						if (!outputDir.isDirectory()) {
							outputDir.mkdirs();
						}

						File outputFile = new File(AppEnv.getInstance().imageDir
								+ File.separator + "_temp5.jpg");
						cropOutputUri = Uri.fromFile(outputFile);

						// crop
						Intent intentCrop = new Intent("com.android.camera.action.CROP");
						intentCrop.setDataAndType(uri, "image/*");
						intentCrop.putExtra("crop", "true");
						intentCrop.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
						intentCrop.putExtra("aspectY", 1);// x:y=1:1
						intentCrop.putExtra("outputX", 132);
						intentCrop.putExtra("outputY", 132);
						intentCrop.putExtra("scale", true);// 黑边
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						intentCrop.putExtra("return-data", false);
						intentCrop.putExtra("outputFormat",
								Bitmap.CompressFormat.JPEG.toString());// outputFormat
						// 输出格式，一般设为Bitmap
						// .CompressFormat.JPEG;
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
						// 还是输入，所以调用startActivityForResult
						startActivityForResult(intentCrop,
								1003);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == 1003) {
			// cropOutputUri is only set by the 1001 and 1002 branches, so a 1003 result with
			// neither run earlier in this activity is skipped.
			if (cropOutputUri != null
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only width and height; the sample size is then chosen
					// for a budget of 600 * 600 = 360000 pixels, with -1 as the second argument,
					// and the second decode loads the scaled pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(AppEnv.getInstance().imageDir
							+ File.separator + "_temp5.jpg", options);
					options.inSampleSize = AppUtil.calculateInSampleSize(options, -1,
							600 * 600);
					options.inJustDecodeBounds = false;
					avatarBitmap = BitmapFactory.decodeFile(AppEnv.getInstance().imageDir
							+ File.separator + "_temp5.jpg", options);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (avatarBitmap != null) {
					ByteArrayOutputStream baos = null;
					try {
						baos = new ByteArrayOutputStream(1024);
						// Quality 90 is the first size probe against 500 * 1024 = 512000 bytes; a
						// larger result, say 700000 bytes, is run through compressBitmap before
						// the final encode.
						avatarBitmap.compress(CompressFormat.JPEG, 90, baos);
						avatarBytes = null;
						avatarBytes = baos.toByteArray();
						if (avatarBytes.length > 500 * 1024) {
							avatarBitmap = compressBitmap(avatarBitmap,
									500 * 1024);

						}
						// The stream is reset, so the size check below measures only this JPEG.
						baos.reset();
						avatarBitmap.compress(CompressFormat.JPEG, 100, baos);
						avatarBytes = baos.toByteArray();
						// The avatar is shown only when the quality-100 JPEG fits in 512000 bytes;
						// otherwise a toast reports failure and avatarView keeps its old image,
						// though avatarBitmap and avatarBytes already hold the new one.
						if (avatarBytes.length <= 500 * 1024) {
							avatarView.setImageBitmap(avatarBitmap);
						} else {
							BottomBarHolder.getInstance()
									.showToast(RegisterActivity.this,
											"设置图片失败");
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (baos != null) {
							try {
								baos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {

		// 返回
		if (v.getId() == R.id.img_back) {
			// onBackPressed goes through the activity's normal back handling instead of calling
			// finish directly.
			onBackPressed();
		}
		if (v.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户注册服务协议");
			bundle.putString("url", AgreementType.URL_HUIYUANZHUCE.getUrl());
			UiEnv.getInstance().openPage(68, bundle);

		}

		// 获取短信验证码
		if (v.getId() == R.id.tvGet) {
			// Only the length is checked: exactly 11 characters, digits or not.
			if (phoneEdit.getText().toString().length() == 11) {
				new SendCodeTask(RegisterActivity.this,this).execute();
			} else {
				BottomBarHolder.getInstance()
						.showToast(RegisterActivity.this,
								"请输入正确的手机号码");
			}
		}

		// 获取语音验证码
		if (v.getId() == R.id.voiceVerify) {
			if (phoneEdit.getText().toString().length() == 11) {
				// Same 11-character check as the SMS code; the loading and failure string ids are
				// handed to VoiceCodeTask.
				new VoiceCodeTask(
						RegisterActivity.this,
						this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute();
			} else {
				BottomBarHolder.getInstance()
						.showToast(RegisterActivity.this,
								"请输入正确的手机号码");
			}
		}

		// 删除验证码
		if (v.getId() == R.id.iv_clear_code) {
			codeEdit.setText("");
		}

		// 删除密码
		if (v.getId() == R.id.tv_passWordClear) {
			passwordEdit.setText("");
		}

		// 提交注册
		if (R.id.btnSubmit == v.getId()) {

			// With the agreement box unchecked the click returns silently, without any message.
			if (!saveUserCheck.isChecked()) {

				return;

			}
			new RegisterSubmitTask(
					RegisterActivity.this,
					this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute();
		}

		// 拍照
		if (R.id.iv_mine_myicon == v.getId()) {

			// Each sheet item gets its own listener built on this activity; the sheet can be
			// dismissed by back or by touching outside it.
			new ActionSheetDialog(RegisterActivity.this)
					.buildView()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addItem("拍照",
							SheetItemColor.Black,
							new CameraCaptureListener(
									RegisterActivity.this))
					.addItem("从相册中选择",
							SheetItemColor.Black,
							new GalleryPickListener(RegisterActivity.this)).show();
		}

		// 设置密码是否可见
		if (v.getId() == R.id.isShowPwd) {
			// HideReturnsTransformationMethod shows the characters as typed; setSelection puts the
			// cursor back at the end of the text.
			if (passwordVisible) {

				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());

				passwordEdit.setSelection(passwordEdit.getText().toString().length());

				showPasswordButton.setImageResource(R.drawable.icon_eyes_open);

			} else {

				passwordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

				showPasswordButton.setImageResource(R.drawable.icon_eyes_close);

				passwordEdit.setSelection(passwordEdit.getText().toString().length());

			}

			// Flipped after the branch, so the next click takes the other branch.
			passwordVisible = !passwordVisible;

			passwordEdit.postInvalidate();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_first_layout);
		color = this.getResources().getColor(R.color.c_yt);

		// Extras may be absent; phone is read only when the bundle exists and holds the key.
		Bundle data = this.getIntent().getExtras();
		if (data != null && data.containsKey("phone")) {
			phone = data.getString("phone");
		}

		helper = new PayDatabase(this);

		utilHelper = new PayPreferences(this);
		// userSession is the shared PayApi held by AppEnv, not a new instance.
		userSession = AppEnv.getInstance().payApi;

		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// task stays null unless a timer was stored, so cancel is only called on an existing
		// timer.
		if (task != null) {

			task.cancel();
		}
	}

}
