/*
 * Checks which page SplashActivity opens in each launch situation, against a StubServer whose
 * config each test may set. start builds the splash and gives the looper one second, and launch
 * also asserts that the splash finished and returns the intent it started. returningUser writes
 * the prefs and cached config of a user who has launched before. tearDown clears sticky EventBus
 * events, so the schema test's event does not reach the next test.
 */
package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Before each test it resets the app's singletons and starts a fresh server.
     */
    @Rule
    public final TestState state = new TestState();

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private ActivityController<SplashActivity> start(Intent intent) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // One second of looper time; launch relies on the splash having finished within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /** Starts the splash as the launcher does and returns the page it opens after its delay. */
    private Intent launch(Intent intent) {
        ActivityController<SplashActivity> splash = start(intent);
        assertTrue(splash.get().isFinishing());
        // This consumes the started intent, so a second read on the same splash returns null.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    private Intent launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** A user who chose before, with this config both on the server and from the last launch. */
    private void returningUser(String config) {
        // The server holds the same config text that is cached in app_config, parsed into a JSON
        // object.
        state.server.state().put("config", JSON.parseObject(config));
        Prefs.putBoolean("is_first_login", false);
        Prefs.putBoolean("is_choose_sex", true);
        Prefs.putInt("version_code", 30503);
        Prefs.putString("app_config", config);
    }

    private static String page(Intent intent) {
        // Every intent checked here names a component, so its class name identifies the page.
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunChoosesSexThenGoesHome() {
        // An empty config object and empty prefs make this a first run.
        state.server.state().put("config", JSON.parseObject("{}"));
        Intent next = launch();
        assertEquals(ChooseSexActivity.class.getName(), page(next));

        // Built from the splash's intent, so any extras it passed reach the page.
        ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class, next).setup().get();
        choose.findViewById(R.id.choose_sex_girl).performClick();
        assertEquals(HomeActivity.class.getName(), page(shadowOf(choose).getNextStartedActivity()));
        // Choosing marks the first run done and stores the version code, which is why the next
        // launch goes straight to home.
        assertFalse(Prefs.getBoolean("is_first_login", true));
        assertEquals(30503, Prefs.getInt("version_code", 0));

        assertEquals(HomeActivity.class.getName(), page(launch()));
    }

    @Test
    public void newVersionShowsGuideOnce() {
        returningUser("{}");
        // A stored version below the 30503 that a finished first run writes.
        Prefs.putInt("version_code", 30502);
        Intent next = launch();
        assertEquals(GuideFirstActivity.class.getName(), page(next));

        GuideFirstActivity guide = Robolectric.buildActivity(GuideFirstActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_first_start).performClick();
        assertEquals(HomeActivity.class.getName(), page(shadowOf(guide).getNextStartedActivity()));
        // The second launch skips the guide, so it shows only once.
        assertEquals(HomeActivity.class.getName(), page(launch()));
    }

    @Test
    public void serverSplashImageShowsAdOnNextLaunch() throws Exception {
        ActivityController<SplashActivity> first = start(new Intent(Intent.ACTION_MAIN));
        // await keeps idling until the config reply from the server thread has been applied.
        TestState.await(() -> AppConfigManager.getInstance().getConfigData() != null);
        assertEquals(ChooseSexActivity.class.getName(), page(shadowOf(first.get()).getNextStartedActivity()));
        ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
        choose.findViewById(R.id.choose_sex_boy).performClick();
        assertEquals(HomeActivity.class.getName(), page(shadowOf(choose).getNextStartedActivity()));

        // The second launch, after a completed first run, opens AdActivity while the splash itself
        // stays unfinished.
        ActivityController<SplashActivity> second = start(new Intent(Intent.ACTION_MAIN));
        Intent[] ad = new Intent[1];
        // The array cell lets the lambda keep the intent, since reading it also removes it from
        // the queue.
        TestState.await(() -> (ad[0] = shadowOf(second.get()).getNextStartedActivity()) != null);
        assertEquals(AdActivity.class.getName(), page(ad[0]));
        assertFalse(second.get().isFinishing());

        ActivityController<AdActivity> adPage = Robolectric.buildActivity(AdActivity.class, ad[0]).setup();
        // Three seconds of looper time let the ad page finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(adPage.get().isFinishing());

        // Coming back to the splash through pause and resume makes it move on to home.
        second.pause().resume();
        assertEquals(HomeActivity.class.getName(), page(shadowOf(second.get()).getNextStartedActivity()));
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Back is pressed and the splash is torn down before its delay runs; the later idle shows
        // that nothing opens afterwards.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void returningDuringTheDelayOpensTheNextPageOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Resuming during the delay opens the next page at once, and the idle after it shows that
        // the delayed task does not open a second page.
        splash.pause().resume();
        assertEquals(ChooseSexActivity.class.getName(), page(shadowOf(splash.get()).getNextStartedActivity()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void videoAdErrorMovesOn() {
        // With video_show on in the cached and server config, the launch still ends at
        // HomeActivity.
        returningUser("{\"splash_screen\":{\"video_show\":true,\"video_code\":\"887\"}}");
        assertEquals(HomeActivity.class.getName(), page(launch()));
    }

    @Test
    public void schemaFromViewUriReachesHome() {
        returningUser("{}");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("reader5://open?schema=landevan%3A%2F%2Flogin"));
        Intent next = launch(view);
        // The splash leaves the decoded schema as a sticky PushMessageEvent for the home page.
        PushMessageEvent event = EventBus.getDefault().getStickyEvent(PushMessageEvent.class);
        assertEquals("landevan://login", event.message);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // HomeActivity acts on the sticky event by opening LoginActivity, and it removes the
        // event.
        assertEquals(LoginActivity.class.getName(), page(shadowOf(home).getNextStartedActivity()));
        assertNull(EventBus.getDefault().getStickyEvent(PushMessageEvent.class));
    }
}
