/*
 * Adds a batch of public keys on a background thread by calling the owner's addPupkey for each
 * one. It then posts exactly one outcome runnable to the main looper: failure at the first
 * rejected key, or success after all of them.
 */
package com.landicorp.android.mpos.reader;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 批量添加公钥，遇到失败即停止，结果在主线程回调
 */
class AddPubKeysTask implements Runnable {
	 final	LandiMPos owner;
	 private final String[] pubKeys;
	     /**
	      * Entries processed; must be at most pubKeys.length. A count of 0 posts success without
	      * calling addPupkey.
	      */
	     private final int count;
	  private final BasicReaderListeners.AddPubKeyListener listener;

	AddPubKeysTask(LandiMPos landiMPos, final int l, final String[] strings, final BasicReaderListeners.AddPubKeyListener lin){
		  owner=landiMPos;
		  count=l;
		  pubKeys=strings;
		  listener=lin;
   }
	
	@Override
	public void run() {
		// Keys are added in array order, and the batch stops at the first failure. Keys already
		// added remain on the device.
		for(int i=0;i<count;++i){
			if(!owner.addPupkey(pubKeys[i])){
				final Handler handler=new Handler(Looper.getMainLooper());
				handler.post(new AddPubKeysFailure(this ,listener));
				return;
			}
		}
		final Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new AddPubKeysSuccess(this, listener));	
	}

}
