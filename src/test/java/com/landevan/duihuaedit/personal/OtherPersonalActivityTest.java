/*
 * Checks an author's page opened through its link. The page lists the author's novels under a
 * header and loads a newly added novel on the next drag. It reports no more once a page comes back
 * empty, does not page during a refresh, and closes on back. A second test opens an unknown user,
 * whose first load fails, then adds that user and reloads.
 */
package com.landevan.duihuaedit.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyue.reader5.R;
import com.landevan.duihuaedit.Screens;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherPersonalActivityTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void authorPageShowsNovelsThenNoMore() throws Exception {
        OtherPersonalActivity page = Screens.open("landevan://other_personal?user_id=1002", OtherPersonalActivity.class);
        RecyclerView list = page.findViewById(R.id.recylerview);
        // the header, then novels 1, 3, 5 and 7
        TestState.await(() -> list.getAdapter().getItemCount() == 5);
        state.server.state().getJSONArray("novels").add(JSON.parseObject(
                "{dnovel_id: '8', name: '新书', type: '1', channel: '2', author_id: '1002', tags: [], read_num: 0}"));

        Screens.dragUp(list);
        // The added novel 8 arrives with the next page, bringing the count to 6.
        TestState.await(() -> list.getAdapter().getItemCount() == 6);
        // the next page is empty: the one after it is not asked for
        TestState.await(() -> {
            // The drag repeats inside the wait until the toast appears, since each page's request
            // completes asynchronously.
            Screens.dragUp(list);
            return "暂无更多".equals(ShadowToast.getTextOfLatestToast());
        });

        // pulled to refresh, then a drag at the list's end that stops before the refresh's reply:
        // no paging meanwhile
        ShadowToast.reset();
        // The refresh starts directly, and before its reply comes a touch goes down 10 px above
        // the bottom, moves 200 px up, and the scroll is stopped.
        page.onRefresh();
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.stopScroll();
        // Toasts were reset first, so null means no toast at all was shown while the list was
        // dragged.
        assertNull(ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedFirstLoadOffersReload() throws Exception {
        OtherPersonalActivity page = Screens.open("landevan://other_personal?user_id=1009", OtherPersonalActivity.class);
        View reload = page.findViewById(R.id.lf_reload);
        TestState.await(() -> reload.getVisibility() == View.VISIBLE);
        // User 1009 is added only after the failure; the retry then succeeds and shows just the
        // header, count 1.
        state.server.state().getJSONArray("users").add(JSON.parseObject("{uid: '1009', nickname: '新作者', avatar: ''}"));
        reload.performClick();
        TestState.await(() -> reload.getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recylerview)).getAdapter().getItemCount());
    }
}
