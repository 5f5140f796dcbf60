/*
 * Appends timestamped entries to a text file: appendToFile creates any missing parent directories
 * and the file itself, then opens an appending writer, writes one entry and closes the writer
 * again on each call.
 */
package cn.com.zennotor.lib.core.util;

import android.annotation.SuppressLint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Platform line separator, so entries use the device's native line ending.
     */
    public static String lineSeparator = System.getProperty("line.separator");

    public static void appendToFile(File file, String msg) {

        try {
            // Make sure the parent directory and the file exist
            String logPath = file.getParent();
            File f = new File(logPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // Entry layout: two line separators, the time as yyyy-MM-dd HH:mm:ss, another
            // separator, then msg, with no separator after msg.
            String timestamp = timestampFormat.format(new Date());
            // true to set append to file flag
            FileWriter fileWriter = new FileWriter(file.getPath(), true);
            // BufferedWriter for performance
            BufferedWriter buf = new BufferedWriter(fileWriter);
            buf.write(lineSeparator);
            buf.write(lineSeparator);
            buf.write(timestamp);
            buf.write(lineSeparator);
            buf.write(msg);
            buf.close();
        } catch (IOException e) {
            // Write failures are printed here and are not passed back to the caller.
            e.printStackTrace();
        }

    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

}
