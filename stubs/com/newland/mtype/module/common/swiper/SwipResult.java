// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the tracks read from a card.
package com.newland.mtype.module.common.swiper;

public class SwipResult {
	/** The card account: its number and the reader's handle for PIN entry. */
	public static class Account {
		private final String acctNo;
		private final String acctHashId;

		public Account(String acctNo, String acctHashId) {
			this.acctNo = acctNo;
			this.acctHashId = acctHashId;
		}

		public String getAcctNo() {
			return acctNo;
		}

		public String getAcctHashId() {
			return acctHashId;
		}
	}

	private final SwipResultType rsltType;
	private final byte[] secondTrackData;
	private final byte[] thirdTrackData;
	private final Account account;
	private final String validDate;

	public SwipResult(SwipResultType rsltType, byte[] secondTrackData, byte[] thirdTrackData, Account account,
			String validDate) {
		this.rsltType = rsltType;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.account = account;
		this.validDate = validDate;
	}

	public SwipResultType getRsltType() {
		return rsltType;
	}

	/** Encrypted track 2, as the ASCII of its hex digits. */
	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	public Account getAccount() {
		return account;
	}

	/** Expiry, YYMM. */
	public String getValidDate() {
		return validDate;
	}
}
