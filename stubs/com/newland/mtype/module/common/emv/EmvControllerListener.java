// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): events of an EMV transaction.
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {
	void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info);

	void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info);

	void onRequestPinEntry(EmvTransController controller, EmvTransInfo info);

	void onRequestOnline(EmvTransController controller, EmvTransInfo info);

	void onEmvFinished(boolean approved, EmvTransInfo info);

	void onFallback(EmvTransInfo info);

	void onError(EmvTransController controller, Exception e);
}
