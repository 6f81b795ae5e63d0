/*
 * Merchant authentication screen. It fills name, phone and id from the AppEnv user, and sets the
 * submit button's tag and look from the user's merchant status. Two radio buttons switch the
 * labels between an individual-merchant form and a company form, and only the company form shows
 * the photo button. A photo returned for request 101 is decoded, downsampled, JPEG-compressed and,
 * if small enough, shown and kept in idPicBytes. Results for request 2336 with result 2320, and
 * for request 819, start a MerchantAuthSubmitTask that receives this activity.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.ui.ExActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class MerchantAuthActivity extends ExActivity implements CompoundButton.OnCheckedChangeListener{
	private ImageView backButton;
	private TextView nameView, phoneView;
	private TextView idCardTitleView, idCardView;
	private TextView idNameTitleView, idNameView;
	private TextView corpNameTitleView;
	EditText corpNameEdit;
	private TextView corpAddrTitleView;
	EditText corpAddrEdit;
	RadioButton merchantRadio, corpRadio;
	private TextView idPicTitleView;
	private ImageView idPicImage;
	private LinearLayout idPicButton;
	TextView submitButton;
	LinearLayout infoTab1;
	LinearLayout infoTab2;

	PayApi payApi;
	/**
	 * Compressed JPEG of the chosen id photo; set to null when the individual-merchant option is
	 * checked.
	 */
	byte[] idPicBytes;
	Bitmap idPicBitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantauth_com_lanlador_framework_pay_youft);
		initViews();
	}

	private void initViews() {
		TextView textTitle = (TextView)findViewById(R.id.tv_title);
		textTitle.setText("商户认证");
		backButton = (ImageView)findViewById(R.id.img_back);
		nameView = (TextView)findViewById(R.id.tvName);
		phoneView = (TextView)findViewById(R.id.tvPhone);
		idCardTitleView = (TextView)findViewById(R.id.tvIdCardTitle);
		idCardView = (TextView)findViewById(R.id.tvIdCard);
		idNameTitleView = (TextView)findViewById(R.id.tvIdNameTitle);
		idNameView = (TextView)findViewById(R.id.tvIdName);
		corpNameTitleView = (TextView)findViewById(R.id.tvCorpName);
		corpNameEdit = (EditText)findViewById(R.id.edCorpName);
		corpAddrTitleView = (TextView)findViewById(R.id.tvCorpAddr);
		corpAddrEdit = (EditText)findViewById(R.id.edCorpAddr);
		merchantRadio = (RadioButton)findViewById(R.id.rdoMerchant);
		corpRadio = (RadioButton)findViewById(R.id.rdoCorp);
		idPicTitleView = (TextView)findViewById(R.id.tvIdPic);
		idPicImage = (ImageView)findViewById(R.id.ivIdPic);
		idPicButton = (LinearLayout)findViewById(R.id.btnIdPic);
		submitButton = (TextView)findViewById(R.id.btnSubmit);
		infoTab1 = (LinearLayout)findViewById(R.id.tabInfo1);
		infoTab2 = (LinearLayout)findViewById(R.id.tabInfo2);
		
		nameView.setText(AppEnv.getInstance().user.getName());
		phoneView.setText(AppEnv.getInstance().user.getPhone()+"");
		idCardView.setText(AppEnv.getInstance().user.getUid());
		idNameView.setText(AppEnv.getInstance().user.getName());

		// Status 1 or 3 tags the button 1. Status 2 swaps the form tab for the info tab and tags
		// it 2. Any other status leaves the tag as the layout set it.
		if(AppEnv.getInstance().user.getMerchantStatus() == 1 || AppEnv.getInstance().user.getMerchantStatus() == 3 ){
			submitButton.setTag(1);
		}
		else if(AppEnv.getInstance().user.getMerchantStatus() == 2){
			//显示信息框
			infoTab1.setVisibility(View.GONE);
			infoTab2.setVisibility(View.VISIBLE);
			submitButton.setText("确 定");
			submitButton.setTag(2);
			submitButton.setBackgroundResource(R.drawable.btn_submit);
		}
		backButton.setOnClickListener(new MerchantAuthCloseListener(this));
		submitButton.setOnClickListener(new MerchantAuthButtonListener(this));
		idPicButton.setOnClickListener(new MerchantAuthCameraListener(this));

		// Both buttons share one handler, which reads merchantRadio rather than the event's
		// arguments.
		merchantRadio.setOnCheckedChangeListener(this);
		corpRadio.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2336 submits only when resultCode is 2320; 819 submits for any result code.
		if(requestCode == 2336){
			if(resultCode == 2320){
				new MerchantAuthSubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
			}
			
		}else if(requestCode == 819){
			new MerchantAuthSubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
		}else if(requestCode == 101 && resultCode == RESULT_OK){
			try{
				// The photo is read from temp1.jpg in AppEnv's image directory; the finally block
				// below deletes that path after compression is attempted.
				String tFilePath = AppEnv.getInstance().imageDir + File.separator + "temp1.jpg";
				// With external storage mounted the file is decoded. Otherwise the bitmap in the
				// intent's "data" extra is used, and the method returns if there are no extras.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					try {
						BitmapFactory.Options opts=new BitmapFactory.Options();
						// The first pass reads only the image bounds, so inSampleSize can be
						// chosen before pixels are allocated.
						opts.inJustDecodeBounds = true;
				        BitmapFactory.decodeFile(tFilePath, opts);

				        // Calculate inSampleSize
				        opts.inSampleSize = PayUtils.calculateInSampleSize(opts, -1, 153600);
				        // Decode bitmap with inSampleSize set
				        opts.inJustDecodeBounds = false;

						// The second pass decodes at the sample size PayUtils derived from those
						// bounds and the arguments -1 and 153600.
						idPicBitmap = BitmapFactory.decodeFile(tFilePath, opts);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}else if(data == null || data.getExtras() == null){
					return;
				}else{
					idPicBitmap = (Bitmap)data.getExtras().get("data");
				}
	
				// decodeFile returns null for a missing or unreadable file, which ends handling
				// without changing the form.
				if(idPicBitmap == null){
					return;
				}
					
				ByteArrayOutputStream baos = null;
				try {
					// JPEG at quality 90; the 1024-byte starting capacity grows as needed.
					baos = new ByteArrayOutputStream(1024); 
					    //转换成byte[]并且进行压缩,位图压缩  
					idPicBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);  
					idPicBytes = null;
					idPicBytes = baos.toByteArray();
					// The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A larger image only shows a
					// toast; idPicBytes and idPicBitmap still hold it, but the preview and tag
					// stay unchanged.
					if(idPicBytes.length > 5 * 1024 * 1024){
						UiEnv.getInstance().showToast(this, getString(R.string.upload_image_large_com_lanlador_framework_pay));
					}
					else{
						idPicImage.setImageBitmap(idPicBitmap);			
						idPicTitleView.setVisibility(View.GONE);
						// Same tag and background that the individual-merchant option sets.
						submitButton.setTag(1);
						submitButton.setBackgroundResource(R.drawable.btn_submit);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}finally{
					try {
						if(baos != null)
							baos.close();
						// Runs whether compression succeeded or threw; an IOException from the
						// close above would skip it.
						PayUtils.deleteFile(tFilePath);
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("MerchantAuthActivity", "onActivityResult1##" + e.toString());
					}

				}
			}catch(Exception e){
				Log.e("MerchantAuthActivity", "onActivityResult#1#" + e.toString());
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Decides only by merchantRadio, so the call for the unchecked button and the call for the
		// newly checked one produce the same form.
		if(merchantRadio.isChecked()){
			idCardTitleView.setText("身份证:");
			idNameTitleView.setText("姓名:");
			corpNameTitleView.setText("商户名称:");
			corpAddrTitleView.setText("商户地址:");
			idPicButton.setVisibility(View.GONE);
			// Choosing individual merchant drops any chosen photo and resets the preview to the
			// placeholder image.
			idPicBitmap = null;
			idPicBytes = null;
			idPicImage.setImageResource(R.drawable.img_head_none2);
			submitButton.setBackgroundResource(R.drawable.btn_submit);
			submitButton.setTag(1);
		}
		else{
			idCardTitleView.setText("法人身份证:");
			idNameTitleView.setText("法人姓名:");
			corpNameTitleView.setText("公司名称:");
			corpAddrTitleView.setText("公司地址:");
			idPicButton.setVisibility(View.VISIBLE);
			// The company form keeps the current tag and any photo already chosen; it only shows
			// the photo button and switches to the btn_submit2 background.
			submitButton.setBackgroundResource(R.drawable.btn_submit2);
		}
	}
}
