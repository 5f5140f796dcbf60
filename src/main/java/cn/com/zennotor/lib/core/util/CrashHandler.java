/*
 * Writes each uncaught exception's stack trace, headed by the version name and thread name, to a
 * timestamped file in the log directory. It then prunes old crash files down to limit. Finally it
 * passes the exception to the handler that was the default when this one was constructed.
 */
package cn.com.zennotor.lib.core.util;

import android.content.Context;

import cn.com.zennotor.lib.core.config.StoragePaths;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：堆栈写入日志目录（最多保留limit个文件），再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private int limit = Integer.MAX_VALUE;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The fixed-width timestamp makes the names sort in time order, which the pruning below
        // relies on.
        String name = "crash_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".txt";
        File dir = new File(StoragePaths.logDir);
        Logger.appendToFile(new File(dir, name), AppSignatureUtil.getVersionName(context) + " " + thread.getName()
                + Logger.lineSeparator + trace);
        String[] logs = dir.list();
        if (logs != null) {
            Arrays.sort(logs);
            int crashes = 0;
            for (int i = logs.length - 1; i >= 0; i--) {
                // Walks from newest to oldest, counting only crash_ files. For example, limit 3
                // with 5 files deletes the two oldest, and limit 0 deletes even the file just
                // written.
                if (logs[i].startsWith("crash_") && ++crashes > limit) {
                    new File(dir, logs[i]).delete();
                }
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
