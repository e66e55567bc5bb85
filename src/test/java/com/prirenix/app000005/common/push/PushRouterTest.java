/*
 * Tests PushRouter, which turns a schema string into a started activity. An unknown host under the
 * app's scheme shows an upgrade toast and opens nothing. An http(s) URL opens WebshellActivity
 * with that URL as EXTRA_URL. The charge host opens the web shell at a page taken from the fetched
 * server config. Null, empty or scheme-less input reaching route, open or openSchema starts
 * nothing and shows no toast.
 */
package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prirenix.app000005.TestState;
import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.common.AppCommon;
import com.prirenix.app000005.common.AppConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void unknownHostAsksForANewerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // no_such_page is a host the router doesn't know, so it only shows the toast below.
        PushRouter.route(app, "landevan://no_such_page?id=1");
        assertEquals("当前版本过低，请升级至最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webSchemaAndChargeOpenTheWebShell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A web URL is passed through unchanged, query included.
        PushRouter.route(app, "https://example.org/a?b=1");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebshellActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a?b=1", web.getStringExtra(WebshellActivity.EXTRA_URL));

        // The charge page's URL comes from server config, so the config is fetched first; the
        // expected value is the fake server's host followed by /files/h5.html.
        AppCommon.refreshOnLaunch();
        TestState.await(() -> AppConfigManager.getInstance().getConfigData() != null);
        PushRouter.route(app, "landevan://charge");
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals("http://" + state.server.host() + "/files/h5.html", charge.getStringExtra(WebshellActivity.EXTRA_URL));
    }

    @Test
    public void emptyOrForeignSchemaOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Each of the three entry points gets input without a usable scheme.
        PushRouter.route(app, null);
        PushRouter.open(app, "");
        PushRouter.openSchema(app, "no scheme");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
