/*
 * Logs formatted messages to logcat and appends them to a text file under the external storage log
 * directory, with one file per day and per process. The file write happens on a background handler
 * thread. Logging is on only if that directory already existed as a directory when the class
 * loaded; otherwise both logcat and file output are skipped. Callers use logInfo or logError,
 * which check the flag and pass the message to printLog. printLog queues the file write and then
 * prints to logcat. All file writes run in order on the one log thread.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static boolean enabled = false;
    private static final File logDir = new File(Environment.getExternalStorageDirectory(), "wifiEnhance/log/");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static boolean logDirExists = false;
    private static HandlerThread thread;
    private static Handler handler;

    public static void logInfo(String tag, String msg, Throwable t, Object... args) {
        if(!isLoggable(Log.INFO)) return;
        printLog(Log.INFO,tag,msg,args,t);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        logInfo(tag, msg, null, args);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the global flag for every level, so the level argument never changes the result.
     */
    public static boolean isLoggable(int level) {
        return isEnabled();
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
        }
        return "UNKNOWN";
    }

    /**
     * Arguments are formatted later on the log thread, so objects print with whatever state they
     * have when the write runs.
     */
    private static void postWrite(final int level, final String tag, final String msg, final Object[] args, final Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeToFile(level, tag, msg, args, throwable);
            }
        });
    }

    public static void logError(String tag, String msg, Throwable t, Object... args) {
        if(!isLoggable(Log.ERROR)) return;
        printLog(Log.ERROR,tag,msg,args,t);
    }

    static {
        // Runs after the field initializers above, so it overrides enabled = false. If this block
        // were moved above those fields, their initializers would reset both flags to false.
        boolean isDirectory=false, exists = logDir.exists();
        if(exists) isDirectory = logDir.isDirectory();

        logDirExists = isDirectory && exists;
        enabled = logDirExists;
        thread = new HandlerThread("WiFiEnhance@FileLogThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void logError(String tag, String msg, Object... args) {
        logError(tag, msg, null, args);
    }

    private static boolean isLogDirExists() {
        return logDirExists;
    }

    private static File createLogFile() {
        // The name joins the yyyyMMdd date with the process id, so a new day or a restarted
        // process starts a new file.
        File logFile = new File(Environment.getExternalStorageDirectory(), String.format("wifiEnhance/log/Log_%s_%s.txt", new Object[]{fileDateFormat.format(new Date()), Integer.valueOf(Process.myPid())}));
        File dir = logFile.getParentFile();
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return logFile;
    }

    private static void writeToFile(int level, String tag, String msg, Object[] args, Throwable t) {
        PrintWriter printWriter = null;
        try {
            if(!isLogDirExists()) {
                return;
            }

            File logFile = createLogFile();
            // A file larger than 8 MiB (8388608 bytes) is deleted, so the append below starts a
            // fresh file instead of growing past that size.
            if(logFile.length() > 8388608L) {
                logFile.delete();
            }

            printWriter = new PrintWriter(new FileWriter(logFile, true));

            // A message with no arguments is written as it is, so a '%' in it stays text.
            String log = args == null || args.length == 0 ? msg : String.format(msg, args);

            // Each line holds, in order: the timestamp, pid-uid, the '?' column from getTag, the
            // level letter, the caller's tag and the message.
            printWriter.println(String.format("%s %s-%s /%s %s /%s %s", new Object[]{timeFormat.format(new Date()), Integer.valueOf(Process.myPid()), Integer.valueOf(Process.myUid()), getTag(), levelName(level), tag, log}));

            if(t != null) {
                t.printStackTrace(printWriter);
                printWriter.println();
            }
        } catch (Throwable ex) {
            // Any write failure is printed and swallowed, so the log thread keeps running for
            // later entries.
            ex.printStackTrace();
        } finally {
            if(printWriter != null) {
                try {
                    printWriter.close();
                } catch (Throwable ignored) {
                }
            }

        }

    }

    private static String getTag() {
        return "?";
    }

    private static void printLog(int level, String tag, String msg, Object[] args, Throwable t) {
        // The file write is queued before formatting here. A format string that does not match its
        // arguments throws to the caller from the format call below, while the queued write
        // catches its own failure.
        postWrite(level,tag,msg,args,t);
        String log = msg;
        if (args != null && args.length>0) {
            log = String.format(msg, args);
        }

        if (t != null) {
            log += Log.getStackTraceString(t);
        }

        Log.println(level,tag,log);

    }
}
