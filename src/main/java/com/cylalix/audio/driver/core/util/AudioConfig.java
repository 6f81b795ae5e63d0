/*
 * Holds global settings as mutable public static fields and has no behavior of its own;
 * debugEnabled switches Logger2 output on or off.
 */
package com.cylalix.audio.driver.core.util;

public class AudioConfig
{
    public static int idleState = 0;
    public static int recordingState = 1;
    public static int playingState = 2;
    public static int errorState = 3;

    /**
     * Copies idleState's value when the class loads, so later changes to idleState do not change
     * it.
     */
    public static int defaultState = idleState;

    public static boolean debugEnabled = true;

    public static boolean frameMode = false;

    public static boolean amplitudeRetry = false;

    public static boolean flagI = false;

    public static int connectTimeoutMs = 3000;

    public static int readTimeoutMs = 3000;

    public static int maxRetries = 4;

    public static int retryDelay = 1;

    public static boolean flagN = true;

    public static int maxAmplitude = 0;

    public static int sendDelayMs = 0;

    public static int bufferLimit = 250;

    public static long pollIntervalMs = 1500L;

    public static boolean flagS = true;
}
