// Stand-in for the audio-reader SDK's card result (com.sdk.api.PayData, not in the tree).
package com.sdk.api;

public class PayData {
}
