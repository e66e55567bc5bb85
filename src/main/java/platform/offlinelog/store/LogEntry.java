/*
 * One immutable log record, serialized as one tab-separated line of the log file.
 */
package platform.offlinelog.store;

import androidx.annotation.NonNull;

import platform.offlinelog.LogType;

/**
 * 一条log记录，按行写入文件
 */
public final class LogEntry {

    public final LogType type;
    public final long     time;
    public final String   cuid;
    public final LogPayload payload;

    public LogEntry(@NonNull LogType type, long time, @NonNull String cuid,
                    @NonNull LogPayload payload) {
        this.type = type;
        this.time = time;
        this.cuid = cuid;
        this.payload = payload;
    }

    /**
     * For example, an Event at time 1000 with cuid "abc" gives "2\t1000\tabc\t" followed by the
     * payload JSON and a newline.
     */
    public String toLine() {
        return type.getCode()
                + '\t' + time
                + '\t' + cuid
                + '\t' + payload.toJson()
                + '\n';
    }
}
