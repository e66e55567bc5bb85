/*
 * Robolectric tests of the channel and tag lists against the TestState rule's server: first pages,
 * paging by drag, routing of taps and the empty state, plus MainPresenter's type filter.
 */
package com.landevan.duihuaedit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cyue.reader5.R;
import com.landevan.duihuaedit.Screens;
import com.landevan.duihuaedit.main.bean.BookItem;
import com.landevan.duihuaedit.main.bean.MainObject;
import com.landevan.duihuaedit.main.presenter.MainPresenter;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /**
     * The rule's server state is edited directly in emptyChannelShowsEmptyView.
     */
    @Rule
    public final TestState state = new TestState();

    /**
     * dnovelId values in list order, for comparing whole pages.
     */
    private static List<String> ids(List<BookItem> books) {
        List<String> ids = new ArrayList<>();
        for (BookItem book : books) ids.add(book.dnovelId);
        return ids;
    }

    @Test
    public void channelShowsItsNovelsPageByPageAndRoutesTaps() throws Exception {
        ChannelActivity channel = Screens.open("landevan://channel?type=1", ChannelActivity.class);
        // The first page of channel type 1 holds four novels.
        TestState.await(() -> channel.getBookList().size() == 4);
        assertEquals("校园", ((TextView) channel.findViewById(R.id.tv_channel_name)).getText().toString());
        RecyclerView list = channel.findViewById(R.id.recycler_view);

        Screens.dragUp(list);
        // The drag loads page two, which grows the list from 4 to 6.
        TestState.await(() -> channel.getBookList().size() == 6);
        // page 2 holds novels 5, 99 (the create card) and 98, whose type 9 the presenter drops
        assertEquals(List.of("1", "2", "3", "4", "5", "99"), ids(channel.getBookList()));

        // Scrolls to the top and waits until the first card is bound before tapping it.
        list.scrollToPosition(0);
        TestState.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        // Each tap starts one activity and nextStarted pops it, so the asserts check the card
        // body, the author row and the second tag one by one.
        card.performClick();
        assertEquals("com.landevan.duihuaedit.novel.NovelDetailActivity", Screens.nextStarted());
        card.findViewById(R.id.ll_author).performClick();
        assertEquals("com.landevan.duihuaedit.personal.OtherPersonalActivity", Screens.nextStarted());
        card.findViewById(R.id.tv_tag2).performClick();
        assertEquals("com.landevan.duihuaedit.main.TagListActivity", Screens.nextStarted());

        // Position 5 is novel 99, whose tap starts LoginActivity in this test's state.
        list.scrollToPosition(5);
        TestState.await(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("com.prirenix.app000005.personalcenter.LoginActivity", Screens.nextStarted());
    }

    @Test
    public void emptyChannelShowsEmptyView() throws Exception {
        // Adds a third channel to the server state before opening it, so its list comes back
        // empty.
        state.server.state().getJSONArray("channels").add(JSON.parseObject("{id: '3', name: '新频道', icon: '', colour: ''}"));
        ChannelActivity channel = Screens.open("landevan://channel?type=3", ChannelActivity.class);
        TestState.await(() -> channel.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, channel.findViewById(R.id.recycler_view).getVisibility());
        // a reply without data shows the same
        MainPresenter presenter = new MainPresenter();
        presenter.setMainView(channel);
        presenter.onSuccess(null);
        assertEquals(View.VISIBLE, channel.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void presenterKeepsOnlyTypesOneToThree() {
        MainObject page = new MainObject();
        // The input types are 1, 4, 2, "", 3 and null; only 1, 2 and 3 survive, in order, so index
        // 2 holds type 3.
        for (String type : new String[]{"1", "4", "2", "", "3", null}) {
            BookItem book = new BookItem();
            book.type = type;
            page.books.add(book);
        }
        new MainPresenter().filterData(page);
        assertEquals(3, page.books.size());
        assertTrue(page.books.get(0).type.equals("1") && page.books.get(2).type.equals("3"));
    }

    @Test
    public void tagListShowsTheTagsNovelsAndLoadsMore() throws Exception {
        TagListActivity tag = Screens.open("landevan://tag?id=22", TagListActivity.class);
        RecyclerView list = tag.findViewById(R.id.recycler_view);
        // The tag list loads four items first, and a drag adds three more.
        TestState.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("言情", tag.getTitle().toString());
        Screens.dragUp(list);
        TestState.await(() -> list.getAdapter().getItemCount() == 7);
    }
}
