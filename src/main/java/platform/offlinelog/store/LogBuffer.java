/*
 * Holds log entries in memory and writes them to LogFileWriter's current file in batches. add
 * queues an entry, and at MAX_PENDING entries it writes the batch and asks LogUploader to hand the
 * file on if it has passed its size limit. flush writes without that size check. All access to the
 * queue is serialized on the queue itself.
 */
package platform.offlinelog.store;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

/**
 * 用buffer缓存log记录，达到一定数量后写入到文件中
 *
 *  1. 将buffer merge到当前的文件
 *  2. 文件过大时上传当前的文件
 */

public class LogBuffer {

    /**
     * Batch size: the tenth pending entry triggers a write.
     */
    public static final int MAX_PENDING = 10;

    private static Context appContext;
    private static LogBuffer instance;

    public static void setContext(@NonNull Context context) {
        appContext = context;
    }

    public static LogBuffer getInstance() {
        if (instance == null) {
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
        }
        return instance;
    }

    private final Queue<LogEntry> pending;
    private final LogFileWriter fileWriter;

    /**
     * Construction starts a new log file, so entries after each process start go to a fresh file.
     */
    private LogBuffer() {
        if (appContext == null) {
            throw new RuntimeException("Context not initialized");
        }

        pending = new ArrayDeque<>();
        fileWriter = LogFileWriter.getInstance();
        fileWriter.rotateFile(); // 将buffer flush到这个新文件
    }

    /**
     * 添加buffer信息
     * @param entry buffer信息
     */
    public void add(@NonNull LogEntry entry) {
        synchronized (pending) {
            pending.add(entry);
            if (pending.size() >= MAX_PENDING) {
                // The check is >= on every add, so the queue never holds more than nine entries
                // between calls.
                flushInternal(true);
            }
        }
    }

    public void flushAndUpload() {
        synchronized (pending) {
            flushInternal(true);
        }
    }

    public void flush() {
        synchronized (pending) {
            flushInternal(false);
        }
    }

    /**
     * 将buffer写入到文件
     * @param needUpload
     */
    private void flushInternal(boolean needUpload) {

        Log.i("OfflineLog","flushing");
        // The queue is copied before writing and cleared afterwards whether or not the write
        // succeeded, since write reports no failure.
        ArrayList<LogEntry> entries = new ArrayList<>(pending);
        fileWriter.write(entries);
        pending.clear();
        if (needUpload) {
            LogUploader.getInstance().uploadIfLarge(fileWriter.getCurrentFile());
        }
    }
}
