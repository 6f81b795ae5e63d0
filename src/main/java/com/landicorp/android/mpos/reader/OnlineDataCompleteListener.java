/*
 * Final step of the online-data chain. It receives the reader's emvComplete result, copies its
 * response DOL into an OnlineDataProcessResult, maps the AC to an approve, denial or
 * IC-trade-failed option, and hands the result to the caller's PBOCOnlineDataProcessListener.
 * Errors are passed straight through. OnlineDataDolConfiguredListener creates it and is kept as
 * owner.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;

/**
 * Maps the completion AC to the online-process option. An AC outside the three handled ones leaves
 * the option unset.
 */
class OnlineDataCompleteListener implements BasicReaderListeners.EMVCompleteListener {
	OnlineDataCompleteListener(OnlineDataDolConfiguredListener onlineDataDolConfiguredListener,
			PBOCOnlineDataProcessListener listener) {
		owner = onlineDataDolConfiguredListener;
		this.listener = listener;
	}

	@Override
	public void onError(int errCode, String msg) {
		// The caller's listener may be null, and every callback checks for that.
		if (listener != null) {
			listener.onError(errCode, msg);
		}
	}

	@Override
	public void onEMVCompleteSucc(MPosEMVCompleteResult mposEMVCompleteResult) {
		OnlineDataProcessResult onlineDataProcessResult = new OnlineDataProcessResult();
		onlineDataProcessResult.setICCardData(mposEMVCompleteResult
				.getResponDOL());
		// compareTo on the enum returns 0 only for the same constant, so each branch is an
		// equality test; for example AC_DENIAL fails the first branch and sets DENIAL.
		if (mposEMVCompleteResult.getAc().compareTo(MPosEMVCompleteResult.AC.AC_APPROVE) == 0)
			onlineDataProcessResult
					.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.APPROVE);
		else if (mposEMVCompleteResult.getAc().compareTo(MPosEMVCompleteResult.AC.AC_DENIAL) == 0)
			onlineDataProcessResult
					.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.DENIAL);
		else if (mposEMVCompleteResult.getAc().compareTo(
				MPosEMVCompleteResult.AC.IC_TRADE_FAILED) == 0)
			onlineDataProcessResult
					.setOnlineDataProcessOption(OnlineDataProcessResult.OnlineDataProcessOption.IC_TRADE_FAILED);
		if (listener != null) {
			listener.onPBOCOnlineDataProcess(onlineDataProcessResult);
		}
	}

	final OnlineDataDolConfiguredListener owner;
	private final PBOCOnlineDataProcessListener listener;
}
