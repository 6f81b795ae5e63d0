package com.landicorp.mpos.reader.model;

/**
 * Track data read from a swiped card, as hex, with the card's expiry date and the track random.
 */
public class MposTrackData {
	/**
	 * Every field stays null until set. Nothing here checks the format or length of the hex
	 * strings.
	 */
	private String cardExpireData;
	private String track1;
	private String track2;
	private String track3;
	private String trackRandom;

	public String getCardExpireData() {
		return cardExpireData;
	}

	public void setCardExpireData(String cardExpireData) {
		this.cardExpireData = cardExpireData;
	}

	public String getTrack1() {
		return track1;
	}

	public void setTrack1(String track1) {
		this.track1 = track1;
	}

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getTrack3() {
		return track3;
	}

	public void setTrack3(String track3) {
		this.track3 = track3;
	}

	public String getTrackRandom() {
		return trackRandom;
	}

	public void setTrackRandom(String trackRandom) {
		this.trackRandom = trackRandom;
	}
}
