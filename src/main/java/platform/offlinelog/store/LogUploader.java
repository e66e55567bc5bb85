/*
 * Decides when a log file is handed to OfflineLog's upload listener. uploadIfLarge passes a file
 * on only once it exceeds MAX_FILE_SIZE. upload first rotates LogFileWriter so that new entries go
 * elsewhere. uploadPending passes on every leftover .log file except the current one.
 */
package platform.offlinelog.store;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;

import platform.offlinelog.LogUploadListener;
import platform.offlinelog.OfflineLog;

/**
 * 通过文件大小的阈值触发log文件的上传，
 * 也可以上传之前遗留的log文件
 *
 */

public class LogUploader {

    private static LogUploader instance;

    /**
     * 307200 bytes, and a file must be strictly larger than this to be uploaded.
     */
    public static final long MAX_FILE_SIZE = 1024 * 300;  // 目前是300kb

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            // Locks LogFileWriter.class, the same monitor that LogFileWriter.getInstance uses.
            synchronized (LogFileWriter.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    public void uploadPending() {
        File cur = LogFileWriter.getInstance().getCurrentFile();
        File logDir = LogFileWriter.getInstance().getLogDir();
        String[] files = logDir.list();
        // list returns null when the folder cannot be read.
        if (files == null) {
            return;
        }

        for (String filename : files) {
            if (filename.endsWith(".log")) {
                File file = new File(logDir, filename);
                if (file.isFile() && !file.equals(cur)) {
                    // The listener is read for each file, and with no listener nothing is passed
                    // on and the files stay.
                    LogUploadListener listener = OfflineLog.getUploadListener();
                    if (listener != null) {
                        listener.onUploadLogFile(file);
                    }
                }
            }
        }
    }

    public void uploadIfLarge(@Nullable File file) {
        if (file == null || !file.isFile()) {
            return;
        }

        if (file.length() > MAX_FILE_SIZE) {
            upload(file);
        }
    }

    public void upload(@Nullable File file) {
        if (file == null) {
            return;
        }
        // A file rotated out while no listener is set stays on disk, and uploadPending picks it up
        // later because it is no longer current.
        LogFileWriter.getInstance().rotateFile();
        triggerUpload(file);
    }

    private void triggerUpload(File file) {
        Log.i("OfflineLog","triggerUpload");
        LogUploadListener listener = OfflineLog.getUploadListener();
        if (listener != null) {
            listener.onUploadLogFile(file);
        }
    }
}
