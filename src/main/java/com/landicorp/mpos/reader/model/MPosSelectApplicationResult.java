package com.landicorp.mpos.reader.model;

import java.util.List;

/**
 * Outcome of EMV application selection.
 */
public class MPosSelectApplicationResult {
	public enum SelectApplication {
		SELECT_COMPLETE, SELECT_MANUAL, IC_CARD_FALLBACK
	}

	/**
	 * Both fields stay null until set. Nothing here ties the aids list to a particular result
	 * value.
	 */
	private SelectApplication result;
	private List<MPosCandidateAID> aids;

	public SelectApplication getResult() {
		return result;
	}

	public void setResult(SelectApplication result) {
		this.result = result;
	}

	public List<MPosCandidateAID> getAids() {
		return aids;
	}

	public void setAids(List<MPosCandidateAID> aids) {
		this.aids = aids;
	}
}
