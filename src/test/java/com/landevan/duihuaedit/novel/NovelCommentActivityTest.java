/*
 * Opens the comment list for novel 2 through its link and checks paging and likes against the stub
 * server. The first load shows four comments and the novel's name. A tap on the first comment's
 * like raises its count from 2 to 3, both on screen and in the server's stored state. A drag up
 * then loads one more comment, five in all.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyue.reader5.R;
import com.landevan.duihuaedit.Screens;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelCommentActivityTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void commentsShowPageByPageAndALikeCounts() throws Exception {
        NovelCommentActivity page = Screens.open("landevan://comment?novel_id=2", NovelCommentActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The wait also requires row 0's view holder, since the item count can reach 4 before that
        // row is laid out.
        TestState.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("同桌的秘密", ((TextView) page.findViewById(R.id.tv_novel_name)).getText().toString());

        TextView zan = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zan);
        assertEquals("2", zan.getText().toString());
        zan.performClick();
        TestState.await(() -> zan.getText().toString().equals("3"));
        assertEquals(3, state.server.state().getJSONArray("comments").getJSONObject(0).getIntValue("like_num"));

        Screens.dragUp(list);
        TestState.await(() -> list.getAdapter().getItemCount() == 5);
    }
}
