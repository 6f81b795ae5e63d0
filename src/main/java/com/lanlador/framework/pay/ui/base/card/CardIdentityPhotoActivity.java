/*
 * Collects what a card identity submission needs: a card number and two photos. The number is
 * prefilled from the cardNo extra, typed in, or returned by a card-reading page. Each photo is
 * read from a temporary JPEG under AppEnv's imageDir when external storage is mounted, or from the
 * result's data bitmap otherwise. It is then re-encoded to JPEG bytes, kept in frontImageBytes or
 * behindImageBytes, and previewed, and the submit button's tag moves from 0 to 1 once both bitmaps
 * exist. Click handling lives in separate listener classes given this activity, and
 * onActivityResult also starts CardIdentitySubmitTask for request codes 2336 and 819.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 卡认证
 * 
 */
public class CardIdentityPhotoActivity extends ExActivity {
	private ImageView backButton;
	private LinearLayout scanCardButton;
	String cardNo;
	com.lanlador.framework.pay.model.CardData cardInfo;
	private LinearLayout myPicButton;
	private LinearLayout idPicButton;
	private TextView idPicHint;
	private TextView myPicHint;
	CheckBox saveUserCheck;
	private TextView submitButton;
	private TextView agreeText;
	private ImageView idPicImage;
	private ImageView myPicImage;
	EditText cardNoEdit1;
	EditText cardNoEdit2;
	/**
	 * Filled by onActivityResult for request 101; behindImageBytes is the request 102 counterpart.
	 */
	byte[] frontImageBytes;
	byte[] behindImageBytes;
	Dialog frontTipDialog;
	Dialog behindTipDialog;
	/**
	 * Both bitmaps start null, and each photo branch checks the other one to decide whether the
	 * submit tag can become 1.
	 */
	private Bitmap frontBitmap = null;
	private Bitmap behindBitmap = null;
	com.lanlador.framework.pay.api.PayApi cardRecord;

	/**
	 * 初始化提示窗口
	 */
	private void initTipDialogs() {
		// Each dialog's ok button gets its own capture listener: CardPhotoCaptureListener for the
		// front tip, CardPhotoCaptureSecondListener for the second.
		View frontTipView = LayoutInflater.from(this).inflate(
				R.layout.tip_photo_front_com_lanlador_framework_pay, null);
		((ImageView) frontTipView.findViewById(R.id.btn_ok))
				.setOnClickListener(new CardPhotoCaptureListener(
						CardIdentityPhotoActivity.this));
		frontTipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		frontTipDialog.setContentView(frontTipView);

		View behindTipView = LayoutInflater.from(this).inflate(
				R.layout.tip_photo_behind_com_lanlador_framework_pay, null);
		((ImageView) behindTipView.findViewById(R.id.btn_ok))
				.setOnClickListener(new CardPhotoCaptureSecondListener(
						CardIdentityPhotoActivity.this));
		behindTipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		behindTipDialog.setContentView(behindTipView);
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		// 标题
		TextView t = (TextView) findViewById(R.id.tv_title);
		t.setText("卡认证");
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.img_back);
		// 刷卡取号
		scanCardButton = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
		scanCardButton
				.setOnClickListener(new CardIdentityTypeClickListener(this));

