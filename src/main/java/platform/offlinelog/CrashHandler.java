/*
 * Records a crash as a log entry and then ends the process. install makes an instance the default
 * handler for uncaught exceptions on every thread. uncaughtException gathers the exception details
 * and the device parameters from OfflineLog's provider, including the cuid, and wraps them in a
 * Crash payload. It writes that payload straight to the current log file through LogFileWriter,
 * bypassing LogBuffer, so the entry is on disk before the process is killed.
 */
package platform.offlinelog;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import platform.http.ParamsProvider;
import platform.offlinelog.store.LogEntry;
import platform.offlinelog.store.LogFileWriter;
import platform.offlinelog.store.LogPayload;

/**
 * 在程序中注册
 *
 * 目前是catch所有的exception
 *
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String LINE_BREAK = "\r\n";

    Context context;

    /**
     * Replaces any earlier default handler, and the earlier one is never called afterwards.
     */
    public static void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    private CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // One timestamp serves both the crash_time text and the entry's time column, so the two
        // always agree.
        final long time = System.currentTimeMillis();
        try {
            HashMap<String, String> infoMap = new HashMap<>();
            fillCrashInfo(infoMap, time, thread, ex);

            ParamsProvider provider = OfflineLog.getHttpProvider();
            Map<String, String> httpParams = new HashMap<>();
            // A null provider makes this throw, and the catch below only prints it, so no entry is
            // written.
            provider.fillParams(httpParams);
            // cuid stays empty when the provider supplies none, because LogEntry writes cuid as
            // its own column.
            String cuid = "";
            if (httpParams.containsKey("cuid")) {
                cuid = httpParams.get("cuid");
            }

            LogPayload payload = LogPayload.createCrash(httpParams, ex.getClass().getName(), infoMap);
            LogEntry entry = new LogEntry(LogType.Crash, time, cuid, payload);

            // write file
            LogFileWriter.getInstance().write(Collections.singletonList(entry));
        } catch (Exception e) {
            // Printing is the only handling, because the finally block ends the process either
            // way.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the process always ends after the write
            // attempt.
            android.os.Process.killProcess(android.os.Process.myPid());

        }
    }

    private void fillCrashInfo(Map<String, String> infoMap, long time, Thread thread, Throwable ex) {
        // get exception name
        String exceptionName = ex.getClass().getSimpleName();
        // getMessage may return null, in which case exception_message maps to null.
        String exceptionMessage = ex.getMessage();
        String crashInPage = "";
        // crash_time
        Date date = new Date(time);
        // Formats the same millisecond value as the entry time, in local time with second
        // precision, for example 2020-01-02 03:04:05.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
        infoMap.put("exception_name", exceptionName);
        infoMap.put("exception_message", exceptionMessage);
        infoMap.put("crash_in_page", crashInPage);
        infoMap.put("crash_time", timeStr);
        Log.e(TAG, exceptionName + LINE_BREAK + exceptionMessage);

        // stack_trace
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // Printing into the StringWriter captures the full trace as text, including any causes.
        ex.printStackTrace(pw);
        String stackTrace = writer.toString();
        infoMap.put("stack_trace", stackTrace);
        Log.e(TAG, stackTrace);

    }

}
