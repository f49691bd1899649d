/*
 * Installs a process-wide uncaught exception handler that writes each crash's stack trace through
 * LogUtil at SEVERE level, then passes the same thread and throwable to the default handler that
 * was in place before. init() wraps the current default only when it is not already this class, so
 * repeated calls do not chain several copies.
 */
package com.valbelix.mqa.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

public class AppUncaughtExceptionHandler implements
        Thread.UncaughtExceptionHandler {
    private static final String TAG = "AUExceptionHandler";

    /**
     * Handler that was the default when init ran; it receives every exception after logging so the
     * earlier crash behaviour still runs.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public AppUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        this.defaultExceptionHandler = defaultExceptionHandler;
    }

    public static void init() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentHandler != null) {
            Log.d(TAG, "current handler class=" + currentHandler.getClass().getName());
        }
        if (!(currentHandler instanceof AppUncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(currentHandler));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // Logging happens first so the trace reaches the log before the delegated handler ends the
        // process; if LogUtil has no logger yet, this write is skipped.
        LogUtil.log(Level.SEVERE, sw.toString());

        /*
         * Leave the default uncaught exception handler, to terminate the
         * application in an ordinary fashion
         */
        defaultExceptionHandler.uncaughtException(t, e);
    }
}
