/*
 * JUnit checks of SdCardUtil on a device. They require mounted external storage, a file that can
 * be created and found there, and non-zero sizes, which hold only while storage is mounted.
 */
package com.landicorp.sdcard;

import com.landicorp.file.FileUtil;

import junit.framework.TestCase;

/**
 * 测试sdcard读写机制
 */
public class SdCardTest extends TestCase {
    SdCardUtil sdCard = new SdCardUtil();

    public void testMounted() {
        assertEquals(true, sdCard.isMounted());
    }

    public void testWriteAndDeleteFile() {
        FileUtil fileUtil = new FileUtil();

        String filePath = sdCard.getSdCardPath() + "111222.txt";
        boolean b;
        if (fileUtil.createFile(filePath)){
            // Existence is checked under the fixed /mnt/sdcard/ prefix, so it matches filePath
            // only where storage is mounted at that directory.
            b = fileUtil.fileExists("/mnt/sdcard/" + "111222.txt");
            fileUtil.deleteFileByPath(filePath);
            assertEquals(true, b);
        }else{
            assertTrue("mk test file error", false);
        }

    }

    public void testAvailableSize() {
        assertEquals(true, sdCard.getAvailableSize() != 0);
    }

    public void testTotalSize() {
        assertEquals(true, sdCard.getTotalSize() != 0);
    }
}