		// 卡号
		cardNoEdit1 = (EditText) findViewById(R.id.ed_cardofnumber_1);
		cardNoEdit2 = (EditText) findViewById(R.id.ed_cardofnumber_2);
		// 照片
		idPicHint = (TextView) findViewById(R.id.tvIdPic);
		myPicHint = (TextView) findViewById(R.id.tvMyPic);
		idPicImage = (ImageView) findViewById(R.id.ivIdPic);
		myPicImage = (ImageView) findViewById(R.id.ivMyPic);
		myPicButton = (LinearLayout) findViewById(R.id.btnMyPic);
		idPicButton = (LinearLayout) findViewById(R.id.btnIdPic);
		// 下次记住
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		// 同意协议
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(new BankcardAgreementClickListener(this));
		// 提交
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		// Tag 0 marks submit as not ready; onActivityResult sets 1 after both photos pass the size
		// check.
		submitButton.setTag(0);
		// 卡号输入框监听
		cardNoEdit1.addTextChangedListener(new CardNoTextWatcher(this));
		// 返回
		backButton.setOnClickListener(new CardPhotoFinishListener(this));
		// 提交
		submitButton.setOnClickListener(new CardPhotoNextClickListener(this));
		// 点击身份证照片按钮
		idPicButton.setOnClickListener(new CardPhotoMenuShowListener(this));
		// 点击我的照片按钮
		myPicButton
				.setOnClickListener(new CardPhotoMenuSecondShowListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_identity_photo_com_lanlador_framework_pay);
		// initViews must run before the extras block because it assigns the two EditTexts written
		// below.
		initTipDialogs();
		initViews();
		Bundle b = getIntent().getExtras();
		// A passed cardNo fills both number fields with the same unformatted value.
		if (b != null && b.containsKey("cardNo")) {
			cardNo = b.getString("cardNo");
			cardNoEdit1.setText(cardNo);
			cardNoEdit2.setText(cardNo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imagePath="";
		String imagePath2="";
		super.onActivityResult(requestCode, resultCode, data);
		
    	// Two request codes start the submission task: 2336 only together with result 2320, and
    	// 819 with any result code.
    	if (requestCode == 2336) {
			if (resultCode == 2320) {
				CardIdentitySubmitTask ct=new CardIdentitySubmitTask(this, this, 
		    			R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
		    			ct.execute();
			}
		}
    	else if (requestCode == 819) {
			CardIdentitySubmitTask ct=new CardIdentitySubmitTask(this, this, 
	    			R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
	    	ct.execute();
		}
    	else {
			// Reached only for request codes other than 2336 and 819: 101 is the front photo, 102
			// the second one, 274 the card read.
			if (requestCode == 101) { // 正面
				try {
					imagePath = AppEnv.getInstance().imageDir
							+ File.separator + "temp1.jpg";
					// With external storage mounted, the full-size temp file is decoded. Otherwise
					// the bitmap comes from the result intent's data extra, and a missing intent
					// or extras ends the method with the preview unchanged.
					String state = Environment.getExternalStorageState();
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						try {
							// 缩放
							BitmapFactory.Options opt = new BitmapFactory.Options();
							// The first decode only fills opt's outWidth and outHeight without
							// allocating pixels, so calculateInSampleSize can pick a reduction for
							// the 768 by 1024 target before the real decode.
							opt.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(imagePath, opt);
	
							opt.inSampleSize = PayUtils.calculateInSampleSize(opt,
									768,
									1024);
	
							// 这一次才是真正的读入像素
							opt.inJustDecodeBounds = false;
							frontBitmap = BitmapFactory.decodeFile(imagePath, opt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (data == null || data.getExtras() == null)
							return;
						Bundle extras = data.getExtras();
						frontBitmap = (Bitmap) extras.get("data");
					}
	
					if (frontBitmap == null)
						return;
	
	
					ByteArrayOutputStream bos=null;
					try {
						bos=new ByteArrayOutputStream(1024);
						// The re-encoded JPEG bytes, not the source file, are what the
						// 5242880-byte (5 MiB) limit below checks.
						frontBitmap.compress(CompressFormat.JPEG, 100, bos);
						frontImageBytes = null;
						frontImageBytes = bos.toByteArray();
						// Over the limit only a toast is shown; the preview, hint and submit tag
						// stay as they were.
						if (frontImageBytes.length > 5242880) {
							UiEnv.getInstance().showToast(CardIdentityPhotoActivity.this,
									getString(R.string.upload_image_large_com_lanlador_framework_pay));
						} else {
							idPicImage.setImageBitmap(frontBitmap);
							idPicHint.setVisibility(View.GONE);
							// The tag turns 1 only when the second photo already exists; otherwise
							// the second photo's branch sets it later.
							if (behindBitmap != null) {
								submitButton.setTag(1);
								submitButton.setBackgroundResource(R.drawable.btn_submit);
							}
							
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}finally{
						try {
							if(bos!=null)
								bos.close();
							// The temp file is deleted once a bitmap has been read, whether or not
							// it was accepted; an IOException here is only logged.
							PayUtils.deleteFile(imagePath);
						} catch (IOException e) {
							e.printStackTrace();
							Log.e("CardIdentityPhotoActivity", "onActivityResult1##"+e.toString());
						}
					}
	
	
				} catch (Exception e) {
					Log.e("CardIdentityPhotoActivity", "onActivityResult#1#"+e.toString());
				}
				
			} else if (requestCode == 102) { // 背面
				try {
					imagePath2 = AppEnv.getInstance().imageDir
							+ File.separator + "temp2.jpg";
					String state = Environment.getExternalStorageState();
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						try {
							// 缩放
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(imagePath2, opt);
							opt.inSampleSize = PayUtils.calculateInSampleSize(opt,
									768,
									1024);
		
							// 这一次才是真正的读入像素
							opt.inJustDecodeBounds = false;
							behindBitmap = BitmapFactory.decodeFile(imagePath2, opt);
		
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (data == null || data.getExtras() == null)
							return;
						Bundle extras = data.getExtras();
						behindBitmap = (Bitmap) extras.get("data");
					}
					// Unlike the front branch, a null bitmap here just skips the block instead of
					// returning.
					if (behindBitmap != null) {
						
						ByteArrayOutputStream bos=null;
						try {
							bos=new ByteArrayOutputStream(1024);
							behindBitmap.compress(CompressFormat.JPEG, 100, bos);
							behindImageBytes = null;
							behindImageBytes = bos.toByteArray();
		
							if (behindImageBytes.length > 5242880) {
								UiEnv.getInstance().showToast(CardIdentityPhotoActivity.this,
										getString(R.string.upload_image_large_com_lanlador_framework_pay));
							} else {
								myPicImage.setImageBitmap(behindBitmap);
								myPicHint.setVisibility(View.GONE);
								if (frontBitmap != null)
									submitButton.setTag(1);
								submitButton.setBackgroundResource(R.drawable.btn_submit);
							}
							
						} catch (Exception ex) {
							ex.printStackTrace();
						}finally{
							try {
								if(bos!=null)
									bos.close();
								// Same cleanup as the front branch, applied to temp2.jpg.
								PayUtils.deleteFile(imagePath2);
							} catch (IOException e) {
								e.printStackTrace();
								Log.e("CardIdentityPhotoActivity", "onActivityResult1##"+e.toString());
							}
						}
		
					}
				} catch (Exception e) {
					Log.e("CardIdentityPhotoActivity", "onActivityResult#2#"+e.toString());
				}
				
			} else if (requestCode == 274
					&& resultCode == 273) {
				// 返回刷卡取号的信息
				cardInfo = (CardData) data.getSerializableExtra("cardinfo");

				// Only card numbers longer than 10 characters and all digits (not one the reader
				// masks) are accepted. Any other value leaves the field unchanged. The accepted
				// value is formatted before display.
				if (cardInfo != null && cardInfo.getMaskedPAN() != null
						&& cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+")) {
					// Only cardNoEdit1 is updated; cardNoEdit2 keeps its value.
					cardNoEdit1.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));

				}
			}
		}
	}
}
