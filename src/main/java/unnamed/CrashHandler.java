/*
 * Replaces the process-wide default uncaught exception handler once init has run, keeping the
 * previous one. On a crash it logs the thread name and the top five stack frames, then fills
 * infoMap with the app version and Build fields. It writes those together with the stack traces to
 * a file in an external "crash" directory, waits three seconds and kills the process. init must
 * run before any crash so that context is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "gu";
    /**
     * Eager singleton; the private constructor makes getInstance the only way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Filled by collectDeviceInfo and never cleared, so a later collection overwrites the same
     * keys.
     */
    private Map<String, String> infoMap = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");


    private CrashHandler() {

    }


    public static CrashHandler getInstance() {

        return instance;
    }

    /**
     * Returns false only for a null throwable, which lets uncaughtException hand it to the
     * previous handler. Otherwise it starts a thread that prepares and runs its own Looper, then
     * gathers and saves the crash data on the calling thread.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            public void run() {
                Looper.prepare();
                Looper.loop();
            }

        }.start();

        collectDeviceInfo(context);

        saveCrashInfo(ex);


        return true;
    }

    /**
     * Builds key=value lines from infoMap, then appends the printed trace of each throwable in the
     * cause chain. It returns the file name, made from the formatted local time and epoch millis,
     * even when storage is not mounted and nothing was written. It returns null only if writing
     * throws.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = ex;
        do {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        } while (cause != null);
        printWriter.close();
        sb.append(writer.toString());

        NoOpLogger.logWarn(TAG, "crash:" + sb.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // A file is written only while external storage is mounted, and the directory is
            // created on first use.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File dir = new File(Environment.getExternalStorageDirectory(), "crash");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
                try {
                    // getBytes encodes with the platform default charset.
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }


            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * Stores the context that collectDeviceInfo reads and saves the current default handler before
     * installing this one, so the earlier handler can still be delegated to.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        FileLogger.logInfo(TAG, "%s", "线程默认异常处理器初始化完成！");
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        // Reads each field declared on Build through reflection. A field whose value is null makes
        // toString throw, and the catch logs the error and skips only that field.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        try {
            // Indexing frames 0 to 4 throws when the trace has fewer than five frames, and the
            // empty catch then drops the whole log line.
            FileLogger.logInfo(TAG, "%S--%s--%s--%s--%s--%s--%s", t.getName(), e.getMessage(), e.getStackTrace()[0], e.getStackTrace()[1], e.getStackTrace()[2], e.getStackTrace()[3], e.getStackTrace()[4]);
        } catch (Exception exception) {

        }

        // handleException is true for any non-null throwable, so the previous handler runs only
        // for a null one. The usual path sleeps 3 seconds, kills the process and exits with status
        // 1.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                Log.e(TAG, "error : ", e1);
            }
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(1);
        }

    }

}
