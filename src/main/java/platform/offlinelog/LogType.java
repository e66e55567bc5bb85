/*
 * Kinds of log entry, each with a numeric code and a name.
 */
package platform.offlinelog;

/**
 * 定义需要上传数据的类型
 * 离线log管理内部记录的，代表了本次上传时的格式
 *
 *
 */

public enum LogType {
    Crash(0x1, "crash"),
    Event(0x2, "event"),
    Push(0x3, "push");

    int code;
    String name;

    LogType(int code,String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the code as decimal text, for example "3" for Push, which becomes the first column
     * of LogEntry.toLine.
     */
    public String getCode(){
        return "" + code;
    }

    public String getName() {
        return "" + name;
    }
}
