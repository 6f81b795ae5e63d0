/*
 * Runs the real-name identity screen: it shows the AppEnv user's name and phone, collects two
 * pictures (idPic and myPic) and starts SubmitRealIdentityTask. The user's state picks the panel
 * and the starting submit tag. Picking and submitting are done by listener classes given this
 * activity. Results return to onActivityResult, which decodes a temp file, or the Intent's bitmap
 * when no external storage is mounted. It compresses the bitmap to JPEG bytes and sets the submit
 * tag to 1 once both bitmaps exist.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RealIdentityAuthActivity extends ExActivity {
	PayApi payApi;
	Dialog tipDialog;
	private Bitmap idPicBitmap = null;
	private Bitmap myPicBitmap = null;
	/**
	 * JPEG bytes at quality 100, filled by onActivityResult from the matching bitmap and replaced
	 * on each new result.
	 */
	byte[] idPicBytes, myPicBytes;

	CheckBox saveUserCheck;
	LinearLayout idPicBtn, myPicBtn;
	TextView submitView;
	LinearLayout infoTab1, infoTab2;
	private ImageView backView;

	private TextView nameView;//姓名
	private TextView phoneView;
	private TextView idPicTip;
	private TextView myPicTip;
	private ImageView idPicImage;
	private ImageView myPicImage;
	private TextView agreeView;
	private TextView tagView;
	private TextView remarkView;	
	
	/**
	 * Only builds tipDialog with its close button wired to IdBackPhotoListener; nothing here shows
	 * it.
	 */
	private void showTipDialog() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.tip_photo_idcardhead_com_lanlador_framework_pay, null);
		ImageView close = (ImageView) v.findViewById(R.id.btn_ok);
		close.setOnClickListener(new IdBackPhotoListener(this));
		tipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework); // 设置style
		tipDialog.setContentView(v);
	}

	private void initViews() {

		((TextView) findViewById(R.id.tv_title)).setText("实名认证");

		backView = (ImageView) findViewById(R.id.img_back);
		nameView = (TextView) findViewById(R.id.tvName);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		idPicTip = (TextView) findViewById(R.id.tvIdPic);
		myPicTip = (TextView) findViewById(R.id.tvMyPic);

		idPicImage = (ImageView) findViewById(R.id.ivIdPic);
		myPicImage = (ImageView) findViewById(R.id.ivMyPic);

		myPicBtn = ((LinearLayout) findViewById(R.id.btnMyPic));
		idPicBtn = ((LinearLayout) findViewById(R.id.btnIdPic));
		submitView = (TextView) findViewById(R.id.btnSubmit);

		infoTab1 = ((LinearLayout) findViewById(R.id.tabInfo1));
		infoTab2 = ((LinearLayout) findViewById(R.id.tabInfo2));
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(new RealNameAgreementListener(this));// 查看协议
		tagView = (TextView) findViewById(R.id.tv_tag);
		remarkView = (TextView) findViewById(R.id.tv_remark);
	
		nameView.setText(AppEnv.getInstance().user.getName());
		phoneView.setText(""+ AppEnv.getInstance().user.getPhone());
		
		// States 1 and 3 get the first info panel and submit tag 0. Any other state shows the
		// second panel, tag 2, the text 确 定 and the active button background.
		if ((AppEnv.getInstance().user.getState() == 1)
				|| (AppEnv.getInstance().user.getState() == 3)) {
			submitView.setTag(0);
			infoTab1.setVisibility(View.VISIBLE);
			infoTab2.setVisibility(View.GONE);
		} else {
			infoTab1.setVisibility(View.GONE);
			infoTab2.setVisibility(View.VISIBLE);
			submitView.setText("确 定");
			submitView.setTag(2);
			submitView.setBackgroundResource(R.drawable.btn_submit);
		}
		
		backView.setOnClickListener(new RealIdentityCloseListener(this));
		submitView.setOnClickListener(new RealIdentitySubmitListener(this));
		idPicBtn.setOnClickListener(new IdFrontPhotoListener(this)); // 有效证件正面
		myPicBtn.setOnClickListener(new IdPhotoChooserListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
			super.onActivityResult(requestCode, resultCode, data);
			// Request 2336 submits only when its result code is 2320; request 819 submits for any
			// result code.
			if (requestCode == 2336) {
				if (resultCode == 2320) {
					new SubmitRealIdentityTask(this, this,
							R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay)
							.execute();
				}
			} else if (requestCode == 819) {

				new SubmitRealIdentityTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();

			} else if (requestCode == 101) {
				// The outer catch logs any exception in this branch instead of letting it leave
				// onActivityResult.
				try {
					String str = AppEnv.getInstance().imageDir
							+ File.separator + "temp1.jpg";
					// 判断是否有SD卡
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 有sd卡，不用获取图片
						try {
							// Two-pass decode. With inJustDecodeBounds true, the first decodeFile
							// only fills options with the image size. calculateInSampleSize uses
							// that with -1 and 320 * 2000 = 640000 to set the downsampling factor,
							// and the second pass decodes the scaled bitmap.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;

							BitmapFactory.decodeFile(str, options);
							options.inSampleSize = AppUtil
									.calculateInSampleSize(options, -1,
											320 * 2000);

							options.inJustDecodeBounds = false;
							idPicBitmap = BitmapFactory.decodeFile(str, options);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// Without mounted storage the picture comes from the result Intent's data
						// extra; when it is missing, handling ends with the fields unchanged.
						if (data == null || data.getExtras() == null)
							return;
						idPicBitmap = (Bitmap) data.getExtras().get("data");
					}

					// Returns before the try/finally below, so the temp file is deleted only once
					// a bitmap is present.
					if (idPicBitmap == null)
						return;
					ByteArrayOutputStream baos = null;
					try {
						baos = new ByteArrayOutputStream(1024);
						idPicBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								baos);
						idPicBytes = null;
						idPicBytes = baos.toByteArray();
						// 5242880 is 5 × 1024 × 1024 bytes; a larger JPEG shows a toast and leaves
						// the preview and tip as they were.
						if (idPicBytes.length <= 5242880) {
							idPicImage.setImageBitmap(idPicBitmap);
							idPicTip.setVisibility(View.GONE);
							// Tag 1 is set only when the other picture is loaded too, so either
							// branch can complete the pair, whichever result arrives last.
							if (myPicBitmap != null) {
								submitView.setTag(1);
								submitView.setBackgroundResource(R.drawable.btn_submit);
							}

						} else {
							UiEnv.getInstance().showToast(
									RealIdentityAuthActivity.this,
									this.getString(
											R.string.upload_image_large_com_lanlador_framework_pay));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					finally {
						try {
							if (baos != null) {
								baos.close();
							}
							// Runs whether or not the bytes were accepted, so each result is read
							// from its temp file at most once.
							PayUtils.deleteFile(str);
						} catch (IOException e) {
							e.printStackTrace();
							Log.e("RealIdentityAuthActivity",
									"onActivityResult1##" + e.toString());
						}
					}
				} catch (Exception e) {
					Log.e("RealIdentityAuthActivity",
							"onActivityResult##1" + e.toString());
				}
			} else if (requestCode == 102) {
				// Same steps as request 101, applied to temp2.jpg and the myPic fields.
				try {
					String str = AppEnv.getInstance().imageDir
							+ File.separator + "temp2.jpg";
					// 判断是否有SD卡
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 有sd卡，不用获取图片
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;

							BitmapFactory.decodeFile(str, options);
							options.inSampleSize = AppUtil
									.calculateInSampleSize(options, -1,
											320 * 2000);

							options.inJustDecodeBounds = false;
							myPicBitmap = BitmapFactory.decodeFile(str, options);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						if (data == null || data.getExtras() == null)
							return;
						myPicBitmap = (Bitmap) data.getExtras().get("data");
					}

					if (myPicBitmap == null)
						return;
					ByteArrayOutputStream baos = null;
					try {
						baos = new ByteArrayOutputStream(1024);
						myPicBitmap
								.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						myPicBytes = null;
						myPicBytes = baos.toByteArray();
						if (myPicBytes.length <= 5242880) {
							myPicImage.setImageBitmap(myPicBitmap);
							myPicTip.setVisibility(View.GONE);
							// Here only the tag depends on the other bitmap; the background is set
							// on every accepted picture.
							if (idPicBitmap != null) {
								submitView.setTag(1);
							}
							submitView
									.setBackgroundResource(R.drawable.btn_submit);

						} else {
							UiEnv.getInstance().showToast(
									RealIdentityAuthActivity.this,
									this.getString(
											R.string.upload_image_large_com_lanlador_framework_pay));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					finally {
						try {
							if (baos != null) {
								baos.close();
							}
							PayUtils.deleteFile(str);
						} catch (IOException e) {
							e.printStackTrace();
							Log.e("RealIdentityAuthActivity",
									"onActivityResult1##" + e.toString());
						}
					}
				} catch (Exception e) {
					Log.e("RealIdentityAuthActivity",
							"onActivityResult##2" + e.toString());
				}
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_identity_auth_com_lanlador_framework_pay);
		// tipDialog is built before initViews, so it is non-null by the time any listener set
		// there can run.
		showTipDialog();
		initViews();
	}
}
