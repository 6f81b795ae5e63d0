/*
 * Downloads the file at a URL on its own thread and reports to the activity's handler. Each buffer
 * read sends a percentage message. Success sends a completion message, waits half a second and
 * opens the saved file as a package through the application context. Any failure sends an error
 * message and stops. Messages are delivered only when the activity is an ExActivity or an
 * ExBottomActivity. For other activities nothing is sent, but the file is still written and
 * opened.
 */
package com.lanlador.framework.pay.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.ui.ExBottomActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread {
	
	private String url;
	private Activity activity;
	
	public DownloadThread(String url,Activity activity){
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void run() {
		download();
	}

	/**
	 * Returns true after the file is saved and opened, and false on any exception. run ignores the
	 * result.
	 */
	private boolean download() {
		
		
        HttpURLConnection conn=null;
        InputStream inStream=null;
        FileOutputStream output=null;
        File myCaptureFile;
        
        int current=0;

        try {
			URL imgURL = new URL(this.url);
			conn = (HttpURLConnection)imgURL.openConnection();  
				
			// Connecting may take up to 15 seconds, but each blocking read fails after 1 second
			// without data, and that ends the download through the IOException path.
			conn.setConnectTimeout(15*1000);  
			conn.setReadTimeout(1000);
			
			inStream = conn.getInputStream();
			
			// HttpURLConnection gives -1 here when the server sends no length.
			int maxsize = conn.getContentLength();
			
	        if(inStream==null){
	        	throw new RuntimeException("stream is null");
	        }

	        File dir=new File(AppEnv.getInstance().downloadDir);
	        if(!dir.exists()){
	        	dir.mkdirs();
	        }
	        // The name is fixed, so each download overwrites the same file. createNewFile just
	        // returns false if it already exists, and the stream truncates it.
	        myCaptureFile = new File(AppEnv.getInstance().downloadDir+"/downloadapk.apk");
	        myCaptureFile.createNewFile();
            output=new FileOutputStream(myCaptureFile);
	        byte buffer[] = new byte[1024];
	        //将该输入流写入文件  
	        int temp=0;
	        // read returns -1 only at end of stream, so a zero-byte read loops again and writes
	        // nothing.
	        while ((temp = inStream.read(buffer)) >= 0){
	        	output.write(buffer, 0 , temp);
	        	current+=temp;
	        	Message msg = new Message();
	    			msg.what = 4662;
	    			// Multiplying by 100L keeps current*100 in long arithmetic. Example: 512 bytes
	    			// read of 2048 gives 51200 / 2048 = 25 percent.
	    			msg.arg1 = (int) (current * 100L / maxsize);
	    			if(activity instanceof ExActivity){
		    			((ExActivity) activity).handler.sendMessage(msg);
	    			}else if(activity instanceof ExBottomActivity){
	    				((ExBottomActivity) activity).handler.sendMessage(msg);
	    			}
	        }
	        
		} catch (MalformedURLException e) {
			sendErrorMessage();
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			sendErrorMessage();
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			sendErrorMessage();
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			sendErrorMessage();
			e.printStackTrace();
			return false;
		} finally{
            try{
            	if(output!=null)
            		output.close();
            	if(inStream!=null)
            		inStream.close();
            }catch(Exception e){

            }
			
		}

        // Reached only when no exception was thrown, so the completion message always follows a
        // fully written file.
        Message msg = new Message();
		msg.what = 4673;
		if(activity instanceof ExActivity){
			((ExActivity) activity).handler.sendMessage(msg);
		}else if(activity instanceof ExBottomActivity){
			((ExBottomActivity) activity).handler.sendMessage(msg);
		}
		
		SystemClock.sleep(500);
		
		Intent intent = new Intent(); 
        // The activity is started from the application context, not from an activity, which
        // Android requires to carry FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(android.content.Intent.ACTION_VIEW); 
		intent.setDataAndType(Uri.fromFile(myCaptureFile),"application/vnd.android.package-archive");
		AppEnv.getInstance().application.startActivity(intent);
        
        try {
			inStream.close();
		} catch (Exception e) {
			Log.e("DownLoadThread", "##error: "+e.getMessage(), e);
		}
		
		return true;


	}
	
	/**
	 * Sends a message with no arguments. Only the message code marks it as a failure.
	 */
	private void sendErrorMessage() {
		Message msg = new Message();
		msg.what = 4660;
		if(activity instanceof ExActivity){
    			((ExActivity) activity).handler.sendMessage(msg);
		}else if(activity instanceof ExBottomActivity){
			((ExBottomActivity) activity).handler.sendMessage(msg);
		}
	}
}
