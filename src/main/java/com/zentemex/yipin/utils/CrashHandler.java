/*
 * Process-wide crash logger used as a singleton. init stores the log path under the app's files
 * directory and installs this object as the default uncaught-exception handler, keeping the
 * previous handler. uncaughtException then appends a timestamp, the thread name and the stack
 * trace to the log, and passes the throwable on to that previous handler.
 */
package com.zentemex.yipin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把崩溃信息写进应用目录下的 crash/crash.log，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler mInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mLogFile;

    public static CrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mLogFile = new File(new File(context.getFilesDir(), "crash"), "crash.log");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init twice would otherwise store this handler as its own predecessor, and it
        // would then call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            mLogFile.getParentFile().mkdirs();
            try (PrintWriter writer = new PrintWriter(new FileWriter(mLogFile, true))) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                writer.println(time + " thread:" + thread.getName());
                ex.printStackTrace(writer);
            }
        } catch (Exception e) {
            LogUtil.e("CrashHandler:" + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
