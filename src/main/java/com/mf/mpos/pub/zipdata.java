/*
 * Compresses a file or a directory tree into one zip archive. The public zip checks its arguments,
 * creates the output directory, deletes an existing archive and picks a base path. The private
 * recursive zip then writes each regular file as an entry named by its path relative to that base.
 * Checked exceptions leave through sneakyThrow unchanged, and the stream is closed in finally when
 * the normal close was not reached.
 */
package com.mf.mpos.pub;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class zipdata {
	    /**
	     * Null and zero-length strings both count as empty.
	     */
	    static boolean isEmpty(String s)
	    {
	        if (s == null)
	            return true;
	        if (s.length() == 0)
	            return true;
	        return false;
	    }
	    /**
	     * Regular files become entries and directories are recursed into. A directory with no
	     * files therefore adds no entry.
	     */
	    private static void zip(String compressDir, File metadata, ZipOutputStream zipOutputStream) throws IOException {

	        if (metadata == null) return;

	        if (metadata.isFile()) {
	            byte[] buffer = new byte[1024];
	            String canonicalPath = metadata.getAbsolutePath();
	            // Strips the base when it appears in the path. Example: base "/data/logs" and file
	            // "/data/logs/a/b.txt" give the entry "a/b.txt", because the separator after the
	            // base is removed too.
	            if (canonicalPath.indexOf(compressDir) != -1) {
	                if (compressDir.endsWith(File.separator)) {
	                    canonicalPath = canonicalPath.substring(compressDir.length());
	                } else {
	                    canonicalPath = canonicalPath
	                            .substring(compressDir.length() + File.separator.length());
	                }
	            }
	            zipOutputStream.putNextEntry(new ZipEntry(canonicalPath));

	            BufferedInputStream in = new BufferedInputStream(
	                    new FileInputStream(metadata));
	            int len = 0;
	            // Copies the file in chunks of up to 1024 bytes until read returns -1.
	            while ((len = in.read(buffer, 0, 1024)) != -1) {
	                zipOutputStream.write(buffer, 0, len);
	            }
	            in.close();
	            zipOutputStream.closeEntry();
	        } else {
	            // Children are visited in listFiles order, which the platform does not guarantee.
	            File[] list = metadata.listFiles();
	            for (int i = 0; i < list.length; i++) {
	                list[i].getAbsolutePath().indexOf(metadata.getAbsolutePath());
	                zip(compressDir, list[i], zipOutputStream);
	            }
	        }
	    }

	    public static void zip(String compressDir, String zipPath, String zipName)
	    {
	        ZipOutputStream zipOutputStream = null;

	        try
	        {
				// Any null or empty argument aborts with an exception before a file is touched.
				if (isEmpty(compressDir) || isEmpty(zipPath) || isEmpty(zipName))
				{
					throw new Exception("PARAMETER_IS_NULL");
				}
	            File compresseFile = new File(compressDir);
	            // Rejects a directory source whose text appears in zipPath, which would put the
	            // archive inside the tree being compressed.
	            if (compresseFile.isDirectory()
	                    && zipPath.indexOf(compressDir) != -1)
	            {
	                throw new Exception(
	                        "zipPath must not be the child directory of srcPath.");
	            }

	            File zipDir = new File(zipPath);
	            if (!zipDir.exists() || !zipDir.isDirectory())
	            {
	                zipDir.mkdirs();
	            }


	            CheckedOutputStream cos = null;

	            String sZipPathFile = zipPath + File.separator + zipName;
	            File zipFile = new File(sZipPathFile);
	            // An existing archive of the same name is deleted before the new one is written.
	            if (zipFile.exists())
	            {
	                SecurityManager securityManager = new SecurityManager();
	                securityManager.checkDelete(sZipPathFile);
	                zipFile.delete();
	            }

	            // The output is wrapped so a CRC32 of all bytes written is accumulated as they
	            // pass through.
	            cos = new CheckedOutputStream(new FileOutputStream(zipFile),
	                    new CRC32());
	            zipOutputStream = new ZipOutputStream(cos);
	            String strBasePath = compressDir;
	            // For a single file the base is its parent path, so the entry is just the file
	            // name: "/data/a.log" becomes "a.log".
	            if (compresseFile.isFile()) {
					int index = compressDir.lastIndexOf(File.separator);
					if(index != -1){
						strBasePath = compressDir.substring(0, index);
					}
				} else {
					strBasePath = compressDir;
				}
	            zip(strBasePath, compresseFile, zipOutputStream);

	            zipOutputStream.flush();
	            zipOutputStream.close();
	            // Setting null marks the stream closed so finally does not close it again.
	            zipOutputStream = null;
	        } catch (Exception e) {
	            throw sneakyThrow(e);
	        } finally
	        {
	            if (zipOutputStream != null)
	            {
	                try
	                {
	                    zipOutputStream.close();
	                } catch (Exception e)
	                {
	                    e.printStackTrace();
	                }
	            }
            }
        }

	    // Rethrows the given exception unchanged without declaring it as checked
	    @SuppressWarnings("unchecked")
	    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	        // The cast to T is erased, so the original throwable propagates. The RuntimeException
	        // return type only lets callers write throw sneakyThrow(e).
	        throw (T) thrown;
	    }
    }
