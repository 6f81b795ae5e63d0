/*
 * Packs the cardholder's PIN data, the PIN key index and the card number into a list of TLV
 * entries for the reader. Each field is optional: toTLVs adds an entry only for a non-null field,
 * always in the order PIN, key index, card number.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密输入PIN的用户输入PIN数据
 */
public class EncryptPinData implements MPosPackTLVInterface {
    /**
     * 卡片号
     */
    public String cardNO;
    /**
     * PIN数据
     */
    public String pinData;
    /**
     * PIN加密密钥ID
     */
    public Byte pinKeyIndex;

    public String getCardNO() {
        return cardNO;
    }

    public String getPinData() {
        return pinData;
    }

    public Byte getPinKeyIndex() {
        return pinKeyIndex;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public void setPinKeyIndex(Byte pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }

    @Override
    public List<BERTLV> toTLVs() {
        List<BERTLV> list = new ArrayList<BERTLV>();
        if (this.getPinData() != null) {
            // String.getBytes() uses the platform default charset, so the PIN and card number
            // strings go out as their encoded text bytes, not as parsed hex.
            list.add(new BERTLV("FF07", this.getPinData().getBytes()));
        }
        if (this.getPinKeyIndex() != null) {
            // The key index is wrapped into a one-byte value under FF42.
            list.add(new BERTLV("FF42",new byte[]{this.getPinKeyIndex()}));
        }
        if (this.getCardNO() != null) {
            list.add(new BERTLV("FF03", this.getCardNO().getBytes()));
        }

        return list;

    }

}
