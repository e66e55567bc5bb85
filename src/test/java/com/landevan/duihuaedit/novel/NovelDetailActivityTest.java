/*
 * Covers the detail and info screens, both opened through their links. Tests check the detail
 * fields for novel 2, the comment and start-reading buttons, a reload after a failed load, and the
 * info screen's name and comment count. Loading is asynchronous, so every check first waits until
 * the server's reply has filled the screen.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyue.reader5.R;
import com.landevan.duihuaedit.Screens;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelDetailActivityTest {
    @Rule
    public final TestState state = new TestState();

    /**
     * Returns the shown text of the TextView with this id; a view of another kind throws
     * ClassCastException.
     */
    private static String text(NovelDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheNovelAndStartsReading() throws Exception {
        NovelDetailActivity detail = Screens.open("landevan://novel_detail?novel_id=2", NovelDetailActivity.class);
        TestState.await(() -> text(detail, R.id.tv_novel_name).equals("同桌的秘密"));
        assertEquals("书友乙", text(detail, R.id.tv_author));
        assertEquals("1037", text(detail, R.id.tv_read_num));
        assertEquals("《同桌的秘密》是一部对话小说。", text(detail, R.id.tv_novel_des));

        detail.findViewById(R.id.tv_comment_num).performClick();
        assertEquals(NovelCommentActivity.class.getName(), Screens.nextStarted());
        detail.findViewById(R.id.tv_start_read).performClick();
        assertEquals(NovelReadActivity.class.getName(), Screens.nextStarted());
        // Starting to read also finishes the detail screen, which opening comments does not.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedLoadOffersReload() throws Exception {
        // Novel 50 is not in the server's state yet, so this first load fails and shows the
        // failure view.
        NovelDetailActivity detail = Screens.open("landevan://novel_detail?novel_id=50", NovelDetailActivity.class);
        View loadFail = detail.findViewById(R.id.loadFail);
        TestState.await(() -> loadFail.getVisibility() == View.VISIBLE);
        // The novel is added to the shared server state before the tap, so the retry succeeding
        // shows the tap asks the server again.
        state.server.state().getJSONArray("novels").add(JSON.parseObject(
                "{dnovel_id: '50', name: '新书', type: '1', channel: '2', author_id: '1002', tags: [], read_num: 0}"));
        loadFail.performClick();
        TestState.await(() -> loadFail.getVisibility() == View.GONE);
        assertEquals("新书", text(detail, R.id.tv_novel_name));
    }

    @Test
    public void infoPageShowsTheNovel() throws Exception {
        NovelInfoActivity info = Screens.open("landevan://novel_info?novel_id=2", NovelInfoActivity.class);
        TestState.await(() -> ((TextView) info.findViewById(R.id.tv_novel_name)).getText().toString().equals("同桌的秘密"));
        assertEquals("5", ((TextView) info.findViewById(R.id.tv_comment_num)).getText().toString());
    }
}
