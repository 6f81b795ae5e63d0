/*
 * Stand-in for a payment card put into a BBPOS reader stand-in: its track and chip data and the
 * PIN its holder knows. Not a product class; used by the reader stand-ins of this package.
 */
package stub.bbpos;

public class ReaderCard {
	public final String pan;
	/** YYMM */
	public final String expiry;
	public final String serviceCode;
	public final String holderName;
	public final String pin;
	public final boolean chip;

	public ReaderCard(String pan, String expiry, String serviceCode, String holderName, String pin, boolean chip) {
		this.pan = pan;
		this.expiry = expiry;
		this.serviceCode = serviceCode;
		this.holderName = holderName;
		this.pin = pin;
		this.chip = chip;
	}

	/** Track 2 data: PAN, separator, expiry, service code and a discretionary part. */
	public String track2() {
		return pan + "D" + expiry + serviceCode + "0000000000";
	}

	/** The PAN padded with F to whole bytes. */
	public String panHex() {
		return pan.length() % 2 == 0 ? pan : pan + "F";
	}
}
