/*
 * Public entry point of the offline log. Events and pushes become LogEntry objects tagged with the
 * provider's device parameters and go into LogBuffer, which writes them to the current file in
 * batches. uploadCurrent, and the size check in LogBuffer, hand a finished file to the registered
 * LogUploadListener. uploadLogFile zips a given file on a background thread, posts it to a URL and
 * deletes both files on success. httpProvider and uploadListener are shared static state that
 * CrashHandler and LogUploader also read.
 */
package platform.offlinelog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import platform.http.HttpClient;
import platform.http.ParamsProvider;
import platform.http.ParamsSigner;
import platform.http.callback.ActionCallback;
import platform.http.error.HttpError;
import platform.offlinelog.store.LogBuffer;
import platform.offlinelog.store.LogEntry;
import platform.offlinelog.store.LogFileWriter;
import platform.offlinelog.store.LogPayload;
import platform.offlinelog.store.LogUploader;

/**
 * 离线log的入口：记录event、push和crash，并上传log文件
 */
public class OfflineLog {


    /**
     * Must be set before any logEvent or logPush call, because both call fillParams on it without
     * a null check.
     */
    private static ParamsProvider httpProvider;
    /**
     * May stay null, in which case uploads are still triggered but no file is handed out.
     */
    private static LogUploadListener uploadListener;

    /**
     * Call this before logging, because LogBuffer's constructor throws if setContext has not run
     * and LogFileWriter needs the context to find its folder.
     */
    public static void init(@NonNull Context context) {
        LogBuffer.setContext(context);
        LogFileWriter.init(context);
        CrashHandler.install(context);
    }

    /** ########### for general uses ############  */

    public static void setHttpProvider(ParamsProvider provider) {
        httpProvider = provider;
    }

    public static ParamsProvider getHttpProvider() {
        return httpProvider;
    }

    public static void setUploadListener(@Nullable LogUploadListener uploadListener) {
        OfflineLog.uploadListener = uploadListener;
    }

    @Nullable
    public static LogUploadListener getUploadListener() {
        return uploadListener;
    }

    /**
     * 最简单的接口
     * @param event
     */
    public static void onEvent(@NonNull String event) {
        // Logs the event with an empty params map.
        logEvent(event, Collections.<String, String>emptyMap());
    }

    /**
     * 记录带一个参数的event
     * @param event
     * @param key
     * @param value
     */
    public static void logEventWithKey(@NonNull String event, @NonNull String key, @NonNull String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEvent(event, params);
    }

    public static void logEvent(@NonNull String event, @NonNull Map<String, String> params) {
        long time = System.currentTimeMillis();
        Map<String, String> callParams = new HashMap<>();
        // A fresh map is filled on each call, so each entry carries the provider's values at the
        // moment of logging.
        httpProvider.fillParams(callParams); // 这里将initialize的参数获取出来

        LogPayload payload = LogPayload.createEvent(callParams, event, params);
        String cuid = "";
        if(callParams.containsKey("cuid")) {
            cuid = callParams.get("cuid");
        }
        LogEntry entry = new LogEntry(LogType.Event, time, cuid, payload);
        // When this entry is the tenth pending one, the buffer is written to disk.
        LogBuffer.getInstance().add(entry);
    }

    public static void logPush(@NonNull String event, @NonNull String msgId) {
        long time = System.currentTimeMillis();
        Map<String, String> callParams = new HashMap<>();
        httpProvider.fillParams(callParams);

        Map<String, String> params = new HashMap<>();
        // The message id is the only param of a push entry.
        params.put("msg_id", msgId);

        LogPayload payload = LogPayload.createPush(callParams, event, params);
        String cuid = "";
        if(callParams.containsKey("cuid")){
            cuid = callParams.get("cuid");
        }
        LogEntry entry = new LogEntry(LogType.Push, time, cuid, payload);
        LogBuffer.getInstance().add(entry);
    }


    /** ###############  for uploading ##################*/

    private static File zipLogFile(File log) throws IOException {
        // generate zip name
        String logPath = log.getAbsolutePath();
        // Cuts at the last ".log" and appends ".zip", so logs/log-A.log becomes logs/log-A.zip in
        // the same folder; a path without ".log" makes substring throw.
        String zipPath = logPath.substring(0, logPath.lastIndexOf(".log")) + ".zip";
        File zip = new File(zipPath);

        // The streams close when the block ends, also when a read or write throws; zos closes
        // first, which writes the archive's central directory; without it the zip cannot be read.
        try (FileInputStream fis = new FileInputStream(log);
             FileOutputStream fos = new FileOutputStream(zip);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            // The entry name is random, so the name inside the archive differs from the file's own
            // name.
            String entryName = "android-" + UUID.randomUUID().toString() + ".log";
            zos.putNextEntry(new ZipEntry(entryName));

            byte[] data = new byte[1024];
            int count  = fis.read(data, 0, data.length);
            // read returns -1 at end of file, which ends the loop, and the data is copied in
            // 1024-byte chunks.
            while(count > 0) {
                zos.write(data, 0, count);
                count = fis.read(data, 0, data.length);
            }

            zos.closeEntry();
        }

        return zip;
    }

    private static void uploadFile(String url, File file, ActionCallback callback) {
        long time = System.currentTimeMillis();

        Map params = new HashMap();
        params.put("time",   ""+time);
        // The signature covers only the time value, because it is the sole entry in the map when
        // sign is computed.
        params.put("sign", ParamsSigner.sign(params));

        //file
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", file);

        // The request is sent with an empty header map.
        HttpClient.getInstance().upload(url,new HashMap(),params,files,callback);
    }


    public static void flush() {
        // Writes all pending entries, then hands the current file on if it exceeds
        // LogUploader.MAX_FILE_SIZE.
        LogBuffer.getInstance().flushAndUpload();
    }

    /**
     * 可以检测最新的log文件是否存在，存在则上传
     */
    public static void uploadCurrent() {
        // Flushing first puts the buffered entries into the file before it is handed out.
        LogBuffer.getInstance().flush();
        File latest = LogFileWriter.getInstance().getCurrentFile();
        if (latest != null) {
            // upload rotates the writer, so later entries go to a new file while this one is
            // uploaded.
            LogUploader.getInstance().upload(latest);
        }
    }

    /**
     * 上传logfile
     * @param url
     * @param logFile
     */
    public static void uploadLogFile(final String url, final File logFile) {
        // Zipping and the request run off the caller's thread, so the method returns at once.
        Thread thread = new Thread() {
            @Override
            public void run() {

                // An empty log is deleted rather than uploaded.
                if (logFile.length() == 0) {
                    Log.i("OfflineLog", "logfile is empty, skip uploading: " + logFile);
                    logFile.delete();
                    return;
                }

                File zipFile = null;
                try {
                    zipFile = zipLogFile(logFile);
                } catch (IOException e) {
                    // If zipping fails, the log file is left in place and no request is made.
                    Log.e("OfflineLog", "error in zip file: " + e.toString());
                }

                if (zipFile != null) {
                    final File finalZipFile = zipFile;
                    uploadFile(url, zipFile, new ActionCallback() {
                        @Override
                        protected void onError(HttpError error) {
                            // Marks the error as retryable, and both files stay on disk.
                            error.setRetry(true);
                        }

                        @Override
                        public void onSuccess() {
                            // delete both original log file and zip file.
                            finalZipFile.delete();
                            // Files are deleted only after the server accepts the zip, so a failed
                            // upload keeps the data.
                            logFile.delete();

                        }
                    });
                }
            }
        };
        thread.start();
    }
}
