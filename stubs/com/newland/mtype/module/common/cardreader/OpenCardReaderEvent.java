// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): a card was presented (or not).
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class OpenCardReaderEvent extends AbstractProcessDeviceEvent {
	private final ModuleType[] openedCardReaders;
	private final CardResultType cardResultType;

	public OpenCardReaderEvent(boolean success, boolean userCanceled, Exception exception,
			ModuleType[] openedCardReaders, CardResultType cardResultType) {
		super(success, userCanceled, exception);
		this.openedCardReaders = openedCardReaders;
		this.cardResultType = cardResultType;
	}

	public ModuleType[] getOpenedCardReaders() {
		return openedCardReaders;
	}

	public CardResultType getCardResultType() {
		return cardResultType;
	}
}
