/*
 * Static helpers for file handling: reading a text asset through the application singleton's
 * AssetManager, summing and deleting directory trees by recursion, turning byte counts into short
 * size labels, and encoding a Bitmap as Base64 JPEG. None of them keep state between calls.
 */
package cn.com.zennotor.lib.core.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Base64;

import cn.com.zennotor.lib.core.CoreApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Needs CoreApplication to be initialized; the whole asset is buffered in memory, 1024 bytes
     * per read.
     */
    public static String readAssetText(String fileName) {
        AssetManager am = CoreApplication.getInstance().getApp().getAssets();
        InputStream is;
        String res = null;
        try {
            is = am.open(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.close();
            // Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
            // split across two reads is still decoded correctly.
            res = baos.toString("utf-8");
        } catch (IOException e) {
            // an unreadable asset yields null
        }
        return res;
    }

    /**
     * Returns the directory size.
     *
     * @param dir directory
     */
    public static long getDirectorySize(File dir) {
        // A null input, a non-directory and a listing that fails all count as 0.
        if (dir == null)
            return 0;

        if (!dir.isDirectory())
            return 0;

        long dirSize = 0;

        File[] files = dir.listFiles();
        if (files == null)
            return 0;

        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds the length reported for the directory entry itself plus its
                // recursive total.
                dirSize += file.length();
                dirSize += getDirectorySize(file);
            }
        }

        return dirSize;
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString;

        // sizes of 1KB and above are cut (not rounded) to two decimals
        if (fileSize >= 1073741824L) {
            float size = fileSize / 1073741824F;
            int dot = String.valueOf(size).indexOf(".");
            fileSizeString = (size + "000").substring(0, dot + 3) + "GB";
        } else if (fileSize >= 1048576L) {
            float size = fileSize / 1048576F;
            int dot = String.valueOf(size).indexOf(".");
            fileSizeString = (size + "000").substring(0, dot + 3) + "MB";
        } else if (fileSize >= 1024L) {
            // Example: 1536 bytes falls in this branch as 1.5; appending "000" gives "1.5000",
            // which is cut after the dot plus two digits to "1.50KB".
            float size = fileSize / 1024F;
            int dot = String.valueOf(size).indexOf(".");
            fileSizeString = (size + "000").substring(0, dot + 3) + "KB";
        } else {
            // Below 1024 the exact byte count is shown, for example 512 gives "512B".
            fileSizeString = fileSize < 1024L ? Long.toString(fileSize) + "B" : null;
        }

        return fileSizeString;
    }

    /**
     * Delete a directory and its sub files/directories.
     *
     * @param dir directory
     */
    public static boolean deleteDirectory(File dir) {
        // Children are removed first because File.delete only removes empty directories; dir
        // itself is deleted only if success is still true after the loop.
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    success = deleteDirectory(child);
                } else {
                    if (!child.delete()) {
                        success = false;
                    }
                }
            }
        }
        return success ? dir.delete() : false;
    }


    /**
     * 将Bitmap压缩为JPEG并转换为Base64字符串
     *
     * @param quality 质量参数(0-100)
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality is passed straight to Bitmap.compress, and Base64.DEFAULT inserts line breaks
        // into the encoded output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

}
