/*
 * Drives LibraryActivity, which shows filter rows and a ListView of books. Books come from the
 * fake server through a BookClassificationAdapter wrapped in a HeaderViewListAdapter. Extras such
 * as tag_name, status, sort, sex and free preset the title and filter options. Picking an option
 * reloads the list, and filter_view_small names one choice per filter joined by " · ". Scrolling
 * to the end fetches the next page until a page comes back empty.
 */
package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.find.adapter.BookClassificationAdapter;
import com.prirenix.app000005.model.AudioBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    @Rule
    public final TestState state = new TestState();

    private LibraryActivity open(String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        // Filters arrive from the server, so the method waits for the list, the adapter and the
        // first filter row's children.
        TestState.await(() -> list(activity) != null && adapter(activity) != null && ((ViewGroup) activity.findViewById(R.id.filter_ll_0)) != null
                && ((ViewGroup) activity.findViewById(R.id.filter_ll_0)).getChildCount() > 0);
        return activity;
    }

    private static ListView list(LibraryActivity activity) {
        return activity.findViewById(R.id.library_list_view);
    }

    private static BookClassificationAdapter adapter(LibraryActivity activity) {
        ListView list = list(activity);
        // Unwraps the HeaderViewListAdapter to reach the book adapter, and returns null until the
        // list exists.
        return list == null ? null : (BookClassificationAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String names(LibraryActivity activity) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's data rather than the rows, so books off screen are included.
        for (int i = 0; i < adapter(activity).getCount(); i++) names.append(adapter(activity).getItemAt(i).name).append(' ');
        return names.toString().trim();
    }

    @Test
    public void showsTheFiltersAndTheFirstPageAndRoutesATappedBooksSchema() throws Exception {
        LibraryActivity activity = open("tag_name", "书库精选");
        assertEquals("书库精选", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());
        assertEquals("频道:", ((TextView) activity.findViewById(R.id.filter_tv_0)).getText().toString());
        assertEquals("价格:", ((TextView) activity.findViewById(R.id.filter_tv_1)).getText().toString());
        assertEquals("都市修仙录 宫墙柳 星河旅人 剑来江湖 青梅知我意", names(activity));

        // Lets the list lay out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list(activity).getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The book's schema opens its detail page; its id would open nothing.
        assertEquals("3", started.getStringExtra("novel_id"));
    }

    @Test
    public void aRecreatedActivityKeepsOneLibraryPage() throws Exception {
        // Without extras, recreation must leave exactly one child in fl_content, so the restored
        // page is not added twice.
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void aFilterPickReloadsTheListForItAndTheCompactBarNamesIt() throws Exception {
        LibraryActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.filter_ll_0)).getChildAt(2).performClick();
        // Choosing the third option of the first filter row reloads the list for it, and the
        // compact bar reflects the new pick.
        TestState.await(() -> names(activity).equals("宫墙柳 青梅知我意 长安夜雨 花开半夏"));
        assertEquals("全部 · 最热 · 女生 · 全部", ((TextView) activity.findViewById(R.id.filter_view_small)).getText().toString());
    }

    private static void scrollToEnd(ListView list) {
        // The last book's row (the footer after it can't be selected).
        list.setSelection(list.getCount() - 2);
        // setSelection only takes effect at the next layout, so the list is measured and laid out
        // at its current size to move to the end now.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilOneIsEmpty() throws Exception {
        LibraryActivity activity = open();
        ListView list = list(activity);
        scrollToEnd(list);
        // The first page holds 5 books and the next brings the total to 8, with "长安夜雨" at index 5
        // as the first of the new page.
        TestState.await(() -> adapter(activity).getCount() == 8);
        assertEquals("长安夜雨", adapter(activity).getItemAt(5).name);
        scrollToEnd(list);
        // The following page is empty and nothing signals it, so the test waits 300 ms, idles, and
        // checks the count stays 8.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, adapter(activity).getCount());
    }

    @Test
    public void presetOptionsFilterTheListAndAnEmptyResultShowsTheEmptyState() throws Exception {
        LibraryActivity activity = open("status", "1", "sort", "new", "sex", "2", "free", "2");
        // These presets match no book, so the empty-state text appears and the compact bar lists
        // the preset choices.
        TestState.await(() -> activity.findViewById(R.id.library_empty_text_view).getVisibility() == View.VISIBLE);
        assertEquals("连载 · 最新 · 女生 · 付费", ((TextView) activity.findViewById(R.id.filter_view_small)).getText().toString());
        assertEquals(0, adapter(activity).getCount());

        ((ViewGroup) activity.findViewById(R.id.filter_ll_1)).getChildAt(1).performClick();
        // Picking the second option of the second filter row reloads the list with two books and
        // hides the empty text.
        TestState.await(() -> names(activity).equals("青梅知我意 花开半夏"));
        assertEquals(View.GONE, activity.findViewById(R.id.library_empty_text_view).getVisibility());
    }
}
