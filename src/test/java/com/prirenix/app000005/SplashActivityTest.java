package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.utils.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts the splash as the launcher does and returns the page it opens after its delay. */
    private Intent launch(Intent intent) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        return next;
    }

    private Intent launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    private void returningUser(String config) {
        Prefs.putBoolean("is_first_login", false);
        Prefs.putBoolean("is_choose_sex", true);
        Prefs.putInt("version_code", DeviceInfo.getVersionCode());
        if (config != null) Prefs.putString("app_config", config);
    }

    @Test
    public void firstRunChoosesSexThenGoesHome() {
        Intent next = launch();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());

        ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class, next).setup().get();
        choose.findViewById(R.id.choose_sex_girl).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Prefs.getBoolean2("is_first_login", true));
        assertEquals(30503, Prefs.getInt2("version_code", 0));

        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void newVersionShowsGuideOnce() {
        returningUser(null);
        Prefs.putInt("version_code", 30502);
        Intent next = launch();
        assertEquals(GuideFirstActivity.class.getName(), next.getComponent().getClassName());

        GuideFirstActivity guide = Robolectric.buildActivity(GuideFirstActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_first_start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashImageOpensAdThenMovesOnWhenResumed() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/splash.png", exchange -> {
            byte[] body = {(byte) 0x89, 'P', 'N', 'G'};
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        returningUser("{\"splash_screen\":{\"duration\":2,\"list\":[{\"pic_url\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/splash.png\"}]}}");

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ad = null;
        for (long end = System.currentTimeMillis() + 10000; ad == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            ad = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(splash.get().isFinishing());

        ActivityController<AdActivity> adPage = Robolectric.buildActivity(AdActivity.class, ad).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(adPage.get().isFinishing());

        splash.pause().resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAdErrorMovesOn() {
        returningUser("{\"splash_screen\":{\"video_show\":true,\"video_code\":\"887\"}}");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void schemaFromViewUriReachesHome() {
        returningUser(null);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("reader5://open?schema=landevan%3A%2F%2Fnovel_detail%3Fid%3D1"));
        Intent next = launch(view);
        PushMessageEvent event = EventBus.getDefault().getStickyEvent(PushMessageEvent.class);
        assertEquals("landevan://novel_detail?id=1", event.message);

        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertNull(EventBus.getDefault().getStickyEvent(PushMessageEvent.class));
    }
}
