/*
 * Runs the chapter reader for novel 2 against the stub server on a tall screen. It checks the
 * lines and first comments shown and plays a voice line. It likes the chapter after signing in,
 * moves to the next chapter and back through the catalog, and saves the read position on pause. A
 * second test stops the server so the first load fails, then starts a new server and reloads.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyue.reader5.R;
import com.landevan.duihuaedit.Screens;
import com.landevan.duihuaedit.novel.audio.AudioPlayerHandler;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.ServerConfig;
import com.prirenix.app000005.personalcenter.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NovelReadActivityTest {
    @Rule
    public final TestState state = new TestState();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void readsAChapterLikesItAndGoesToTheNext() throws Exception {
        // Registers a 1000 ms duration for the voice file's URL so the shadow media player can
        // play it when row 3 is tapped.
        String voice = "http://" + state.server.host() + "/files/voice1.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<NovelReadActivity> controller = Robolectric.buildActivity(NovelReadActivity.class,
                Screens.routed("landevan://novel_read?novel_id=2&chapter_id=11", NovelReadActivity.class)).setup();
        NovelReadActivity reader = controller.get();
        RecyclerView list = reader.findViewById(R.id.recycler_view);
        // five lines, then the first four comments
        TestState.await(() -> list.getAdapter().getItemCount() == 9 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("第1章 初见", reader.getTitle().toString());
        // Row 0 hides its name; rows 1 and 2 show their speakers, and row 2 also shows an image.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).getVisibility());
        View line = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("林夏", text(line, R.id.tv_name));
        assertEquals("你好，我叫林夏。", text(line, R.id.tv_text));
        assertEquals("周屿", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_name));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).getVisibility());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_text).performClick();
        assertTrue(AudioPlayerHandler.getInstance().isPlaying());

        // signed out, a like asks for sign-in; the sign-in reads the chapter again
        reader.findViewById(R.id.tv_like).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted());
        TestState.signIn();
        reader.findViewById(R.id.tv_like).performClick();
        // The second tap is awaited until the label reads 赞 2, and the server then lists user 1001
        // under chapter 11's likes.
        TestState.await(() -> text(reader.getWindow().getDecorView(), R.id.tv_like).equals("赞 2"));
        // Index 1 of the server's novels array is novel 2, the novel being read.
        JSONObject novel = (JSONObject) state.server.state().getJSONArray("novels").get(1);
        assertTrue(novel.getJSONObject("likes").getJSONArray("11").contains("1001"));

        reader.findViewById(R.id.tv_comment).performClick();
        assertEquals(NovelCommentActivity.class.getName(), Screens.nextStarted());
        reader.findViewById(R.id.tv_next).performClick();
        TestState.await(() -> reader.getTitle().toString().equals("第2章 约定"));
        reader.findViewById(R.id.tv_next).performClick();
        // On chapter 2 the next button only shows a toast, because that is the last chapter.
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
        // the catalog goes back to the first chapter
        reader.findViewById(R.id.tv_catalog).performClick();
        // A progress dialog shows while the catalog loads; the wait ends once the latest dialog is
        // the chapter list.
        TestState.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestState.await(() -> reader.getTitle().toString().equals("第1章 初见"));

        // Pausing stores the read position under user 1001 and novel 2, pointing at chapter 11
        // after the catalog jump.
        controller.pause();
        JSONObject positions = state.server.state().getJSONObject("read_positions").getJSONObject("1001");
        TestState.await(() -> positions.containsKey("2"));
        assertEquals("11", positions.getJSONObject("2").getString("chapter_id"));
    }

    @Test
    public void failedLoadOffersReload() throws Exception {
        state.server.stop();
        NovelReadActivity reader = Screens.open("landevan://novel_read?novel_id=2", NovelReadActivity.class);
        View reload = reader.findViewById(R.id.lf_reload);
        TestState.await(() -> reload.getVisibility() == View.VISIBLE);
        // The new server's host can differ from the old one, so ServerConfig.serverHost is pointed
        // at it before reloading.
        state.server = StubServer.start();
        ServerConfig.serverHost = state.server.host();
        reload.performClick();
        TestState.await(() -> reload.getVisibility() == View.GONE && reader.getTitle().toString().equals("第1章 初见"));
    }
}
