/*
 * Empty type; BitDecoder keeps an array of these as its tones.
 */
package com.bbpos.device2;

final class Holder {
}
