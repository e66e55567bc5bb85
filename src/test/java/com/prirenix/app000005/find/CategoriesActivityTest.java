/*
 * Drives CategoriesActivity, whose CategoryFragment in fl_content loads its entries and lists from
 * the fake server. By default it shows a category grid with a RadioGroup of entries. Key "rank"
 * shows rankings, with medals for the top three and a period checkbox, and entry_id preselects an
 * entry. Tapping a row opens its schema, checked through the started intent's extras. The tall
 * screen qualifier gives the RecyclerView room to lay out every row texts reads.
 */
package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.common.ServerConfig;
import com.prirenix.app000005.find.model.CategorySelectEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CategoriesActivityTest {
    @Rule
    public final TestState state = new TestState();

    /**
     * Extras come as key/value pairs, keys at even indexes and values at odd ones. The method
     * waits until the list shows some text.
     */
    private CategoriesActivity open(String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoriesActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        TestState.await(() -> !texts(activity).isEmpty());
        return activity;
    }

    /** The texts of the list's rows: category names, or book names with their rank. */
    private static String texts(CategoriesActivity activity) {
        // The null check makes texts return an empty string until the recycler view exists.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView category = row.findViewById(R.id.category_name_text_view);
            TextView name = row.findViewById(R.id.name_text_view);
            TextView rank = row.findViewById(R.id.rank_text_view);
            if (category != null) texts.append(category.getText()).append(' ');
            // A book row shows its rank text when it is visible and "medal" otherwise, so ranks 1
            // to 3 read "medal"+name and the fourth reads "4.剑来江湖". Any row with a name must also
            // have a rank view.
            if (name != null) texts.append(rank.getVisibility() == View.VISIBLE ? rank.getText() : "medal").append(name.getText()).append(' ');
        }
        return texts.toString().trim();
    }

    private static void assertRouted(String extra, String value) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The schema opens its page; a book's id would open nothing.
        assertEquals(value, started.getStringExtra(extra));
    }

    @Test
    public void aCategoryEntryShowsItsGridAndATapRoutesItsTarget() throws Exception {
        CategoriesActivity activity = open();
        assertEquals("全部书籍", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());
        assertEquals("科幻 都市 武侠", texts(activity));

        ((RadioGroup) activity.findViewById(R.id.categories_view_group)).getChildAt(1).performClick();
        // Tapping the second entry replaces the first entry's categories with its own.
        TestState.await(() -> texts(activity).equals("古言 言情"));
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // The second category's schema opens a page with tag_id 22.
        assertRouted("tag_id", "22");
    }

    @Test
    public void aRankEntryShowsMedalsAndThePeriodSwitchReloadsItsList() throws Exception {
        CategoriesActivity activity = open("key", "rank");
        assertEquals("排行榜", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());
        assertEquals("medal都市修仙录 medal宫墙柳 medal星河旅人 4.剑来江湖 5.青梅知我意", texts(activity));

        ((CheckBox) activity.findViewById(R.id.period_check_box)).performClick();
        // Checking the period box reloads the ranking for the other period.
        TestState.await(() -> texts(activity).equals("medal宫墙柳 medal剑来江湖 medal长安夜雨 4.末日方舟"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The last child is a footer TextView with a note, not a book row.
        assertEquals("以上为完结作品，按人气排序", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        list.getChildAt(1).performClick();
        // The second book's schema carries novel_id 6.
        assertRouted("novel_id", "6");
    }

    @Test
    public void aRecreatedPageKeepsItsEntriesAndAPageWithoutInfoIgnoresEvents() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoriesActivity.class).putExtra("key", "rank");
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class, intent).setup();
        TestState.await(() -> !texts(controller.get()).isEmpty());
        // The recreated activity's own reload gets no reply, so the restored page stays.
        ServerConfig.serverHost = "127.0.0.1:1";
        controller.recreate();
        // The fragment is restored from saved state, and its entries survive, with "新书榜" second.
        CategoryFragment page = (CategoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        RadioGroup entries = page.getView().findViewById(R.id.categories_view_group);
        assertEquals("新书榜", ((RadioButton) entries.getChildAt(1)).getText().toString());
        // Once the host is reachable again, a direct refresh reloads the rank list.
        ServerConfig.serverHost = state.server.host();
        page.onRefresh(page.getView().findViewById(R.id.smart_refresh_layout));
        TestState.await(() -> texts(controller.get()).startsWith("medal都市修仙录"));

        // A fragment built with null info must ignore the event and the refresh; the test passes
        // as long as neither throws.
        CategoryFragment empty = CategoryFragment.newInstance(null);
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, empty).commitNow();
        empty.onEventMainThread(new CategorySelectEvent("rank", "new"));
        empty.onRefresh(empty.getView().findViewById(R.id.smart_refresh_layout));
    }

    @Test
    public void anEventSelectsTheEntryItNamesAndPullToRefreshReloads() throws Exception {
        // entry_id "new" preselects the new-book entry instead of the first one.
        CategoriesActivity activity = open("key", "rank", "entry_id", "new");
        TestState.await(() -> texts(activity).startsWith("medal青梅知我意 medal都市修仙录"));

        // Giving the seventh book (index 6) a later updated value moves it to the top of the
        // new-book list after a refresh.
        JSONObject book = state.server.state().getJSONObject("library").getJSONArray("books").getJSONObject(6);
        book.put("updated", 20261231);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // autoRefresh fires after a delay, so the clock is moved 2 seconds to start the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestState.await(() -> texts(activity).startsWith("medal末日方舟 medal青梅知我意"));
    }
}
