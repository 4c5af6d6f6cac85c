/*
 * Installs itself as the process-wide default uncaught-exception handler. It turns each uncaught
 * throwable into a one-element JSON array of device, app and stack-trace fields, wraps that in an
 * ErrorPacket and hands it to MivinexAgent.uploadLogInfo. It then passes the throwable on to
 * whatever handler was installed earlier. getInstance must be followed by init with a Context
 * before any crash, because the report reads that context. A static flag lets only one report run
 * at a time.
 */
package com.mivinex.plugin.statistics.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.plugin.statistics.objects.ErrorPacket;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异常处理器
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context mContext = null;
    /**
     * Captured by init, which then installs this instance, and invoked after each report when
     * there was one. A second init would capture the instance itself.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler = null;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static CrashHandler sCrashHandler = null;
    private static AtomicBoolean sProcessing = new AtomicBoolean(false);

    private CrashHandler() {
    }


    /**
     * printStackTrace writes the full trace, including any cause chain, into an in-memory string.
     * A null throwable gives null.
     */
    private String getErrorInfo(Throwable throwable) {
        if (null == throwable) {
            return null;
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.close();
        return writer.toString();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static CrashHandler getInstance() {
        if (null == sCrashHandler) {
            synchronized (CrashHandler.class) {
                if (null == sCrashHandler) {
                    sCrashHandler = new CrashHandler();
                }
            }
        }
        return sCrashHandler;
    }

    /**
     * 初始化异常处理器
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(this.getClass().getName(), "error", ex);
        // Only the thread that flips the flag from false to true builds a report. An exception
        // arriving while another is in progress is only logged above, and the earlier handler is
        // not called for it.
        if (sProcessing.compareAndSet(false, true)) {
            String errorInfo = getErrorInfo(ex);
            try {
                JSONObject data = new JSONObject();
                data.put("OPOI", InternalPhoneUtil.getActivityName(mContext));
                data.put("OSV", InternalPhoneUtil.getOsVersion(mContext));
                data.put("IMSI", InternalPhoneUtil.getUDeviceId(mContext));
                data.put("AV", InternalPhoneUtil.getVerName(mContext));
                // Manufacturer and product are joined with no separator.
                data.put("DEVN", Build.MANUFACTURER + Build.PRODUCT);
                data.put("UDEVN", Build.MODEL);
                data.put("EIF", errorInfo);
                // Wall-clock epoch milliseconds at the moment of reporting.
                data.put("EOT", System.currentTimeMillis());

                JSONArray dataArray = new JSONArray();
                dataArray.put(data);

                ErrorPacket packet = new ErrorPacket(mContext, Constants.UPLOAD_ERROR_FID);
                packet.setData(dataArray);
                JSONObject json = packet.getPacket();
                MivinexAgent.uploadLogInfo(mContext, LogTypeE.ERROR_INFO, Constants.UPLOAD_ERROR_URL, json);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The previous default handler, if there was one, runs whether or not the upload
                // succeeded, and the guard is cleared only after it returns.
                if (mDefaultHandler != null) {
                    mDefaultHandler.uncaughtException(thread, ex);
                }
                sProcessing.set(false);
            }
        }
    }


}
