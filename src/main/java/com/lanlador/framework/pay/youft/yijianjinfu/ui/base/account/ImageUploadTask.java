/*
 * Turns three captured photos into Base64 strings, submits them with the card and member details
 * through the pay API, and then reacts to the server's code. doInBackground only calls
 * uploadImages, and onResult passes that return value to handleResult. The task shares state with
 * the owning RealIdentityAuth2Activity: it fills payApi when it is unset and stores the compressed
 * JPEG bytes in frontBytes, backBytes and photoBytes before encoding them. The photos are read
 * from temp_1.jpg, temp_2.jpg and temp_3.jpg in the app image directory, the same paths
 * CameraClickListener writes to.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.pay.core.UiEnv;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.util.AppUtil;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Handles image upload to server.
 * Async task for uploading identity verification images.
 */
class ImageUploadTask extends AnimDialogTask {
	/**
	 * Supplies the request data, receives the encoded bytes, and is the target of the toasts, the
	 * finish call and the button restyle.
	 */
	final RealIdentityAuth2Activity authActivity;

	public ImageUploadTask(RealIdentityAuth2Activity authActivity, Activity activity, int loadingMessageId, int failMessageId) {
		super(activity, loadingMessageId, failMessageId);
		this.authActivity = authActivity;
	}

	/**
	 * Each image goes through the same steps: read its bounds, decode it scaled down, recompress
	 * it to JPEG at quality 100, store the bytes, and delete the temp file. Only JSONException and
	 * MessageException from the API call are caught, and both leave the result null.
	 */
	public BaseResponse uploadImages(Void... arg0) {
		BaseResponse response = null;
		if(authActivity.payApi==null){
			authActivity.payApi= AppEnv.getInstance().payApi;
		}
		try {
			BitmapFactory.Options options ;
			
			// Process first image
			String path_1 = AppEnv.getInstance().imageDir + File.separator +"temp_1.jpg";
            options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills in only the image dimensions and
            // returns no bitmap, so the sample size can be chosen before any pixels load; the flag
            // must be cleared again or the second decode would also return nothing.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path_1, options);
            options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 800 * 800);
            options.inJustDecodeBounds = false;
            Bitmap bitmap=BitmapFactory.decodeFile(path_1, options);
	        
            // A null bitmap, for example when no photo was taken for this slot, skips the whole
            // block, so the byte field keeps its previous value and the temp file is not deleted.
            if(bitmap!=null){
		        ByteArrayOutputStream baos = null;
		        try {
		        	baos = new ByteArrayOutputStream(1024);	        	
	                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	                
	                authActivity.frontBytes = null;
	                authActivity.frontBytes = baos.toByteArray();
	                
	                // 10*1024*1024 is 10,485,760 bytes; going over it only shows a toast, and the
	                // oversized bytes are still encoded and sent.
	                if(authActivity.frontBytes.length>10*1024*1024){
	                	UiEnv.getInstance().showToast(authActivity, authActivity.getString(R.string.upload_image_large_com_lanlador_framework_pay));
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            } finally {
	    			try {
	    				if (baos != null) {
	    					baos.close();
	    				}
	    				// Because the delete is in finally, the temp file is removed even when
	    				// compression throws, so a retry needs a new photo.
	    				PayUtils.deleteFile(path_1);
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	        	}
            }
            
            
            // Process second image
	        String path_2 = AppEnv.getInstance().imageDir + File.separator +"temp_2.jpg";
	        options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(path_2, options);
	        options.inSampleSize = AppUtil.calculateInSampleSize(options, -1, 800 * 800);
	        options.inJustDecodeBounds = false;
	        bitmap=BitmapFactory.decodeFile(path_2, options);
	        
            if(bitmap!=null){
		        ByteArrayOutputStream baos = null;
		        try {
		        	baos =  new ByteArrayOutputStream(1024);
		        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	                
	                authActivity.backBytes = null;
	                authActivity.backBytes = baos.toByteArray();
	                
	                if(authActivity.backBytes.length>10*1024*1024){
	                	UiEnv.getInstance().showToast(authActivity, authActivity.getString(R.string.upload_image_large_com_lanlador_framework_pay));
	                }
		        } catch (Exception e) {
	                e.printStackTrace();
	            }finally{
		        	try {
	    				if (baos != null) {
	    					baos.close();
	    				}
	    				PayUtils.deleteFile(path_2);
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
		        }
	        }
            
            
            // Process third image
            String path_3 = AppEnv.getInstance().imageDir + File.separator +"temp_3.jpg";
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path_3, options);
            options.inSampleSize = AppUtil.calculateInSampleSize(options, -3, 800 * 800);
            options.inJustDecodeBounds = false;
            bitmap=BitmapFactory.decodeFile(path_3, options);
	        
            if(bitmap!=null){
		        ByteArrayOutputStream baos = null;
		        try {
		        	baos = new ByteArrayOutputStream(1024);
	                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	                
	                authActivity.photoBytes = null;
	                authActivity.photoBytes = baos.toByteArray();
	                
	                if(authActivity.photoBytes.length>10*1024*1024){
	                	UiEnv.getInstance().showToast(authActivity, authActivity.getString(R.string.upload_image_large_com_lanlador_framework_pay));
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }finally{
		        	try {
	    				if (baos != null) {
	    					baos.close();
	    				}
	    				PayUtils.deleteFile(path_3);
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
		        }
	        }
            
            
            // Submit all images to server
            Base64Encoder e = new Base64Encoder();
            String idPic = e.encode(authActivity.frontBytes);
            String myPic = e.encode(authActivity.backBytes);
            String verifyCodePic = e.encode(authActivity.photoBytes);
            		
            response = authActivity.payApi.authenticateMember(
            		authActivity.bankItem.getBankName(), 
            		authActivity.bankCard.getCardholder(), 
            		authActivity.bankCard.getCardNumber(), 
            		idPic, 
            		myPic, 
            		verifyCodePic, 
            		authActivity.memberName,
            		authActivity.peopleId,
            		AppEnv.getInstance().user.getMemberId()+"");
    	} catch (JSONException e1) {
    		e1.printStackTrace();
    	} catch (MessageException e1) {
    		e1.printStackTrace();
    	}
		return response;
	}
	
	public void handleResult(BaseResponse response){
		// A null response, which comes from a caught exception, and code -1 both get the generic
		// load-failure toast.
		if(response == null || response.code==-1){
			UiEnv.getInstance().showToast(authActivity, authActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
        }else if(response.code==0){
			UiEnv.getInstance().showToast(authActivity, "提交成功");
			UiEnv.getInstance().openPage(10, null);
            authActivity.finish();
			
			authActivity.nextLayout.setBackgroundResource(R.drawable.btn_submit);
			AppEnv.getInstance().user.setState(2);
        } else if(response.code==29){
        	// Code 29 opens page 1 for a result with request code 2336 and leaves the activity
        	// open; any other code shows the server's msg.
        	UiEnv.getInstance().openPageForResult(1, new Bundle(),2336);
		}else{
			UiEnv.getInstance().showToast(authActivity, response.msg);
		}
	}

	@Override
	public void onResult(Object result) {
		handleResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The params are ignored; uploadImages gets an empty Void array.
		return uploadImages(new Void[0]);
	}
}
