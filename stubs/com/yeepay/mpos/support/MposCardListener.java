// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// events of a card read.
package com.yeepay.mpos.support;

public interface MposCardListener {
	void notifyReadCard();

	void readCardSuccess(MposCardInfo info);

	void failReadCard();

	void cancelReadCard();

	void notifyPinInput();

	void inputPinSuccess(MposCardInfo info);

	void cancelPinInput();

	void emvSecondIssuanceSuccess(MposCardInfo info);
}
