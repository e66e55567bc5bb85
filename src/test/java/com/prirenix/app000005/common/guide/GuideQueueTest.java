/*
 * Robolectric tests for the guide queue (PageQueueMainActivity). The queue takes an array of
 * GuideStep under the "queueItems" extra. It starts the first step that should show, using the
 * step's action code as the request code, and moves on when that result comes back. A BREAK result
 * ends the queue without posting QueueFinishedEvent. A NEXT result starts the next showing step
 * or, past the last one, finishes the queue and posts the event. Tests that count events register
 * on the default EventBus, and the other tests cover one-time layout guides and rules driven by
 * server config and Prefs flags.
 */
package com.prirenix.app000005.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.active.FreshSignActivity;
import com.prirenix.app000005.active.GoodBookActivity;
import com.prirenix.app000005.active.PrivacyNoticeActivity;
import com.prirenix.app000005.active.RequestAuthorizationActivity;
import com.prirenix.app000005.common.AppCommon;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.QueueFinishedEvent;
import com.prirenix.app000005.common.guide.rules.FreshSignGuide;
import com.prirenix.app000005.common.guide.rules.GoodBookGuide;
import com.prirenix.app000005.common.guide.rules.OldUserGuide;
import com.prirenix.app000005.common.guide.rules.PrivacyNoticeGuide;
import com.prirenix.app000005.common.guide.rules.RequestAuthorizationGuide;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class GuideQueueTest {
    /**
     * Supplies state.server, whose JSON state the config test edits before fetching.
     */
    @Rule
    public final TestState state = new TestState();
    /**
     * Counts QueueFinishedEvent deliveries through onEvent; it only grows in tests that registered
     * on the bus.
     */
    private int finishedQueues;

    @After
    public void tearDown() {
        // Runs after every test, so an instance registered in one test never receives events
        // posted by a later one.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The EventBus used here delivers to public methods named onEvent by their parameter type.
     */
    public void onEvent(QueueFinishedEvent event) {
        finishedQueues++;
    }

    /**
     * Setup creates and resumes the queue, which starts its first showing step at once, so the
     * returned activity already has a pending started intent.
     */
    private static PageQueueMainActivity queue(GuideStep... steps) {
        Intent intent = new Intent().putExtra("queueItems", steps);
        return Robolectric.buildActivity(PageQueueMainActivity.class, intent).setup().get();
    }

    /**
     * Each call removes one intent from the shadow's record of activities started for a result,
     * and returns null when none is left.
     */
    private static ShadowActivity.IntentForResult started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T page(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns as soon as any config is in memory, so a caller that needs a fresh fetch must clear
     * both AppConfigManager and the "app_config" pref first, as the last test does.
     */
    private void fetchConfig() throws InterruptedException {
        AppCommon.refreshOnLaunch();
        TestState.await(() -> AppConfigManager.getInstance().getConfigData() != null);
    }

    @Test
    public void homeStartsQueueAndPrivacyNoticeBreaksIt() {
        EventBus.getDefault().register(this);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home's setup starts the queue, and the queue page is built from that captured intent.
        PageQueueMainActivity queue = page(PageQueueMainActivity.class, started(home.get()).intent);
        home.destroy();
        ShadowActivity.IntentForResult notice = started(queue);
        assertEquals(PrivacyNoticeActivity.class.getName(), notice.intent.getComponent().getClassName());
        // The privacy step uses the BREAK code, so whatever result it returns ends the whole
        // queue.
        assertEquals(GuideStep.GuideAction.BREAK.code, notice.requestCode);

        Activity noticePage = page(PrivacyNoticeActivity.class, notice.intent);
        noticePage.findViewById(R.id.guide_button).performClick();
        assertTrue(noticePage.isFinishing());
        // Tapping the guide button stores privacy_show, after which the privacy rule no longer
        // shows.
        assertTrue(Prefs.getBoolean("privacy_show", false));
        assertFalse(new PrivacyNoticeGuide().shouldShow());

        // Even a cancelled result on the BREAK code finishes the queue, starts nothing and posts
        // no event, so finishedQueues stays 0.
        shadowOf(queue).callOnActivityResult(notice.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(queue.isFinishing());
        assertNull(started(queue));
        assertEquals(0, finishedQueues);
    }

    @Test
    public void queueSkipsGoesOnAtNextAndFinishesPastTheLast() {
        EventBus.getDefault().register(this);
        // With the notice already shown, the queue skips PrivacyNoticeGuide and opens the
        // authorization page as its first step.
        Prefs.putBoolean("privacy_show", true);
        PageQueueMainActivity queue = queue(new PrivacyNoticeGuide(), new RequestAuthorizationGuide(), new OldUserGuide());
        ShadowActivity.IntentForResult next = started(queue);
        assertEquals(RequestAuthorizationActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(GuideStep.GuideAction.NEXT.code, next.requestCode);

        // no config: OldUserGuide's flag is off
        shadowOf(queue).callOnActivityResult(next.requestCode, Activity.RESULT_CANCELED, null);
        // OldUserGuide does not show, so the queue runs past the last step, finishes and posts
        // exactly one event.
        assertNull(started(queue));
        assertTrue(queue.isFinishing());
        assertEquals(1, finishedQueues);
    }

    @Test
    public void recreatedQueueGoesOnFromTheStepOnTop() {
        // Two identical steps let the test tell a resumed queue from one that restarted.
        Intent intent = new Intent().putExtra("queueItems", new GuideStep[]{new RequestAuthorizationGuide(), new RequestAuthorizationGuide()});
        ActivityController<PageQueueMainActivity> queue = Robolectric.buildActivity(PageQueueMainActivity.class, intent).setup();
        assertEquals(GuideStep.GuideAction.NEXT.code, started(queue.get()).requestCode);
        // The recreated queue starts nothing itself and waits for the result of the step already
        // on top. That result opens the second step, and the second step's result finishes the
        // queue.
        queue.recreate();
        assertNull(started(queue.get()));
        shadowOf(queue.get()).callOnActivityResult(GuideStep.GuideAction.NEXT.code, Activity.RESULT_OK, null);
        assertEquals(RequestAuthorizationActivity.class.getName(), started(queue.get()).intent.getComponent().getClassName());
        shadowOf(queue.get()).callOnActivityResult(GuideStep.GuideAction.NEXT.code, Activity.RESULT_OK, null);
        assertTrue(queue.get().isFinishing());
    }

    @Test
    public void layoutStepShowsOncePerVersion() {
        // The anonymous subclass only supplies the action, NEXT, so the layout step goes on to the
        // next step rather than breaking the queue.
        GuideStep layout = new LayoutGuideItem(R.layout.activity_guide_page) {
            @Override
            public GuideAction getAction() {
                return GuideAction.NEXT;
            }
        };
        ShadowActivity.IntentForResult next = started(queue(layout));
        assertEquals(InnerGuideActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(GuideStep.GuideAction.NEXT.code, next.requestCode);
        // A second queue with the same layout step finishes at once, because the first run
        // recorded that layout as shown.
        assertTrue(queue(layout).isFinishing());
    }

    @Test
    public void innerGuideShowsEachLayoutOnceThenFinishes() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call records both layouts as shown and starts InnerGuideActivity. The repeated
        // call starts nothing because hasShownGuide is already true.
        GuideLauncher.showGuide(home, R.layout.activity_guide_page, R.layout.activity_home);
        Intent intent = started(home).intent;
        assertTrue(GuideLauncher.hasShownGuide(R.layout.activity_guide_page, R.layout.activity_home));
        GuideLauncher.showGuide(home, R.layout.activity_guide_page, R.layout.activity_home);
        assertNull(started(home));

        InnerGuideActivity guide = page(InnerGuideActivity.class, intent);
        assertTrue(guide.findViewById(R.id.guide_button) != null);
        // Each tap on the content moves on one layout. The first tap swaps the guide page, which
        // has guide_button, for the home layout. The second tap, past the last layout, finishes
        // the activity.
        guide.findViewById(android.R.id.content).performClick();
        assertNull(guide.findViewById(R.id.guide_button));
        assertFalse(guide.isFinishing());
        guide.findViewById(android.R.id.content).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void rulesFollowServerConfigAndPagesWriteTheirFlags() throws Exception {
        // The server config is edited before fetching, so GoodBook's button routes to
        // LoginActivity.
        JSONObject config = state.server.state().getJSONObject("config");
        config.getJSONObject("channel_pop").put("schema", "landevan://login");
        fetchConfig();
        assertTrue(new OldUserGuide().shouldShow());
        FreshSignGuide freshSign = new FreshSignGuide();
        assertTrue(freshSign.shouldShow());
        // Just opening FreshSignActivity writes its flag, so the rule turns false.
        page(FreshSignActivity.class, null);
        assertFalse(freshSign.shouldShow());

        GoodBookGuide goodBook = new GoodBookGuide();
        GoodBookActivity pop = page(GoodBookActivity.class, null);
        assertEquals("本周好书", pop.getTitle());
        pop.findViewById(R.id.guide_button).performClick();
        assertEquals(LoginActivity.class.getName(), started(pop).intent.getComponent().getClassName());
        // After the first pop, titled "本周好书", the rule still shows. The second opening shows
        // "新书上架", and only after it does the rule turn false.
        assertTrue(goodBook.shouldShow());
        assertEquals("新书上架", page(GoodBookActivity.class, null).getTitle());
        assertFalse(goodBook.shouldShow());

        // Turning show_update_benefits off on the server only takes effect after both cached
        // copies are cleared and the config is fetched again.
        config.put("show_update_benefits", 0);
        AppConfigManager.getInstance().setConfigData(null);
        Prefs.putString("app_config", null);
        fetchConfig();
        assertFalse(new OldUserGuide().shouldShow());
    }
}
