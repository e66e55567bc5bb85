/*
 * Opens the financial record screen for a signed-in user with a starting tab and a filter key,
 * then checks the three tabbed lists, the tab indicator and the title bar link. Each tab is a
 * fragment whose record_list ListView fills asynchronously, so counts are awaited rather than read
 * at once.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.WebshellActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineAccountFinancialRecordActivityTest {
    @Rule
    public final TestState state = new TestState();

    @Before
    public void signIn() throws Exception {
        TestState.signIn();
    }

    /**
     * pos picks the starting page of the view pager, and key is passed through unchanged; an empty
     * key is what the first test uses to see every tab's records.
     */
    private static MineAccountFinancialRecordActivity open(int pos, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineAccountFinancialRecordActivity.class)
                .putExtra("pos", pos).putExtra("key", key);
        return Robolectric.buildActivity(MineAccountFinancialRecordActivity.class, intent).setup().get();
    }

    private static ListView list(MineAccountFinancialRecordActivity activity, int tab) {
        // Reaches into the tab fragment's view, so it is valid only after setup has created all
        // three fragments, with tab between 0 and 2.
        return activity.getLists()[tab].getView().findViewById(R.id.record_list);
    }

    @Test
    public void tabsShowTheUsersRecordsFromPos() throws Exception {
        MineAccountFinancialRecordActivity records = open(1, "");
        assertEquals(1, records.getViewPager().getCurrentItem());
        TestState.await(() -> list(records, 0).getCount() == 2 && list(records, 1).getCount() == 2
                && list(records, 2).getCount() == 1);
        // An item's text spans several lines, and only the first, the title with its amount, is
        // compared.
        assertEquals("任务奖励  +50书币", list(records, 1).getAdapter().getItem(0).toString().split("\n")[0]);

        // The indicator's first child holds the title container as its second child; clicking the
        // third title must move the pager to page 2 and mark that title selected.
        ViewGroup titles = (ViewGroup) ((ViewGroup) records.getMagicIndicator().getChildAt(0)).getChildAt(1);
        titles.getChildAt(2).performClick();
        assertEquals(2, records.getViewPager().getCurrentItem());
        assertEquals(true, titles.getChildAt(2).isSelected());

        records.findViewById(R.id.common_title_bar_right_text_view).performClick();
        assertEquals(WebshellActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyKeepsOneKindAndEmptyListShowsEmptyText() throws Exception {
        MineAccountFinancialRecordActivity records = open(2, "novel");
        assertEquals(2, records.getViewPager().getCurrentItem());
        // With key "novel", tabs 0 and 1 still hold two records each, while tab 2, which held one
        // with an empty key, must end up empty.
        TestState.await(() -> list(records, 0).getCount() == 2 && list(records, 1).getCount() == 2);
        // An empty list reads zero both before and after loading, so no count can be awaited; the
        // sleep gives the third tab's load time to finish before the empty view is checked.
        Thread.sleep(500);
        TestState.await(() -> true);
        assertEquals(0, list(records, 2).getCount());
        assertEquals(View.VISIBLE, list(records, 2).getEmptyView().getVisibility());
    }
}
