package com.bbpos.device;

import com.bbpos.device.BBDeviceController.CurrencyCharacter;
import com.bbpos.device.BBDeviceController.TransactionType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Hex text and TLV helpers shared by the command tasks and the link.
 */
public final class HexUtil {
    private HexUtil() {
    }

    /** "8000" gives {0x80, 0x00}; null gives an empty array. */
    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // An odd length drops the last digit, and a non-hex pair throws NumberFormatException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Pairs 80 to FF become negative bytes through the cast: "FF" gives -1.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** Upper-case hex text of the bytes; null gives "". */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masked so that negative bytes print as two digits: -1 gives "FF".
            sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** True for a non-empty string of an even number of hex digits. */
    public static boolean isHex(String value) {
        return value != null && value.length() > 0 && value.length() % 2 == 0 && value.matches("[0-9A-Fa-f]+");
    }

    /** BER length of a TLV value counted in bytes: 5 gives "05", 200 gives "81C8", 300 gives "82012C". */
    public static String encodeLength(int length) {
        if (length < 0x80) {
            return String.format(Locale.ENGLISH, "%02X", length);
        }
        if (length < 0x100) {
            return String.format(Locale.ENGLISH, "81%02X", length);
        }
        // Two length bytes hold at most 65535; a larger length keeps only its low 16 bits.
        return String.format(Locale.ENGLISH, "82%04X", length & 0xFFFF);
    }

    /** Hex of an Integer (at least one byte, big-endian) or of a byte[]; anything else gives null. */
    public static String valueToHex(Object value, Class type) {
        if (value == null) {
            return null;
        }
        if (type == Integer.class && value instanceof Integer) {
            // A negative Integer gives eight two's-complement digits: -1 gives "FFFFFFFF".
            String hex = Integer.toHexString((Integer) value).toUpperCase(Locale.ENGLISH);
            // An odd digit count gets a leading 0: 256 gives "100", which becomes "0100".
            return hex.length() % 2 == 0 ? hex : "0" + hex;
        }
        if (type == byte[].class && value instanceof byte[]) {
            return toHex((byte[]) value);
        }
        return null;
    }

    /**
     * One TLV (tag + length + value) for a parameter value, or null when the value has a type or
     * form that cannot be sent.
     */
    public static String toTlv(Object value, String tag) {
        String hex = encodeValue(value);
        if (hex == null) {
            return null;
        }
        // encodeValue always yields an even number of digits, so half of them is the byte count.
        return tag + encodeLength(hex.length() / 2) + hex;
    }

