/*
 * Turns a URL, parameters and optional headers into an OkHttp request, sends it on one shared
 * client and reports the outcome to a RequestCallback. post, get and upload build the request and
 * a description string. send then fires onStart and queues the request, and execute reads the
 * reply into data or an HttpError. deliver routes that result on the main thread, logs errors
 * nobody handled and may resend the request once. paramsProvider and errorChecker are global
 * statics that may stay null.
 */
package platform.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import platform.http.callback.ErrorChecker;
import platform.http.callback.RequestCallback;
import platform.http.error.ApiError;
import platform.http.error.HttpError;
import platform.http.error.ParseError;
import platform.http.error.ServerError;

/**
 * Sends requests to the app's backend and reads its replies, {"errno":0,"errmsg":"","data":{..}}:
 * errno 0 is a success with data read into the callback's type, any other errno an ApiError.
 * The callback's methods run on the main thread.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    /**
     * Shared by every request: 20 s to connect and read, 15 s to write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both may stay null: then no common parameters are added and every ApiError goes to
     * onApiError.
     */
    private static ParamsProvider paramsProvider;
    private static ErrorChecker errorChecker;

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * The parameters that go with every request.
     */
    public static void setParamsProvider(ParamsProvider provider) {
        paramsProvider = provider;
    }

    public static void setErrorChecker(ErrorChecker checker) {
        errorChecker = checker;
    }

    public static void post(String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        Map<String, String> all = withCommonParams(params);
        for (Map.Entry<String, String> param : all.entrySet()) {
            // String.valueOf writes a null value as the text "null".
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        send(new Request.Builder().url(url).post(form.build()), url + " " + all, callback);
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a malformed URL, before onStart runs; here
     * the description is the full URL with its query.
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> params, RequestCallback callback) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : withCommonParams(params).entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        HttpUrl fullUrl = query.build();
        send(withHeaders(new Request.Builder().url(fullUrl), headers), fullUrl.toString(), callback);
    }

    /**
     * Each file becomes a part named by its map key, carrying the file's name and bytes as
     * application/octet-stream; the description lists only the keys.
     */
    public static void upload(String url, Map<String, String> headers, Map<String, String> params,
                              Map<String, File> files, RequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> all = withCommonParams(params);
        for (Map.Entry<String, String> param : all.entrySet()) {
            body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(file.getValue(), MediaType.get("application/octet-stream")));
        }
        send(withHeaders(new Request.Builder().url(url).post(body.build()), headers), url + " " + all + " " + files.keySet(), callback);
    }

    /**
     * Builds a new map on each call, and caller values overwrite provider values on equal keys:
     * provider v=1 with caller v=2 sends v=2. params must not be null.
     */
    private static Map<String, String> withCommonParams(Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        if (paramsProvider != null) {
            paramsProvider.fillParams(all);
        }
        all.putAll(params);
        return all;
    }

    private static Request.Builder withHeaders(Request.Builder request, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return request;
    }

    /**
     * onStart runs on the calling thread before queueing; a retry re-enters execute instead of
     * send, so onStart fires once per send.
     */
    private static void send(Request.Builder request, String description, RequestCallback callback) {
        callback.onStart();
        execute(request.build(), description, callback, true);
    }

    /**
     * A request whose error asks for a retry is sent once more (mayRetry false the second time).
     */
    private static void execute(final Request request, final String description, final RequestCallback callback, final boolean mayRetry) {
        // OkHttp calls back on its own threads, so every outcome goes through deliver to reach the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ServerError(0, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read in full before the status check so that a ParseError can carry it.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(new ServerError(response.code(), response.message()), null);
                    return;
                }
                try {
                    JSONObject envelope = JSON.parseObject(body);
                    // A reply with no errno counts as 1, so only an explicit 0 succeeds.
                    int errno = envelope.containsKey("errno") ? envelope.getIntValue("errno") : 1;
                    if (errno != 0) {
                        deliver(new ApiError(errno, envelope.getString("errmsg")), null);
                        return;
                    }
                    Type type = callback.getDataType();
                    // For a typed callback, a missing or null data field such as {"errno":0} with
                    // HttpCallback<User> ends as the "no data" ParseError.
                    Object data = type == null ? null : JSON.parseObject(envelope.getString("data"), type);
                    if (type != null && data == null) {
                        throw new IllegalArgumentException("no data");
                    }
                    deliver(null, data);
                } catch (RuntimeException e) {
                    deliver(new ParseError(description, body, e.toString()), null);
                }
            }

            private void deliver(final HttpError error, final Object data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.deliverSuccess(data);
                            callback.onFinish();
                            return;
                        }
                        // Only an ApiError is offered to the checker, with its errno, errmsg and
                        // the URL's encoded path; a true answer sends it to onError.
                        boolean errorCallback = error instanceof ApiError && errorChecker != null
                                && errorChecker.isErrorCallback(((ApiError) error).code, error.message, request.url().encodedPath());
                        callback.deliverError(error, errorCallback);
                        // The flags are read after deliverError because the callback sets them
                        // there.
                        if (!error.isHandled()) {
                            Log.w("HttpClient", description + ": " + error.getClass().getSimpleName() + " " + error.message);
                        }
                        // On a resend onFinish waits for the second outcome, so a retried request
                        // gets one onStart, up to two deliverError calls and one onFinish; the new
                        // error starts with both flags false.
                        if (error.isRetry() && mayRetry) {
                            execute(request, description, callback, false);
                        } else {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }
}
