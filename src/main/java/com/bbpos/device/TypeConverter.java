package com.bbpos.device;

import com.bbpos.audio.AidInfo;
import com.bbpos.audio.AudioSession;

/**
 * Turns audio-session values into the controller's.
 */
final class TypeConverter {
    private TypeConverter() {
    }

    /** Settings results have the same names on both sides; null stays null. */
    static BBDeviceController.ProgressType convertAccountType(AudioSession.AccountType accountType) {
        // valueOf throws when a name has no match on the controller side.
        return accountType == null ? null : BBDeviceController.ProgressType.valueOf(accountType.name());
    }

    static BBDeviceController.ActionType convertAidInfo(AidInfo aidInfo) {
        // Reads aidInfo.tags directly, so a null aidInfo throws.
        return new BBDeviceController.ActionType(aidInfo.tags);
    }
}
