package com.cylalix.audio.driver.core.util;

/**
 * Keeps the last decoder trace lines, printed when a frame fails.
 */
public class DebugLog {
    private static final int MAX_LENGTH = 4096;
    private static StringBuilder buffer = new StringBuilder();

    public static synchronized void log(String msg) {
        if (!AudioConfig.debugEnabled)
            return;
        buffer.append(msg).append('\n');
        // Keeps only the newest MAX_LENGTH characters. The oldest are cut from the front, so the
        // first kept line may be partial.
        if (buffer.length() > MAX_LENGTH)
            buffer.delete(0, buffer.length() - MAX_LENGTH);
    }

    /** returns and clears the kept lines */
    public static synchronized String dump() {
        String lines = buffer.toString();
        buffer.setLength(0);
        return lines;
    }

    /** the caller's stack */
    public static String getTrace() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Starts at 2 to skip the getStackTrace and getTrace frames themselves.
        for (int i = 2; i < stack.length; i++) {
            sb.append(stack[i]).append('\n');
        }
        return sb.toString();
    }
}
