/*
 * Exercises how HttpClient's outcomes reach callbacks, through ApiRequest against the rule's stub
 * server. It checks which callback method an error lands in, how a retry request is honoured, and
 * that a body which cannot be parsed becomes a ParseError and an offline log entry. Recorder
 * writes each callback it gets into calls and each error into errors, so the order of calls and
 * the stored error types are what the tests assert.
 */
package platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirenix.app000005.TestState;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.callback.ParseErrorCallback;
import com.prirenix.app000005.common.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.http.callback.ActionCallback;
import platform.http.error.ApiError;
import platform.http.error.HttpError;
import platform.http.error.ParseError;
import platform.http.error.ServerError;
import platform.offlinelog.store.LogBuffer;
import platform.offlinelog.store.LogFileWriter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public final TestState state = new TestState();
    /**
     * Shared by every Recorder in a test; errors is never cleared, so later errors go at later
     * indexes.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<HttpError> errors = new ArrayList<>();

    /** Records which of its methods HttpClient calls. */
    private class Recorder extends ActionCallback {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        protected void onError(HttpError error) {
            calls.add("error");
            errors.add(error);
        }

        @Override
        protected void onApiError(ApiError error) {
            calls.add("apiError");
            errors.add(error);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Test
    public void loginExpiredIsErrorCallbackOtherErrnoIsApiError() throws Exception {
        // With a stale token the connection info call fails with errno 10007; that errno arrives
        // through onError, not onApiError, yet still as an ApiError carrying the code.
        AccountManager.getInstance().signIn("1001", "stale");
        new ApiRequest(ApiRequest.CONN_INFO_PATH).post(null, new Recorder());
        TestState.await(() -> calls.contains("finish"));
        assertEquals(List.of("error", "finish"), calls);
        assertEquals(10007, ((ApiError) errors.get(0)).code);

        // Signing in with empty values drops the stale session before the upload.
        AccountManager.getInstance().signIn("", "");
        calls.clear();
        File log = File.createTempFile("log", ".zip");
        Files.write(log.toPath(), new byte[]{1, 2, 3});
        Map<String, String> params = new HashMap<>();
        params.put("time", "1");
        params.put("sign", "wrong");
        // A wrong sign param makes the server answer with its bad-sign errno, which goes to
        // onApiError; the error sits at index 1 because the first part of the test left one entry.
        new ApiRequest("/log/upload").upload(params, Collections.singletonMap("file", log), new Recorder());
        TestState.await(() -> calls.contains("finish"));
        assertEquals(List.of("apiError", "finish"), calls);
        assertEquals(StubServer.ERRNO_BAD_SIGN, ((ApiError) errors.get(1)).code);
    }

    @Test
    public void httpErrorIsRetriedOnceWhenAsked() throws Exception {
        new ApiRequest("/no/such/path").get(null, new Recorder() {
            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // Asks for a retry on every error, yet the recorded calls show two errors and one
                // finish, so the request is repeated only once.
                error.setRetry(true);
            }
        });
        TestState.await(() -> calls.contains("finish"));
        assertEquals(List.of("error", "error", "finish"), calls);
        assertEquals(404, ((ServerError) errors.get(0)).statusCode);
    }

    @Test
    public void dataThatDoesNotFitIsParseErrorLoggedOffline() throws Exception {
        List<ParseError> parseErrors = new ArrayList<>();
        // The PNG file is fetched as if it were AppConfig JSON, so parsing must fail and reach
        // onFailure as a ParseError, never onSuccess.
        new ApiRequest("/files/splash.png").get(null, new ParseErrorCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig data) {
                calls.add("success");
            }

            @Override
            protected void onFailure(HttpError error) {
                parseErrors.add((ParseError) error);
            }
        });
        TestState.await(() -> !parseErrors.isEmpty());
        // The error keeps the raw response, and a PNG file's signature contains the letters PNG.
        assertTrue(parseErrors.get(0).response.contains("PNG"));
        assertTrue(calls.isEmpty());

        // Flushing writes buffered entries to the current log file, so the parse failure and its
        // request path can be read from disk.
        LogBuffer.getInstance().flush();
        String log = new String(Files.readAllBytes(LogFileWriter.getInstance().getCurrentFile().toPath()), "UTF-8");
        assertTrue(log.contains("jsonParseFailed"));
        assertTrue(log.contains("/files/splash.png"));
    }
}
