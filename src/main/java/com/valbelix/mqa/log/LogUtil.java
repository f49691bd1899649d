/*
 * Wraps a java.util.logging Logger that writes to rotating files in an app log directory, plus
 * static helpers that log strings or exception stack traces. The singleton is built when the class
 * loads, and its constructor installs AppUncaughtExceptionHandler, so crash logging is hooked as
 * soon as the class is first used. init(context) or any context-taking log call creates the logger
 * lazily; the context-free log methods write only after that and otherwise drop the message.
 * reset() tears the handlers down so the next context-taking call rebuilds them.
 */
package com.valbelix.mqa.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogUtil {

    /**
     * Created eagerly at class load, which also runs the exception handler install in the
     * constructor.
     */
    private static final LogUtil sInstance = new LogUtil();

    /**
     * Shared by every path; null until getLogger builds it and again after reset.
     */
    private static Logger mLogger;

    private LogUtil() {
        AppUncaughtExceptionHandler.init();
    }

    public static LogUtil init(Context context) {
        mLogger = sInstance.getLogger(context);
        return sInstance;
    }

    /**
     * Uses <external storage>/Android/data/<package>/log/ when external storage is mounted
     * writable, otherwise <internal files dir>/log, and creates the directory if it does not exist
     * yet.
     */
    public static File getLogDir(Context context) {
        File logFileDir = new File("");
        if (isSDCardExists(true)) {
            String logDir = "Android/data/" + context.getPackageName() + "/log/";
            logFileDir = new File(Environment.getExternalStorageDirectory(), logDir);
        } else {
            logFileDir = new File(context.getFilesDir(), "log");
        }
        if (!logFileDir.exists()) {
            logFileDir.mkdirs();
        }

        return logFileDir;
    }

    /**
     * Builds the logger only while the static field is null, so later calls with any context
     * return the same one. If the FileHandler throws IOException, the exception is swallowed and
     * the already assigned logger is kept without a file handler until reset.
     */
    public Logger getLogger(Context context) {
        if (mLogger == null) {
            try {
                mLogger = Logger.getLogger(context.getPackageName());
                File logFile = new File(getLogDir(context), Log.LOG_FILE);
                // %u and %g insert a unique number and a generation number; with a 5 MiB limit and
                // a count of 5, rotation keeps up to five files, e.g. 0.0.log to 0.4.log.
                FileHandler fh = new FileHandler(logFile.getAbsolutePath(), Log.LIMIT, 5);
                fh.setFormatter(new SimpleFormatter());
                mLogger.addHandler(fh);

                // Level.ALL lets every record through the logger to its handlers.
                mLogger.setLevel(Level.ALL);
            } catch (IOException e) {
            }
        }
        return mLogger;
    }

    /**
     * Closes and removes the file handler. After this, the next init or context-taking log call
     * builds the logger and file handler again.
     */
    public static void reset() {
        if (mLogger != null) {
            for (Handler handler : mLogger.getHandlers()) {
                // Logger.getLogger returns the same named logger on rebuild, so removing handlers
                // here keeps a second FileHandler from being attached next to the old one.
                mLogger.removeHandler(handler);
                handler.close();
            }
        }
        mLogger = null;
    }

    /**
     * Does nothing until a logger exists, so messages logged before init are lost.
     */
    public static void log(Level logLevel, String msg) {
        if (mLogger != null) {
            mLogger.log(logLevel, msg);
        }
    }

    public static void log(Level logLevel, Exception e) {
        if (mLogger != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            mLogger.log(logLevel, sw.toString());
        }
    }

    /**
     * Context variants build the logger on demand before logging.
     */
    public static void log(Context context, Level level, String msg) {
        sInstance.getLogger(context).log(level, msg);
    }

    public static void log(Context context, Level level, Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        sInstance.getLogger(context).log(level, sw.toString());
    }

    /**
     * Writes one record of the form "message:\n" plus data's string form, then, when e is
     * non-null, a second record with the stack trace, which also goes to standard output.
     */
    public static void log(Context context, Level level, String message,
                           Object data, Exception e) {
        sInstance.getLogger(context).log(level, message + ":\n" + data);
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            sInstance.getLogger(context).log(level, sw.toString());
            System.out.println(sw.toString());
        }
    }

    /**
     * Both branches return true only for the MEDIA_MOUNTED state; a read-only mount reports
     * MEDIA_MOUNTED_READ_ONLY and yields false either way.
     */
    public static boolean isSDCardExists(boolean isWritable) {
        String state = Environment.getExternalStorageState();
        if (isWritable) {
            return Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        }
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * File-name pattern, per-file byte limit and archive name, shared with LogReport.
     */
    public static class Log {
        public static final String LOG_FILE = "%u.%g.log";
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes per file before rotation.
         */
        public static final int LIMIT = 5 * 1024 * 1024;
        public static final String COMPRESSED_LOGS_FILE = "logs.zip";
    }
}
