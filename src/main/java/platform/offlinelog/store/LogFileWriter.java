/*
 * Appends log entries to the current log file in a logs folder under the app's files directory.
 * rotateFile picks a new file name from the current time, and write appends UTF-8 lines to
 * whichever file is current, choosing a name on first use. Both methods are synchronized on the
 * single instance, so a rotation never splits a batch.
 */
package platform.offlinelog.store;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将log记录追加写入当前的log文件, 文件名有时间戳信息
 * 线程安全
 */

public class LogFileWriter {

    public static final String LOG_PREFIX = "log";
    private static Context appContext;

    private static LogFileWriter instance;

    /**
     * Holds only a name until a write appends to it, so the file exists on disk only after that.
     */
    private File currentFile = null;
    private String filePrefix = LOG_PREFIX;

    private LogFileWriter() {
    }

    public static void init(@NonNull Context context) {
        // Must run before getLogDir, which reads this context.
        appContext = context;
    }

    public static LogFileWriter getInstance() {
        if (instance == null) {
            synchronized (LogFileWriter.class) {
                if (instance == null) {
                    instance = new LogFileWriter();
                }
            }
        }
        return instance;
    }

    public File getLogDir() {
        File dir = new File(appContext.getFilesDir(), "logs");
        // Creates the folder if it is missing, and the result is ignored.
        dir.mkdirs();
        return dir;
    }

    /**
     * Last generated log file, null if no file has been rotated yet.
     */
    @Nullable
    public File getCurrentFile() {
        return currentFile;
    }

    /**
     * Rotate active log file.
     */
    public synchronized void rotateFile() {
        Date date = new Date();
        // The stamp has millisecond precision, so rotations in different milliseconds get distinct
        // names.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(date);
        File logDir = getLogDir();
        // Gives a name such as log-<stamp>.log, and the .log suffix is what zipLogFile and
        // uploadPending look for.
        currentFile = new File(logDir, filePrefix + "-" + dateStr+".log");
    }

    public synchronized void write(@NonNull Iterable<LogEntry> entries) {
        if (currentFile == null) {
            rotateFile();
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        // Any IOException is swallowed, so the caller is not told and the rest of the batch is
        // lost.
        try {
            // true opens the file in append mode, so each batch adds to it.
            fos = new FileOutputStream(currentFile, true);
            bos = new BufferedOutputStream(fos);
            for (LogEntry entry : entries) {
                byte[] line = entry.toLine().getBytes("UTF-8");
                bos.write(line);
            }
            bos.flush();
        } catch (IOException e) {
            // ignore
        } finally {
            try {
                if(bos != null){
                    // Closing bos also closes fos, so the second close below has no further
                    // effect.
                    bos.close();
                }
            } catch (IOException e) {

            }
            try {
                if(fos != null){
                    fos.close();
                }
            }catch (IOException e) {

            }
        }
    }
}
