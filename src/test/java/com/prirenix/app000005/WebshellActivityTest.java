/*
 * Drives WebshellActivity under Robolectric against the local test server and checks its WebView
 * side: the URL it loads with common query parameters, the custom-scheme bridge calls the page
 * sends through the WebViewClient, refusal of those calls from pages on other hosts, download
 * handling, query parsing, and the JavaScript callbacks it loads after a rewarded video or a
 * payment event. Each test opens the activity through open(), which sets the controller, shell and
 * webView fields that bridge() and started() then read. tearDown destroys whatever controller the
 * last open() left.
 */
package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.common.pay.PayResult;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WebshellActivityTest {
    /**
     * TestState is a rule, so its server and sign-in state are set up around every test, and
     * page() builds its URLs from that server's host.
     */
    @Rule
    public final TestState state = new TestState();
    private ActivityController<WebshellActivity> controller;
    private WebshellActivity shell;
    private WebView webView;

    /**
     * The page on the test server, whose host the bridge accepts; otherSitesCannotUseTheBridge
     * sets it against pages on example.com.
     */
    private String page() {
        return "http://" + state.server.host() + "/files/h5.html";
    }

    private void open() {
        open(page());
    }

    private void open(String url) {
        // setup() runs the activity through create, start and resume, so the first page load has
        // already happened by the time open() returns.
        controller = Robolectric.buildActivity(WebshellActivity.class, WebshellActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup();
        shell = controller.get();
        webView = shell.findViewById(R.id.webshell_webview);
    }

    /** Sends a url to the web shell's WebViewClient as the page's JS would. */
    private boolean bridge(String url) {
        // Calling shouldOverrideUrlLoading directly stands in for the page's JS, and the return
        // value tells whether the client claimed the URL, which the first bridge assertion
        // requires for landevan URLs.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    private String started() {
        // getNextStartedActivity consumes the recorded intent, so each call sees only activities
        // started since the previous call, and it returns null when none was started.
        Intent intent = shadowOf(shell).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @After
    public void tearDown() {
        // Guarded because a test may fail before open() runs; otherSitesCannotUseTheBridge
        // destroys its first controller itself, and its second one is destroyed here.
        if (controller != null) controller.destroy();
    }

    @Test
    public void loadsUrlWithCommonParams() {
        open();
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The common parameters are appended as a query after the page URL, so the URL starts with
        // page() followed by '?'. Only that prefix and the two parameters are pinned, not their
        // order.
        assertTrue(loaded, loaded.startsWith(page() + "?"));
        assertTrue(loaded, loaded.contains("cuid="));
        assertTrue(loaded, loaded.contains("version=3.5.3"));
    }

    @Test
    public void bridgeCallsDoTheirPart() {
        open();
        assertTrue(bridge("landevan://setShare?title=T&content=C&shareurl=http%3A%2F%2Fx"));
        // setShare makes the title bar's right button visible, and clicking it must end with the
        // share_success callback loaded into the page.
        assertEquals(View.VISIBLE, shell.findViewById(R.id.common_title_bar_right_button).getVisibility());
        shell.findViewById(R.id.common_title_bar_right_button).performClick();
        assertEquals("javascript:share_success()", shadowOf(webView).getLastLoadedUrl());

        // Loading about:blank resets the last loaded URL, so the next assertion proves the direct
        // share call loaded the callback again rather than leaving the one from the click above.
        webView.loadUrl("about:blank");
        bridge("landevan://share?title=T");
        assertEquals("javascript:share_success()", shadowOf(webView).getLastLoadedUrl());

        bridge("landevan://setRightButton?title=Mine&schema=landevan%3A%2F%2Flogin");
        TextView right = shell.findViewById(R.id.common_title_bar_right_button_text);
        assertEquals("Mine", right.getText().toString());
        right.performClick();
        assertEquals(LoginActivity.class.getName(), started());

        bridge("landevan://login");
        assertEquals(LoginActivity.class.getName(), started());

        // setSwipeEdgeSize is sent in between; close must still finish the activity and also start
        // its decoded schema target.
        bridge("landevan://setSwipeEdgeSize?size=40");
        bridge("landevan://close?schema=landevan%3A%2F%2Flogin");
        assertTrue(shell.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void otherSitesCannotUseTheBridge() {
        open("http://example.com/page.html");
        // Loaded from a foreign host, the login call must start nothing.
        bridge("landevan://login");
        assertNull(started());
        controller.destroy();

        open();
        // Moving on to another host after a good start also revokes the bridge, so the button set
        // afterwards stays GONE.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://example.com/next.html", null);
        bridge("landevan://setRightButton?title=Mine&schema=landevan%3A%2F%2Flogin");
        assertEquals(View.GONE, shell.findViewById(R.id.common_title_bar_right_button_text).getVisibility());
    }

    @Test
    public void downloadNoAppCanOpenIsIgnored() {
        open();
        // checkActivities(true) makes starting an activity throw when nothing resolves the intent;
        // the test expects no exception and nothing started for a blob download with empty user
        // agent and disposition.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:http://example.com/1", "", "", "application/pdf", 1);
        assertNull(started());
    }

    @Test
    public void queryValuesKeepEqualsAndQuestionMarks() {
        // The expected values require the query to begin at the first '?' and each pair to split
        // at its first '=', so the padding in YWI== and the '?' inside next stay in the values.
        Map<String, String> params = WebshellActivity.parseQueryParams("http://x/p?token=YWI==&next=/a?b=1");
        assertEquals("YWI==", params.get("token"));
        assertEquals("/a?b=1", params.get("next"));
    }

    @Test
    public void rewardedVideoCompletesTheTask() throws Exception {
        // The task is credited to the signed-in user, whose uid the assertion expects to be 1001.
        TestState.signIn();
        open();
        int reloads = shadowOf(webView).getReloadInvocations();

        bridge("landevan://showRewardedVideoAd?adUnitId=945000001&task_key=watch_video");
        // The rewarded callback is already loaded when bridge returns, while the server call that
        // records the task finishes later with a reload, which the await waits for.
        assertEquals("javascript:rewarded_video_ad_rewarded()", shadowOf(webView).getLastLoadedUrl());
        // tasks is taken before the wait and read after it, so the check relies on state() handing
        // back the server's live array rather than a snapshot.
        JSONArray tasks = state.server.state().getJSONArray("tasks");
        TestState.await(() -> shadowOf(webView).getReloadInvocations() > reloads);
        JSONObject task = tasks.getJSONObject(0);
        assertEquals("1001", task.getString("uid"));
        assertEquals("watch_video", task.getString("task_key"));
    }

    @Test
    public void paySuccessTellsThePage() {
        open();
        EventBus.getDefault().post(new PayResult(PayResult.PayChannel.ALI_PAY, PayResult.ResultStatus.SUCCESS));
        // Advancing the main looper clock three seconds runs whatever the activity posts in reply
        // to the event, delayed or not, before the callback URL is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("javascript:pay_success()", shadowOf(webView).getLastLoadedUrl());
    }
}
