/*
 * Collects two photos for adding a bank card: a front picture shown in idPicView and a back
 * picture shown in myPicView, plus a card number taken from the "cardNo" extra or from a scan
 * result. onCreate inflates the layout, builds the two tip dialogs and then wires each view to its
 * listener class. onActivityResult turns each returned photo into a downsampled bitmap and a
 * quality-100 JPEG byte array, rejects encodings over 5 MB, and moves the submit button's tag from
 * 0 to 1 once both sides exist. Two other request codes start a CardPhotoSubmitTask, and the
 * listener and task objects are each constructed with this activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 添加信用卡身份认证.
 */
public class CardIdentityPhotoActivity extends ExActivity {

	/** 顶部返回按钮 */
	private ImageView backButton;
	/**顶部右按钮*/
	private LinearLayout cardSwipeButton;
	/**信用卡号*/
	EditText cardNumberEdit1;
	/**
	 * Second display of the same number; every place in this class that fills the number writes
	 * the same value into both fields.
	 */
	EditText cardNumberEdit2;
	/**身份证图片上传按钮和显示图片*/
	private LinearLayout idPicButton;
	/**
	 * Shows the photo returned for request 101, which is kept in frontBitmap; myPicView shows the
	 * one for request 102, kept in backBitmap.
	 */
	private ImageView idPicView;
	private ImageView myPicView;
	private LinearLayout myPicButton;
	
	/**
	 * Both stay null until a photo decodes; only when both are non-null does the submit tag switch
	 * to 1.
	 */
	private Bitmap frontBitmap = null;
	private Bitmap backBitmap = null;
	
	CardData cardInfo;	
	/** 提交认证按钮 */
	private TextView submitButton;
	private ImageView stepView;
	Dialog frontTipDialog ;
	Dialog backTipDialog ;
	/** 银行卡号 */
	String cardNo;
	/** 接口调用 */
	PayApi payHelper;
	
