/*
 * Exercises AudioBookActivity and the AudioPlayer singleton under Robolectric against the test
 * server's seeded audiobooks: opening and resuming playback, the player row's controls, chapter
 * list sorting and taps, the login, recharge and payment popups for paid chapters, the more menu,
 * and the add-to-shelf prompt on back. Shadowed MediaPlayers advance only while the main looper's
 * clock is driven, so most checks go through until(), which idles the looper in 100 ms steps and
 * polls a condition through TestState.await. open() waits until both the book and the player's
 * chapter are loaded, and paidChapter() taps a paid row and returns the intent of the popup it
 * starts for a result. Server-side effects are read back from the JSON state of state.server.
 */
package com.prirenix.app000005.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.share.ShareResult;
import com.prirenix.app000005.common.utils.BookShelfUtils;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AudioBookActivityTest {
    @Rule
    public final TestState state = new TestState();
    /**
     * The shared player the activity drives; tests read its chapter, position and playing state,
     * and some call play() or stop() on it directly.
     */
    private AudioPlayer player;
    /**
     * Set by onEvent when a ShareResult is posted while this test is registered on EventBus.
     */
    private ShareResult shared;

    @Before
    public void setUp() {
        player = AudioPlayer.getInstance();
    }

    /**
     * orderNum may be null, which leaves the starting chapter to the activity: a saved shelf copy
     * is resumed, otherwise chapter 1 plays.
     */
    private AudioBookActivity open(String novelId, String orderNum) throws Exception {
        Intent intent = new Intent().putExtra("NOVEL_ID", novelId).putExtra("NOVEL_ORDER_NUM", orderNum);
        AudioBookActivity activity = Robolectric.buildActivity(AudioBookActivity.class, intent).setup().get();
        // setup() returns before the book and its chapter arrive from the server, so without this
        // wait callers could see a null audioBook or chapter.
        TestState.await(() -> activity.audioBook != null && AudioPlayer.getInstance().getChapter() != null);
        return activity;
    }

    /** Runs the main looper's clock (playback and delayed posts) until the condition holds. */
    private static void until(java.util.function.BooleanSupplier condition) throws Exception {
        TestState.await(() -> {
            // Each poll advances fake time by 100 ms, which plays the shadowed media forward and
            // runs delayed posts; without it the position would never grow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The shadows of the MediaPlayers created from here on. */
    private static List<ShadowMediaPlayer> createdPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is global and replaces any earlier one, and the list fills in creation
        // order, so index 0 is the first player made after this call.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        return players;
    }

    private JSONObject demoUser() {
        return state.server.state().getJSONArray("users").getJSONObject(0);
    }

    /** The demo user's shelf on the server (three seeded books). */
    private JSONArray shelf() {
        // The server's shelf is keyed by uid, 1001 being the demo user; a newly added book lands
        // after the three seeded ones, hence index 3 in the assertions.
        return state.server.state().getJSONObject("shelf").getJSONArray("1001");
    }

    private View row(RecyclerView list, int position) {
        // A RecyclerView with no real parent is never laid out, so measuring and laying it out in
        // a 1080 by 4000 box creates holders for the rows asked for; a row outside that box would
        // have no holder and the lookup would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensBookAndPlaysFirstChapter() throws Exception {
        AudioBookActivity activity = open("3001", null);
        // Row 0 is the player row; rows 1 and 2 carry the book's details and its recommendation,
        // checked against the seeded data.
        until(() -> player.getPosition() > 0);
        assertEquals(1, player.getChapter().orderNum);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        assertEquals("深夜电台", ((TextView) row(rows, 1).findViewById(R.id.book_name_text_view)).getText().toString());
        assertEquals("周夜", ((TextView) row(rows, 1).findViewById(R.id.zhubo_text_view)).getText().toString());
        assertEquals("听过这本的人也在听", ((TextView) row(rows, 2).findViewById(R.id.recommend_reason_text_view)).getText().toString());
        // The chapter count is filled in after the chapter list loads, so it is polled rather than
        // read once.
        until(() -> ((TextView) activity.findViewById(R.id.table_of_contents_ji_text_view)).getText().toString().equals("共3集"));
    }

    @Test
    public void shelfCopyResumesAtItsChapter() throws Exception {
        AudioBook copy = new AudioBook();
        copy.novelId = "3001";
        copy.lastOrderNum = 4;
        copy.lastPosition = 3000;
        // The local copy is saved at chapter 4, position 3000, and opening without an order number
        // must resume there instead of at chapter 1.
        BookShelfUtils.saveProgress(copy);
        open("3001", null);
        until(() -> player.getChapter().orderNum == 4 && player.getPosition() >= 3000);
    }

    @Test
    public void playerRowPausesResumesAndAddsToShelf() throws Exception {
        TestState.signIn();
        AudioBookActivity activity = open("3002", null);
        until(() -> player.getPosition() > 0);
        View playerRow = row(activity.findViewById(R.id.recycler_view), 0);
        // Pausing must also store the current chapter in the local shelf copy, even though the
        // book is not yet on the server's shelf.
        playerRow.findViewById(R.id.audio_play_or_pause_button).performClick();
        assertTrue(!player.isPlaying());
        assertEquals(1, BookShelfUtils.getShelfBook("3002").lastOrderNum);
        playerRow.findViewById(R.id.audio_play_or_pause_button).performClick();
        until(player::isPlaying);
        View add = playerRow.findViewById(R.id.audio_add_bookshelf);
        add.performClick();
        // The add button is disabled once the server has taken the book, which is the signal that
        // the shelf now holds it.
        until(() -> !add.isEnabled());
        assertEquals(3002L, shelf().getJSONObject(3).getLongValue("novel_id"));
    }

    @Test
    public void previousReachesAChapterNumberedZero() throws Exception {
        // Book 3002 is the second seeded audiobook; a copy of its first chapter numbered 0 is put
        // at the front, so chapter 1 gets a predecessor numbered 0.
        JSONArray chapters = state.server.state().getJSONArray("audiobooks").getJSONObject(1).getJSONArray("chapters");
        // The clone keeps the original chapter apart; without it both list entries would be one
        // object and both would become number 0.
        JSONObject zero = (JSONObject) chapters.getJSONObject(0).clone();
        zero.put("orderNum", 0);
        chapters.add(0, zero);
        AudioBookActivity activity = open("3002", "1");
        View previous = row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.audio_previous_button);
        // Waiting for previous to enable and then reaching chapter 0 shows that order number 0 is
        // treated as a real chapter.
        until(previous::isEnabled);
        previous.performClick();
        until(() -> player.getChapter().orderNum == 0 && player.getPosition() > 0);
    }

    @Test
    public void everyPlayerLeftIsReleased() throws Exception {
        // Players in creation order: 0 for the first chapter, 1 for the recharge prompt, 2 for
        // chapter 4, 3 for chapter 1 played again.
        List<ShadowMediaPlayer> players = createdPlayers();
        AudioBookActivity activity = open("3001", null);
        until(() -> player.getPosition() > 0);
        // signed out, the paid chapter plays the recharge prompt, released at its end
        paidChapter(activity, 1);
        // Leaving the first chapter releases its player at once, while the prompt's player reaches
        // END only after it plays out.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        until(() -> players.get(1).getState() == ShadowMediaPlayer.State.END);
        player.play(activity, player.getBook(), "4");
        until(() -> player.getChapter().orderNum == 4 && player.getPosition() > 0);
        player.play(activity, player.getBook(), "1");
        until(() -> player.getChapter().orderNum == 1 && player.getPosition() > 0);
        // Each switch releases the player of the chapter left, and stop() releases the current one
        // at once.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        player.stop();
        assertEquals(ShadowMediaPlayer.State.END, players.get(3).getState());
    }

    @Test
    public void aChapterThatFailsShowsStopped() throws Exception {
        List<ShadowMediaPlayer> players = createdPlayers();
        AudioBookActivity activity = open("3002", null);
        until(() -> player.getPosition() > 0);
        // An error on the playing chapter's player must leave the AudioPlayer reporting not
        // playing.
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(player.isPlaying());
        // play fetches the chapter again with a new player; its source now fails to open
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://" + state.server.host() + "/files/audio-3.mp3"), new IOException());
        player.play(activity, player.getBook(), "1");
        until(() -> players.size() == 2);
        assertFalse(player.isPlaying());
    }

    @Test
    public void chapterListSortsAndPlaysTappedChapter() throws Exception {
        AudioBookActivity activity = open("3001", null);
        RecyclerView list = activity.findViewById(R.id.table_of_contents_recycler_view);
        // The table of contents fills after the book loads, and three items is the seeded chapter
        // count for 3001.
        until(() -> list.getAdapter().getItemCount() == 3);
        row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.audio_table_of_contents).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.table_of_contents_view_group).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.catalog_list_item_icon).getVisibility());
        // The sort checkbox reverses the order, so chapter 3 becomes row 0 and chapter 1 moves to
        // row 2, which is tapped next.
        activity.findViewById(R.id.table_of_contents_sort_check_box).performClick();
        TextView first = row(list, 0).findViewById(R.id.catalog_list_item_title_text_view);
        assertEquals("第3集 最后一班车", first.getText().toString());
        row(list, 2).performClick();
        // Tapping a chapter hides the list and then plays that chapter.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.table_of_contents_view_group).getVisibility());
        until(() -> player.getChapter().orderNum == 1 && player.getPosition() > 0);
    }

    /** Taps a paid chapter in the list and returns the popup it opens. */
    private Intent paidChapter(AudioBookActivity activity, int position) throws Exception {
        // The table of contents is reached through the activity, which the player row's button or
        // a direct lookup both point to.
        RecyclerView list = activity.findViewById(R.id.table_of_contents_recycler_view);
        until(() -> list.getAdapter().getItemCount() == 3);
        row(list, position).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // peek waits without consuming the intent, and get then takes it so that later checks
        // start from an empty record.
        until(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void paidChapterSignedOutAsksForLogin() throws Exception {
        AudioBookActivity activity = open("3001", null);
        // Signed out, the paid chapter at row 1 starts the login-required popup instead of
        // playing.
        Intent popup = paidChapter(activity, 1);
        assertEquals(AudioBookLoginRequiredActivity.class.getName(), popup.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(AudioBookLoginRequiredActivity.class, popup).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The popup reacts to sign-in by itself: after it, it must finish with RESULT_OK without
        // any further click.
        TestState.signIn();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void paidChapterOverBalanceAsksForRecharge() throws Exception {
        List<ShadowMediaPlayer> players = createdPlayers();
        TestState.signIn();
        AudioBookActivity activity = open("3001", null);
        Intent popup = paidChapter(activity, 2);
        // While the recharge popup is shown, the bundled need-recharge asset must be playing.
        DataSource prompt = TestState.assetSource("audio_book_need_recharge.mp3");
        assertTrue(players.stream().anyMatch(p -> prompt.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(AudioBookRechargeRequiredActivity.class.getName(), popup.getComponent().getClassName());
        // Price and balance come from the server's seed as formatted strings; 500 is more than
        // 100, which is why row 2, chapter 3, asks for a recharge.
        assertEquals("500书豆", popup.getStringExtra("price"));
        assertEquals("100书豆", popup.getStringExtra("balance"));
        Activity recharge = Robolectric.buildActivity(AudioBookRechargeRequiredActivity.class, popup).setup().get();
        recharge.findViewById(R.id.recharge_button).performClick();
        assertNotNull(shadowOf(recharge).getNextStartedActivity());
        // Recharge opens another screen but keeps the popup, and the player stays on chapter 3,
        // still marked as unpaid.
        assertTrue(!recharge.isFinishing());
        assertEquals(3, player.getChapter().orderNum);
        assertEquals(1, player.getChapter().needPay);
    }

    @Test
    public void paidChapterWithBalanceIsBoughtAndPlays() throws Exception {
        TestState.signIn();
        AudioBookActivity activity = open("3001", null);
        Intent popup = paidChapter(activity, 1);
        assertEquals(AudioBookPaymentRequiredActivity.class.getName(), popup.getComponent().getClassName());
        Activity payment = Robolectric.buildActivity(AudioBookPaymentRequiredActivity.class, popup).setup().get();
        payment.findViewById(R.id.pay_button).performClick();
        // The result must carry auto_scribe 1; the default -1 would show the extra was missing.
        assertEquals(1, shadowOf(payment).getResultIntent().getIntExtra("auto_scribe", -1));
        // Results are not routed between separately built activities, so the payment result is
        // handed to the book activity by hand.
        shadowOf(activity).receiveResult(popup, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        until(() -> player.getChapter().needPay == 0 && player.getPosition() > 0);
        assertEquals(2, player.getChapter().orderNum);
        // The balance falls from 100 to 70, so on the seeded data chapter 2 costs 30.
        assertEquals(70, demoUser().getIntValue("balance"));
        RecyclerView list = activity.findViewById(R.id.table_of_contents_recycler_view);
        // In ascending order row 1 is chapter 2, which must now be labelled as bought.
        assertEquals("已购", ((TextView) row(list, 1).findViewById(R.id.catalog_list_item_price_text_view)).getText().toString());
    }

    @Test
    public void moreMenuFlipsAutoSubscribe() throws Exception {
        TestState.signIn();
        AudioBookActivity activity = open("3001", "2");
        activity.findViewById(R.id.title_bar_right_button).performClick();
        TextView item = activity.findViewById(R.id.subscribe_menu_item);
        assertEquals("开启自动订阅", item.getText().toString());
        item.performClick();
        // The label flips only after the server call returns, so it is polled; the server then
        // lists 3001 in the user's auto_subscribe array.
        until(() -> "关闭自动订阅".equals(item.getText().toString()));
        assertEquals("已开启自动订阅", ShadowToast.getTextOfLatestToast());
        assertEquals("3001", demoUser().getJSONArray("auto_subscribe").getString(0));
    }

    /**
     * EventBus finds handlers by the onEvent name, which is why this method is public and takes
     * the event type.
     */
    public void onEvent(ShareResult result) {
        shared = result;
    }

    @Test
    public void moreMenuSharesTheBook() throws Exception {
        AudioBookActivity activity = open("3001", null);
        // Registering only around the click catches the share result as it is posted, and
        // unregistering before the asserts keeps this instance out of later posts.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.title_bar_right_button).performClick();
        activity.findViewById(R.id.share_menu_item).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(ShareResult.SUCCESS, shared);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.more_menu_view_group).getVisibility());
    }

    @Test
    public void backOffTheShelfAsksAndAdds() throws Exception {
        TestState.signIn();
        AudioBookActivity activity = open("3002", null);
        // With the book off the shelf, back shows a dialog instead of leaving, and its right
        // button adds the book and then finishes.
        activity.onBackPressed();
        // The dialog's views are reached through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("喜欢就加入书架吧", ((TextView) dialog.findViewById(R.id.standard_dialog_message)).getText().toString());
        dialog.findViewById(R.id.standard_dialog_right_button).performClick();
        until(activity::isFinishing);
        assertEquals(3002L, shelf().getJSONObject(3).getLongValue("novel_id"));
    }

    @Test
    public void signInForTheShelfAddsWithoutAChapter() throws Exception {
        AudioBookActivity activity = open("3002", null);
        // Stopping first leaves the player without a chapter, so adding to the shelf must not
        // depend on one.
        player.stop();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.standard_dialog_right_button).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        TestState.signIn();
        // The login result is delivered by hand, and on RESULT_OK the pending add goes ahead and
        // the activity finishes.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        until(activity::isFinishing);
        assertEquals(3002L, shelf().getJSONObject(3).getLongValue("novel_id"));
    }

    @Test
    public void backSignedOutSignsInFirstAndOnShelfLeavesAtOnce() throws Exception {
        AudioBookActivity activity = open("3002", null);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.standard_dialog_right_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!activity.isFinishing());
        // Marking the book as on the shelf makes back finish directly; the reset clears the
        // earlier dialog, so a null latest dialog proves none was shown.
        activity.audioBook.onShelf = 1;
        ShadowDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