    private static String encodeValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Integer) {
            return valueToHex(value, Integer.class);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "01" : "00";
        }
        if (value instanceof byte[]) {
            return toHex((byte[]) value);
        }
        if (value instanceof String) {
            String text = (String) value;
            // Text that reads as hex goes as those bytes, and other text goes as its character
            // bytes: "AB" gives AB, while "1G" gives 3147.
            return isHex(text) ? text.toUpperCase(Locale.ENGLISH) : toHex(text.getBytes());
        }
        if (value instanceof Enum) {
            // Check card modes, EMV options and transaction types, told apart by their names, so
            // the same values of either controller are coded alike.
            String name = ((Enum) value).name();
            if (name.equals("SWIPE")) return "01";
            if (name.equals("INSERT")) return "02";
            if (name.equals("SWIPE_OR_INSERT")) return "03";
            if (name.equals("TAP")) return "04";
            // Codes overlap across kinds, since SWIPE and START_WITH_FORCE_ONLINE are both 01;
            // only the tag tells them apart.
            if (name.equals("START")) return "00";
            if (name.equals("START_WITH_FORCE_ONLINE")) return "01";
            // Matched by name against this controller's TransactionType, so another enum with the
            // same names gets the same 9C code.
            for (TransactionType type : TransactionType.values()) {
                if (type.name().equals(name)) {
                    return transactionTypeCode(type);
                }
            }
            return null;
        }
        if (value instanceof CurrencyCharacter[]) {
            StringBuilder sb = new StringBuilder();
            for (CurrencyCharacter c : (CurrencyCharacter[]) value) {
                // A single null entry makes the whole value null.
                if (c == null) {
                    return null;
                }
                // letters go as their ASCII code, the symbols after them from 0x80 on
                int code = c.ordinal() < 26 ? 'A' + c.ordinal() : 0x80 + c.ordinal() - 26;
                // Ordinal 0 gives 41, ordinal 25 gives 5A, ordinal 26 gives 80 and ordinal 27
                // gives 81.
                sb.append(String.format(Locale.ENGLISH, "%02X", code));
            }
            return sb.toString();
        }
        return null;
    }

    /** EMV tag 9C values. */
    static String transactionTypeCode(TransactionType type) {
        switch (type) {
        case GOODS: return "00";
        // GOODS and SERVICES share 00.
        case SERVICES: return "00";
        case CASHBACK: return "09";
        case INQUIRY: return "31";
        case TRANSFER: return "40";
        case PAYMENT: return "50";
        case REFUND: return "20";
        }
        // A constant added to TransactionType without a case here gives null; a null type throws
        // at the switch.
        return null;
    }

    /**
     * Amount TLVs: 9F02 and 9F03 as twelve BCD digits with two decimals, 5F2A the currency code
     * and 9C the transaction type. Null when an amount is not a plain decimal number.
     */
    public static String buildAmountTlv(Object amount, Object cashbackAmount, Object currencyCode, Object transactionType) {
        String result = "";
        // An amount of 12.5 gives "9F0206000000001250".
        if (amount != null) {
            String digits = toAmountDigits(amount.toString());
            if (digits == null) {
                return null;
            }
            result += "9F02" + encodeLength(6) + digits;
        }
        // An empty cashback is left out instead of failing the digit check.
        if (cashbackAmount != null && !cashbackAmount.toString().equals("")) {
            String digits = toAmountDigits(cashbackAmount.toString());
            if (digits == null) {
                return null;
            }
            result += "9F03" + encodeLength(6) + digits;
        }
        if (currencyCode != null) {
            String code = currencyCode.toString();
            // Up to four digits are allowed and left-padded: 123 gives "5F2A020123".
            if (!code.matches("[0-9]{1,4}")) {
                return null;
            }
            while (code.length() < 4) {
                code = "0" + code;
            }
            result += "5F2A" + encodeLength(2) + code;
        }
        // Only an enum adds 9C; any other type, null included, is left out.
        if (transactionType instanceof Enum) {
            result += "9C" + encodeLength(1) + encodeValue(transactionType);
        }
        return result;
    }

    private static String toAmountDigits(String amount) {
        // At most ten whole digits and two decimals, so twelve digits always suffice; "5." passes
        // and gives cents 00.
        if (!amount.matches("[0-9]{1,10}(\\.[0-9]{0,2})?")) {
            return null;
        }
        String whole = amount;
        String cents = "";
        int dot = amount.indexOf('.');
        if (dot >= 0) {
            whole = amount.substring(0, dot);
            cents = amount.substring(dot + 1);
        }
        while (cents.length() < 2) {
            cents += "0";
        }
        String digits = whole + cents;
        while (digits.length() < 12) {
            digits = "0" + digits;
        }
        return digits;
    }

    /** Tag name to value of every entry; null for a null list. */
    public static Hashtable toTagTable(List tlvList) {
        if (tlvList == null) {
            return null;
        }
        Hashtable table = new Hashtable();
        for (Object o : tlvList) {
            // Every element must be a TlvEntry, or the cast throws ClassCastException.
            TlvEntry entry = (TlvEntry) o;
            // Entries with a null value are skipped, and a repeated name keeps the last value.
            if (entry.value != null) {
                table.put(entry.name, entry.value);
            }
        }
        return table;
    }

    /**
     * Records of a record frame. The result flag DE is left out; a tag seen again starts the next
     * record.
     */
    public static List toRecordList(List tlvList) {
        // A null list throws NullPointerException here, unlike toTagTable.
        List records = new ArrayList();
        Hashtable current = new Hashtable();
        for (Object o : tlvList) {
            TlvEntry entry = (TlvEntry) o;
            // DE is skipped whatever its letter case.
            if (entry.name.equalsIgnoreCase("DE")) {
                continue;
            }
            // A repeated tag closes the record: tags A B A B give two records of A and B.
            if (current.containsKey(entry.name)) {
                records.add(new BBDeviceController.ActionType(current));
                current = new Hashtable();
            }
            current.put(entry.name, entry.value);
        }
        // An empty list gives no records, and a last record is added only if it holds a tag.
        if (!current.isEmpty()) {
            records.add(new BBDeviceController.ActionType(current));
        }
        return records;
    }
}
