/*
 * Checks the push entry points. A push-opened broadcast and a VIEW uri given to ThirdPushActivity
 * both start HomeActivity and then the page named by the push's schema. A token registration
 * broadcast stores the token as AppConstants.currentChannel and then reports it to the fake server
 * under the device's "cuid" pref.
 */
package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    @Rule
    public final TestState state = new TestState();
    /**
     * The application both sends the broadcasts and keeps, in its shadow, the stack of started
     * activities that nextStarted reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The most recently started activity first. */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openedPushOpensHomeThenItsSchema() {
        app.sendBroadcast(new Intent("sven.android.intent.NOTIFICATION_OPENED")
                .putExtra("schema", "landevan://login").putExtra("push_id", "7"));
        // Broadcasts are delivered on the main looper, so it must run idle before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // LoginActivity comes out first, which means HomeActivity was started before the schema's
        // page.
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void thirdPartyPushOpensItsSchema() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("reader5push://open?schema=landevan%3A%2F%2Flogin&msg_id=7"));
        ThirdPushActivity push = Robolectric.buildActivity(ThirdPushActivity.class, view).setup().get();
        assertTrue(push.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiTokenReachesTheServer() throws Exception {
        // The token is stored locally right after delivery, but the server upload is asynchronous,
        // which is why the server check awaits.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .putExtra("device_token", "hw-token-1").putExtra("belongId", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hw-token-1", AppConstants.currentChannel);
        // Polls until the server's push_channels map has an entry keyed by the cuid pref, then
        // checks that the entry holds the token.
        TestState.await(() -> state.server.state().getJSONObject("push_channels").containsKey(Prefs.getString("cuid", "")));
        assertEquals("hw-token-1", state.server.state().getJSONObject("push_channels").getString(Prefs.getString("cuid", "")));
    }
}
