/*
 * Supplies 16-bit PCM samples into a caller-owned short array, taking them either from a capture
 * device or from a byte stream, as the static mode selects. In mode 0, read gets the capture
 * object from AudioUtils only when none is held, starts it when its recording state is 1, and then
 * reads from it directly. In mode 1, read copies raw bytes into a 4096-byte scratch buffer and
 * joins each little-endian pair into one short. Because mode and fileStream are static, every
 * instance reads from the same source.
 */
package com.cylalix.audio.driver.core.input;

import com.cylalix.audio.driver.core.device.AudioCapture;
import com.cylalix.audio.driver.core.device.AudioUtils;
import com.cylalix.audio.driver.core.util.ByteUtil;
import com.cylalix.audio.driver.core.util.Logger2;

import java.io.FileInputStream;
import java.io.IOException;

public class PcmSource
{
    private static String TAG = "DataInput";

    /**
     * Scratch space used only by the file branch; its 4096-byte size caps one read at 2048
     * samples.
     */
    private byte[] buffer = new byte[4096];

    private AudioCapture recorder = null;

    /** 数据来源模式 */
    private static int mode = 0;

    /** 数据文件路径 */
    private static String path = null;

    /**
     * Shared by all instances; while it is null, a mode 1 read logs a message and returns 0.
     */
    private static FileInputStream fileStream = null;

    /**
     * 确保录音对象可用, 必要时启动录音
     *
     * @return 录音对象是否可用
     */
    private boolean prepareRecorder()
    {
        // init
        if (recorder == null)
        {
            // The capture object is looked up only once; a failed lookup leaves recorder null, so
            // the next call tries again.
            if (!ensureRecorder())
            {
                Logger2.error(TAG, "audioRecord is null!");
                return false;
            }
        }

        // 状态为1时先启动录音
        if (recorder.getRecordingState() == 1)
        {
            try
            {
                recorder.startRecording();
            }
            catch (Exception e)
            {
                // A failed start is reported as unavailable, so read skips the device read and
                // returns 0.
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 读取外部数据
     *
     * @return 读取数据组长度
     */
    public int read(short[] audioBuffer, int offsetInShorts, int sizeInShorts)
    {
        // Stays 0 for any mode other than 0 or 1, for an unavailable recorder, at end of stream
        // and on an I/O error.
        int sum = 0;

        // from the recorder
        if (mode == 0)
        {
            if (prepareRecorder())
            {
                sum = recorder.read(audioBuffer, offsetInShorts, sizeInShorts);
            }
        }
        // from file
        else if (mode == 1)
        {
            try
            {
                if (fileStream != null)
                {
                    // Byte count is capped by the short array's length and by the 4096-byte
                    // buffer.
                    int tempSize = Math.min(buffer.length, sizeInShorts * 2 > audioBuffer.length ? audioBuffer.length : sizeInShorts * 2);

                    // Example: sizeInShorts 3000 with an 8000-element array asks for min(4096,
                    // 6000) = 4096 bytes, which yields at most 2048 samples.
                    int readSize = fileStream.read(buffer, 0, tempSize);

                    if (readSize != -1)
                    {
                        int pos = offsetInShorts;

                        // An odd trailing byte is dropped by readSize / 2, and each pair is taken
                        // low byte first, as bytesToShort expects.
                        for (int i = 0; i < (readSize / 2); i++)
                        {
                            audioBuffer[pos] = ByteUtil.bytesToShort(buffer[i * 2], buffer[i * 2 + 1]);
                            pos++;
                        }

                        // The count of samples written; for example, 4096 bytes read give 2048.
                        sum = pos - offsetInShorts;
                    }
                }
                else
                {
                    Logger2.debug(TAG, "fis is null!");
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return sum;

    }

    public void createRecorder()
    {
        recorder = AudioUtils.getCapture();
    }

    /**
     * Unlike createRecorder, this keeps an existing capture object and asks AudioUtils only when
     * none is held; the result says whether one is now available.
     */
    public boolean ensureRecorder()
    {
        if (recorder == null) recorder = AudioUtils.getCapture();
        return recorder != null;
    }
}
