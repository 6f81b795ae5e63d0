package com.bbpos.device;

import com.bbpos.audio.AudioSession;
import com.bbpos.wisepad.WisePadController;

/**
 * Maps the controller's values onto those of the WisePad controller and of the audio session.
 * The ...Map() tables are indexed by the controller enum's ordinal and give the case number the
 * callers switch on.
 */
final class CodeMapper {
    private CodeMapper() {
    }

    /** SWIPE 1, INSERT 2, TAP 3, SWIPE_OR_INSERT 4. */
    static int[] checkCardMap() {
        // Modes not listed below map to 0.
        int[] map = new int[BBDeviceController.CheckCardMode.values().length];
        map[BBDeviceController.CheckCardMode.SWIPE.ordinal()] = 1;
        map[BBDeviceController.CheckCardMode.INSERT.ordinal()] = 2;
        map[BBDeviceController.CheckCardMode.TAP.ordinal()] = 3;
        map[BBDeviceController.CheckCardMode.SWIPE_OR_INSERT.ordinal()] = 4;
        return map;
    }

    /** START 1, START_WITH_FORCE_ONLINE 2. */
    static int[] emvOptionMap() {
        int[] map = new int[BBDeviceController.EmvOption.values().length];
        map[BBDeviceController.EmvOption.START.ordinal()] = 1;
        map[BBDeviceController.EmvOption.START_WITH_FORCE_ONLINE.ordinal()] = 2;
        return map;
    }

    /** GOODS 1, SERVICES 2, CASHBACK 3, INQUIRY 4, TRANSFER 5, PAYMENT 6, REFUND 7. */
    static int[] transactionTypeMap() {
        int[] map = new int[BBDeviceController.TransactionType.values().length];
        // The position in this array gives the number: GOODS at index 0 becomes 1, and REFUND at
        // index 6 becomes 7.
        BBDeviceController.TransactionType[] order = { BBDeviceController.TransactionType.GOODS, BBDeviceController.TransactionType.SERVICES,
                BBDeviceController.TransactionType.CASHBACK, BBDeviceController.TransactionType.INQUIRY, BBDeviceController.TransactionType.TRANSFER,
                BBDeviceController.TransactionType.PAYMENT, BBDeviceController.TransactionType.REFUND };
        for (int i = 0; i < order.length; i++) {
            map[order[i].ordinal()] = i + 1;
        }
        return map;
    }

    /** Same characters, by name; null for a null array. */
    static WisePadController.CurrencyCharacter[] toWisePadCharacters(BBDeviceController.CurrencyCharacter[] characters) {
        if (characters == null) {
            return null;
        }
        WisePadController.CurrencyCharacter[] out = new WisePadController.CurrencyCharacter[characters.length];
        for (int i = 0; i < characters.length; i++) {
            // valueOf throws IllegalArgumentException for a name the other enum lacks, and a null
            // element throws NullPointerException.
            out[i] = WisePadController.CurrencyCharacter.valueOf(characters[i].name());
        }
        return out;
    }

    static AudioSession.CardMode toAudioCheckCardMode(BBDeviceController.CheckCardMode mode) {
        // The same valueOf rule applies: a name AudioSession.CardMode lacks throws
        // IllegalArgumentException.
        return mode == null ? null : AudioSession.CardMode.valueOf(mode.name());
    }
}
