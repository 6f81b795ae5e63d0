/*
 * Kinds of peripheral that a Peripheral records in its type field.
 */
package com.pos.sdk.peripheral.device;

/**
 * Типы устройств
 */
public enum DeviceType {
    MAG_CARD,
    IC_CARD,
    FINGERPRINT,
    IRIS,
    FACIAL,
    SPEECH,
    BARCODE,
    QRCODE,
    NFC,
    PINPAD,
    POS_LCD,
    PAD_LCD,
    POS_PRINTER,
    MPOS_XGD,
    CASHBOX
}