	private TextView agreementView;	
	private TextView agreeText;
	/**
	 * JPEG encodings of frontBitmap and backBitmap, rebuilt for each new photo; they hold the
	 * latest encoding even when it is over the 5 MB limit and the preview was not updated.
	 */
	byte[] frontImageBytes;
	byte[] backImageBytes;
	boolean checked = true;
	/**
	 * Holds the "step" extra; only the exact string "true" makes stepView visible.
	 */
	String step  ="";
	/**
	 * 初始化信息.
	 */	
	private void initTipDialogs() {
		
		//正面照片提示
		View framontlayout = LayoutInflater.from(this).inflate(R.layout.tip_dialog_layout, null);		
		// Both dialogs inflate the same tip layout and differ only in the tip image and in the
		// listener on goPictures: CameraOneClickListener for the front dialog,
		// CameraTwoClickListener for the back one.
		ImageView imgFrontTip = (ImageView)framontlayout.findViewById(R.id.img_tip);
		imgFrontTip.setImageResource(R.drawable.tip_photo_front);
		ImageView frontPicButton = (ImageView)framontlayout.findViewById(R.id.goPictures);
		frontPicButton.setOnClickListener(new CameraOneClickListener(this));
		frontTipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		frontTipDialog.setContentView(framontlayout);
		
		//背面照片提示
		View backlayout = LayoutInflater.from(this).inflate(R.layout.tip_dialog_layout, null);		
		ImageView imgBackTip = (ImageView)backlayout.findViewById(R.id.img_tip);
		imgBackTip.setImageResource(R.drawable.tip_photo_behind);
		ImageView backPicButton = (ImageView)backlayout.findViewById(R.id.goPictures);
		backPicButton.setOnClickListener(new CameraTwoClickListener(this));
		backTipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		backTipDialog.setContentView(backlayout);		
		// agreementView is looked up here rather than in initViews, so initTipDialogs must run
		// before initViews, which attaches a listener to it.
		agreementView = (TextView)findViewById(R.id.icon_agreement);
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText("添加银行卡认证");		
		backButton = (ImageView)findViewById(R.id.img_back);		
		cardSwipeButton = (LinearLayout)findViewById(R.id.lin_btnshuakaquhao);
		cardSwipeButton.setOnClickListener(new IdentityTypeClickListener(this));		
		cardNumberEdit1 = (EditText)findViewById(R.id.ed_cardofnumber_1);
		cardNumberEdit2 = (EditText)findViewById(R.id.ed_cardofnumber_2);
		idPicView = (ImageView)findViewById(R.id.ivIdPic);
		myPicView = (ImageView)findViewById(R.id.ivMyPic);
		myPicButton = (LinearLayout)findViewById(R.id.btnMyPic);
		idPicButton = (LinearLayout)findViewById(R.id.btnIdPic);
		agreeText = (TextView)findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(new BankCardAgreementClickListener(this));
		submitButton = (TextView)findViewById(R.id.btnSubmit);
		// Tag 0 is the state before both photos exist; onActivityResult is where it becomes 1.
		submitButton.setTag(0);
		cardNumberEdit1.addTextChangedListener(new CardNumberWatcher(this));
		backButton.setOnClickListener(new CloseClickListener(this));		
		submitButton.setOnClickListener(new SubmitClickListener(this));		
		idPicButton.setOnClickListener(new ShowPopupOneClickListener(this));
		myPicButton.setOnClickListener(new ShowPopupTwoClickListener(this));
		agreementView.setOnClickListener(new NoOpClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2336 submits only when the result code is 2320, while request 0x333 submits
		// whatever the result code.
		if(requestCode == 2336) {
			if(resultCode == 2320) {
				new CardPhotoSubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
			}
		}else if(requestCode == 0x333) {			
			new CardPhotoSubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
		} else if (requestCode==101){//处理相机拍摄返回的照片流
                try {
                    ByteArrayOutputStream outputStream = null;
                    String filePath = AppEnv.getInstance().imageDir + File.separator + "temp1.jpg";
                    // With external storage mounted the photo is read from temp1.jpg in the app
                    // image directory; otherwise the bitmap comes from the result's "data" extra,
                    // and a missing intent or extras ends the method.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        try{
                    	    BitmapFactory.Options options = new BitmapFactory.Options();
                    	    // Two-pass decode: with inJustDecodeBounds set, the first call only
                    	    // fills the image size into options; AppUtil.calculateInSampleSize
                    	    // then turns that size into a sample size, given -1 and 1280 * 500 =
                    	    // 640000, and the second call decodes the reduced bitmap. A thrown
                    	    // exception is only printed.
                    	    options.inJustDecodeBounds = true;
                    	    BitmapFactory.decodeFile(filePath, options);
                    	    options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 1280 * 500);
                    	    options.inJustDecodeBounds = false;
                            frontBitmap = BitmapFactory.decodeFile(filePath, options);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if (data == null || data.getExtras() == null)
                            return;
                        Bundle extras = data.getExtras();
                        frontBitmap = (Bitmap) extras.get("data");
                    }
                    // 判空
                    if(frontBitmap == null)
                        return;
                    
                    // The quality-100 JPEG must fit in 5 * 1024 * 1024 = 5242880 bytes for the
                    // preview to show; a 6 MB encoding only raises the upload_image_large toast.
                    try {
                        outputStream = new ByteArrayOutputStream(1024);
                        frontBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        frontImageBytes = null;
                        frontImageBytes = outputStream.toByteArray();
                        if(frontImageBytes.length <= 5 * 1024 * 1024) {                            
                            idPicView.setImageBitmap(frontBitmap);
                            // Only once the back photo also exists does the tag become 1 and the
                            // button take the btn_submit background.
                            if (backBitmap != null) {
                                submitButton.setTag(1);
                                submitButton.setBackgroundResource(R.drawable.btn_submit);
                            }
                        } else {
                            UiEnv.getInstance().showToast(CardIdentityPhotoActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (outputStream != null)
                                outputStream.close();
                            // Once a bitmap exists, the temp file is deleted in finally whether
                            // encoding succeeded, was too large or threw.
                            PayUtils.deleteFile(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(CardIdentityPhotoActivity.class.getSimpleName(), "onActivityResult1##" + e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e(CardIdentityPhotoActivity.class.getSimpleName(), "onActivityResult#1#" + e.toString());
                }
		}else if (requestCode==102){
		    try {
		        // Same flow as request 101 for the back photo, using temp2.jpg, backBitmap,
		        // backImageBytes and myPicView; here a null bitmap skips the encoding block
		        // instead of returning.
		        String filePath = AppEnv.getInstance().imageDir + File.separator + "temp2.jpg";
                ByteArrayOutputStream baos = null;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try{
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 1280 * 500);
                        options.inJustDecodeBounds = false;
                        backBitmap = BitmapFactory.decodeFile(filePath, options);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if(data == null || data.getExtras() == null)
                    return;
                    
                    Bundle extras = data.getExtras();
                    backBitmap = (Bitmap) extras.get("data");
                }
                if (backBitmap != null) {    		        
    		        try {
    		        	baos = new ByteArrayOutputStream(1024);
    		        	backBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        backImageBytes = null;
                        backImageBytes = baos.toByteArray();
                        if(backImageBytes.length <= 5 * 1024 * 1024) {                            
                            myPicView.setImageBitmap(backBitmap);
                            // Here the tag waits for frontBitmap, while the btn_submit background
                            // below is applied to any accepted back photo.
                            if (frontBitmap != null) {
                                submitButton.setTag(1);
                            }
                            submitButton.setBackgroundResource(R.drawable.btn_submit);
                        } else {
                            UiEnv.getInstance().showToast(CardIdentityPhotoActivity.this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
                        }
    		        } catch (Exception e) {
    		        	e.printStackTrace();
    		        } finally {
    		            try {
                            if (baos != null)
                                baos.close();
                            PayUtils.deleteFile(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(CardIdentityPhotoActivity.class.getSimpleName(), "onActivityResult1##" + e.toString());
                        }
    		        }
                }
            } catch (Exception e) {
                Log.e(CardIdentityPhotoActivity.class.getSimpleName(), "onActivityResult#2#" + e.toString());
            }
		} else if (requestCode == 274) {
			if (resultCode == 273) {
				// The scan screen returns result 273 with a serialized CardData under "cardinfo";
				// a value of 10 characters or fewer, or not all digits (a number the reader
				// masks), is ignored.
				cardInfo = (CardData) data
						.getSerializableExtra("cardinfo");
				if (cardInfo != null && cardInfo.getMaskedPAN() != null
						&& cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+")) {
					cardNumberEdit1.setText(cardInfo.getMaskedPAN());	
					cardNumberEdit2.setText(cardInfo.getMaskedPAN());	
				}
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_identity_photo_com_lanlador_framework_pay);		
		// initTipDialogs has to come before initViews because it assigns agreementView, which
		// initViews gives a NoOpClickListener.
		initTipDialogs();
		initViews();
		Bundle bundle = getIntent().getExtras();
		// A "cardNo" extra fills both number fields and is also kept in cardNo.
		if (bundle != null && bundle.containsKey("cardNo")) {
			cardNo = bundle.getString("cardNo");
			cardNumberEdit1.setText(cardNo);
			cardNumberEdit2.setText(cardNo);
		}
		if (bundle != null && bundle.containsKey("step")) {
			step = bundle.getString("step");
			if (step.equals("true")) {
				stepView = (ImageView)findViewById(R.id.stepView);
				stepView.setVisibility(View.VISIBLE);
			}
		}
	}
}
