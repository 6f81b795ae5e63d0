/*
 * Collects phase timings in static fields using SystemClock.elapsedRealtime and prints them to
 * standard output. Every mark and print method returns at once unless enabled is true. The single,
 * encode, send and decode phases keep only their latest start and end. The find, analyse, read and
 * receive phases add each end-minus-start span to a running total, so one round may hold several
 * spans of each. finishSingle closes a round: it counts it, stamps the end time, prints the
 * details and the totals, then clears the four running totals.
 */
package com.cylalix.audio.driver.core.util;

import android.os.SystemClock;

public class TimingStats
{
    public static long totalStart = 0;

    public static long totalEnd = 0;

    public static long singleStart = 0;

    public static long singleEnd = 0;

    public static long readStart = 0;

    public static long readEnd = 0;

    public static long encodeStart = 0;

    public static long encodeEnd = 0;

    public static long sendStart = 0;

    public static long sendEnd = 0;

    public static long receiveStart = 0;

    public static long receiveEnd = 0;

    public static long decodeStart = 0;

    public static long decodeEnd = 0;

    public static boolean enabled = false;

    public static long findStart = 0;

    public static long findEnd = 0;

    public static long findTotal = 0;

    public static long analyseStart = 0;

    public static long analyseEnd = 0;

    private static long analyseTotal = 0;

    private static long readTotal = 0;

    private static long receiveTotal = 0;

    public static int count = 0;

    private static String newline = "\r\n";

    public static int pendingCount = 0;

    // print total cost , 打印总耗时
    public static void printTotal()
    {
        if (!enabled) return;

        // count must be nonzero or the integer division throws, and finishSingle increments it
        // first. No method here sets totalStart. Example: totalStart 1000, totalEnd 6000 and count
        // 5 print a total of 5000 and an average of 1000.
        StringBuffer content = new StringBuffer().append("总共耗时:").append(totalEnd - totalStart)
                .append(newline).append("平均耗时:").append((totalEnd - totalStart) / count)
                .append(newline);

        System.out.println(content.toString());
    }

    // print all time cost , 打印各个阶段耗时
    public static void printDetail()
    {
        if (!enabled) return;

        // The receive, find, analyse and read lines print accumulated sums; the other lines print
        // the latest end minus start.
        StringBuffer content = new StringBuffer().append("单次耗时:").append(singleEnd - singleStart)
                .append(newline).append("编码耗时:").append(encodeEnd - encodeStart)
                .append(newline).append("发送耗时:").append(sendEnd - sendStart).append(newline)
                .append("接收耗时:").append(receiveTotal).append(newline).append("解码耗时:")
                .append(decodeEnd - decodeStart).append(newline).append("find耗时:")
                .append(findTotal).append(newline).append("analyse耗时:").append(analyseTotal)
                .append(newline).append("read耗时:").append(readTotal).append(newline);

        System.out.println(content.toString());
    }

    // 单次
    public static void markSingleStart()
    {
        if (!enabled) return;
        singleStart = SystemClock.elapsedRealtime();
    }

    public static void markSendStart()
    {
        if (!enabled) return;
        sendStart = SystemClock.elapsedRealtime();
    }

    public static void markSendEnd()
    {
        if (!enabled) return;
        sendEnd = SystemClock.elapsedRealtime();

    }

    public static void markEncodeStart()
    {
        if (!enabled) return;
        encodeStart = SystemClock.elapsedRealtime();
    }

    public static void markEncodeEnd()
    {
        if (!enabled) return;
        encodeEnd = SystemClock.elapsedRealtime();
    }

    public static void markDecodeStart()
    {
        if (!enabled) return;
        decodeStart = SystemClock.elapsedRealtime();
    }

    public static void markDecodeEnd()
    {
        if (!enabled) return;
        decodeEnd = SystemClock.elapsedRealtime();
    }

    // 单次结束,打印结果
    public static void finishSingle()
    {
        if (!enabled) return;

        ++count;

        singleEnd = SystemClock.elapsedRealtime();
        // totalEnd follows the latest round, so the printed total runs from totalStart to the end
        // of this round.
        totalEnd = singleEnd;

        printDetail();
        printTotal();

        // Cleared after printing, so the next round's sums start from zero; the start and end
        // fields are kept.
        findTotal = 0;
        analyseTotal = 0;
        readTotal = 0;
        receiveTotal = 0;
    }

    public static void markFindStart()
    {
        if (!enabled) return;
        findStart = SystemClock.elapsedRealtime();
    }

    public static void markFindEnd()
    {
        if (!enabled) return;
        findEnd = SystemClock.elapsedRealtime();
        // A markFindEnd with no new markFindStart adds the time since the previous start again.
        findTotal += (findEnd - findStart);
    }

    public static void markAnalyseStart()
    {
        if (!enabled) return;
        analyseStart = SystemClock.elapsedRealtime();
    }

    public static void markAnalyseEnd()
    {
        if (!enabled) return;
        analyseEnd = SystemClock.elapsedRealtime();
        analyseTotal += (analyseEnd - analyseStart);
    }

    public static void markReadStart()
    {
        if (!enabled) return;
        readStart = SystemClock.elapsedRealtime();
    }

    public static void markReadEnd()
    {
        if (!enabled) return;
        readEnd = SystemClock.elapsedRealtime();
        readTotal += (readEnd - readStart);
    }

    public static void markReceiveStart()
    {
        if (!enabled) return;
        receiveStart = SystemClock.elapsedRealtime();
    }

    public static void markReceiveEnd()
    {
        if (!enabled) return;
        receiveEnd = SystemClock.elapsedRealtime();
        receiveTotal += (receiveEnd - receiveStart);
    }
}
