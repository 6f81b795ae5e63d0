// Stand-in for Landi's com.landicorp.android.mpos.reader.builder.ParamBuilder (mPOS SDK facade):
// turns the terminal parameter TLVs that the acquirer hands out (AID and CA public key records)
// and PIN-entry settings into the reader's request models.
package com.landicorp.android.mpos.reader.builder;

import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.util.Hashtable;

public class ParamBuilder {

	/** head[0] is the AID type; data holds 9F06, DF01, 9F09, DF11-DF13, 9F1B, DF15-DF17, DF14. */
	public static MPosAID buildAid(byte[] head, byte[] data) {
		Hashtable<String, BERTLV> t = TlvUtils.parseTLV(data);
		MPosAID aid = new MPosAID();
		aid.setAidType(head[0]);
		aid.setAid(value(t, "9F06"));
		aid.setAsi(first(t, "DF01"));
		aid.setAppVer(value(t, "9F09"));
		aid.setTACDefault(value(t, "DF11"));
		aid.setTACOnline(value(t, "DF12"));
		aid.setTACDenial(value(t, "DF13"));
		aid.setFloorLmt(value(t, "9F1B"));
		aid.setRandomLmt(value(t, "DF15"));
		aid.setRandomPerMax(first(t, "DF16"));
		aid.setRandomPer(first(t, "DF17"));
		aid.setDDOL(value(t, "DF14"));
		return aid;
	}

	/** head[3] is the key type; data holds 9F06 (RID), 9F22, DF05, DF02, DF04, DF03. */
	public static MPosAddPublicKeyParameter buildPubKey(byte[] head, byte[] data) {
		Hashtable<String, BERTLV> t = TlvUtils.parseTLV(data);
		MPosAddPublicKeyParameter key = new MPosAddPublicKeyParameter();
		key.setType(head[3]);
		key.setRid(value(t, "9F06"));
		Byte index = first(t, "9F22");
		if (index != null) {
			key.setIndex(index);
		}
		key.setExpireData(value(t, "DF05"));
		key.setMod(value(t, "DF02"));
		key.setExp(value(t, "DF04"));
		key.setHash(value(t, "DF03"));
		return key;
	}

	public static MPosInputPinDataIn buildInputPin(byte pinMode, byte pinKeyIndex, byte timeout, byte[] amount,
			String cardNO) {
		MPosInputPinDataIn in = new MPosInputPinDataIn();
		in.setPinMode(pinMode);
		in.setPinKeyIndex(pinKeyIndex);
		in.setTimeout(timeout);
		in.setAmount(amount);
		in.setCardNO(cardNO);
		return in;
	}

	private static byte[] value(Hashtable<String, BERTLV> t, String tag) {
		BERTLV tlv = t.get(tag);
		return tlv == null ? null : tlv.getValueBytes();
	}

	private static Byte first(Hashtable<String, BERTLV> t, String tag) {
		byte[] v = value(t, tag);
		return v == null || v.length == 0 ? null : v[0];
	}
}
