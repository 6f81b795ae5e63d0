/*
 * Worker-thread job that adds a batch of AIDs through the owner's blocking addAid, one call per
 * item. It reports a single outcome by posting AddAidsSuccess or AddAidsFailure to the main
 * looper, and each normal run posts exactly one of the two.
 */
package com.landicorp.android.mpos.reader;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 批量处理Aid，遇到失败即停止，结果在主线程回调
 */
class AddAidsTask implements Runnable {
	AddAidsTask(LandiMPos landiMPos, final int l, final String[] strings, final 	BasicReaderListeners.AddAidListener listener){
		owner=landiMPos;
		count=l;
		aids=strings;
		this.listener=listener;
	}
	@Override
	public void run() {
		// Adds items one at a time in array order. The first failure stops the batch, and AIDs
		// already added stay on the device.
		for(int i=0;i<count;++i){
			if(!owner.addAid(aids[i])){
				// A Handler on the main looper is needed because this runs on the worker thread
				// started by addAid(String[]).
				final Handler handler=new Handler(Looper.getMainLooper());
				handler.post(new AddAidsFailure(this, listener));
				return;
			}
		}
		
		final Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new AddAidsSuccess(this, listener));	
	}
	final LandiMPos owner;
	 private final String[] aids;
	 /**
	  * Number of entries to add, kept apart from the array; it must not exceed aids.length or the
	  * loop indexes past the end. With 0 the loop is skipped and success is posted.
	  */
	 private final int count;
	private final BasicReaderListeners.AddAidListener listener;

}
