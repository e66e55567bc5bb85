/*
 * Builds the JSON body of a log line, with device parameters under "phone" and the record under
 * "content". The three factories differ only in the key that names the record, "event" or "crash",
 * which sits beside a "params" object.
 */
package platform.offlinelog.store;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 封装要上传的内容
 * tips: 内容在phone和content里面
 *
 */

public class LogPayload {

    /**
     * The provider parameters are held by reference as passed in.
     */
    public final Map<String, String> deviceInfo;
    public final JSONObject content;

    /**
     * phone{http provider的参数}
     * content{event: xxx, params:xxx }
     */
    public static LogPayload createEvent(@NonNull Map<String, String> deviceInfo,
                                         @NonNull String event, @NonNull Map<String, String> params) {
        return new LogPayload(deviceInfo, new Pair<>("event", event), params);
    }

    public static LogPayload createPush(@NonNull Map<String, String> deviceInfo,
                                        @NonNull String event, @NonNull Map<String, String> params) {
        // A push has the same shape as an event, and only LogEntry's type code tells them apart.
        return new LogPayload(deviceInfo, new Pair<>("event", event), params);
    }

    public static LogPayload createCrash(@NonNull Map<String, String> deviceInfo,
                                         @NonNull String crashName, @NonNull Map<String, String> params) {
        return new LogPayload(deviceInfo, new Pair<>("crash", crashName), params);
    }

    private LogPayload(@NonNull Map<String, String> deviceInfo,
                       @NonNull Pair<String,String> content, @NonNull Map<String, String> params) {
        this.deviceInfo = deviceInfo;
        JSONObject fields = new JSONObject();
        // For example, createCrash with name X gives {"crash":"X","params":{...}}.
        fields.put(content.first, content.second);
        fields.put("params", params);
        this.content  = fields;
    }

    public String toJson() {
        JSONObject root = new JSONObject();
        root.put("phone", deviceInfo);
        root.put("content", content);
        return root.toJSONString();
    }
}
