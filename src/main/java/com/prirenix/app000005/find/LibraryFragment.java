/*
 * A list whose header is the large filter view and whose footer holds an empty-state text. Until
 * the first reply, groups is null and the request carries the preset keys from the arguments. That
 * reply's filters then become groups, and each later request carries every group's selected item
 * id. Filter picks reload page 1, scrolling to the end asks for page+1, and the requests counter
 * tags each load so only the newest reply updates the list or clears loading.
 */
package com.prirenix.app000005.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.find.adapter.BookClassificationAdapter;
import com.prirenix.app000005.find.model.FilterGroup;
import com.prirenix.app000005.find.model.LibraryPage;
import com.prirenix.app000005.widget.FilterViewBig;
import com.prirenix.app000005.widget.FilterViewSmall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;

/**
 * The library: the filter groups above a paged book list. The arguments may preset the options
 * picked, by group key (status, sort, sex, free); a pick reloads the list from page 1, and
 * scrolling to its end loads the next page until one comes back empty.
 */
public class LibraryFragment extends Fragment implements FilterViewBig.OnFilterItemClickListener,
        AbsListView.OnScrollListener {
    static final String LIST_PATH = "/v2/Library/lists";
    /**
     * The order matters: showFilters passes these to FilterViewBig by position, as status, sort,
     * sex, free.
     */
    private static final String[] PRESET_KEYS = {"status", "sort", "sex", "free"};

    private FilterViewBig filterViewBig;
    private FilterViewSmall filterViewSmall;
    private View emptyView;
    private BookClassificationAdapter adapter;

    /**
     * Null until the first reply's filters arrive. load reads selectedIndex from these same
     * objects, which were handed to both filter views.
     */
    private ArrayList<FilterGroup> groups;
    /**
     * The last page that loaded successfully, 0 until the first reply.
     */
    private int page;
    /**
     * Counts every load; a reply or finish carrying an older number is ignored.
     */
    private int requests;
    private boolean loading;
    /**
     * Set when a reply has no books; any later reply with books clears it again.
     */
    private boolean noMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.library_fragment, container, false);
        ListView listView = result.findViewById(R.id.library_list_view);
        filterViewSmall = result.findViewById(R.id.filter_view_small);

        filterViewBig = new FilterViewBig(getContext());
        filterViewBig.setSmallFilterView(filterViewSmall);
        filterViewBig.setOnFilterItemClickListener(this);
        // Added before setAdapter, since older platforms accept header views only before an
        // adapter is set.
        listView.addHeaderView(filterViewBig);

        View footer = inflater.inflate(R.layout.library_empty, listView, false);
        emptyView = footer.findViewById(R.id.library_empty_text_view);
        // isSelectable false keeps the footer from taking clicks or selection. It stays in the
        // list, and its text view is shown or hidden.
        listView.addFooterView(footer, null, false);

        adapter = new BookClassificationAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        load(1);
        return result;
    }

    @Override
    public void onFilterChanged(ArrayList<FilterGroup> groups) {
        // load(1) reads each group's current selectedIndex from the groups field.
        load(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The compact bar stands in for the filters once they are scrolled away.
        filterViewSmall.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
        // All four must hold: no load in flight, the last reply had books, the list is not empty,
        // and the last visible row reaches the end. For example, rows 20 to 29 visible out of 30
        // (header and footer counted) ask for the next page.
        if (!loading && !noMore && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load(page + 1);
        }
    }

    private void load(final int pageToLoad) {
        // Each call takes a new number, so a page-1 reload started while page 3 is loading makes
        // the page-3 reply stale.
        final int request = ++requests;
        // Set for page-1 reloads too, which blocks scroll paging until the newest request
        // finishes.
        loading = true;
        Map<String, String> params = new HashMap<>();
        // Missing arguments act as an empty bundle, so no preset keys are sent.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Before the first reply there are no groups, so the presets are sent as they stand and
        // empty ones are left out.
        if (groups == null) {
            for (String key : PRESET_KEYS) {
                if (!TextUtils.isEmpty(args.getString(key))) params.put(key, args.getString(key));
            }
        } else {
            for (FilterGroup group : groups) {
                // A selectedIndex past the end of items leaves that group's key out of the request
                // instead of throwing.
                if (group.selectedIndex < group.items.size()) {
                    params.put(group.key, group.items.get(group.selectedIndex).id);
                }
            }
        }
        // page is always sent, e.g. page=1 together with sort=hot for a first load preset to hot.
        params.put("page", String.valueOf(pageToLoad));
        new ApiRequest(LIST_PATH).post(params, new HttpCallback<LibraryPage>() {
            @Override
            public void onSuccess(@NonNull LibraryPage data) {
                // A reply to a request that a newer one replaced is dropped.
                if (request != requests) return;
                if (groups == null) {
                    // Only the first reply that arrives while groups is null builds the filters;
                    // later replies' filters are not shown.
                    showFilters(data.filters);
                }
                if (pageToLoad == 1) {
                    // Page 1 replaces the items and passes the reply's listType; later pages only
                    // append their books.
                    adapter.setItems(data.books, data.listType);
                } else {
                    adapter.appendItems(data.books);
                }
                // page moves only on success, so the next scroll asks for the page after the last
                // one shown.
                page = pageToLoad;
                // An empty page stops paging, and a page-1 reply with books after a filter change
                // turns it back on.
                noMore = data.books.isEmpty();
                // The footer text shows only when the whole list is empty, such as after a filter
                // that matches no books.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
                // A stale request's finish leaves loading as the newer request set it.
                if (request == requests) loading = false;
            }
        });
    }

    private void showFilters(ArrayList<FilterGroup> filters) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        groups = filters;
        // The presets go in PRESET_KEYS order, and a missing argument is passed as null.
        filterViewBig.setData(filters, args.getString(PRESET_KEYS[0]), args.getString(PRESET_KEYS[1]),
                args.getString(PRESET_KEYS[2]), args.getString(PRESET_KEYS[3]));
        // FilterViewBig picks the preset options of the groups it shows; the others are picked
        // here, after it has put the preset sort option first.
        for (FilterGroup group : filters) {
            for (int i = 0; i < group.items.size(); i++) {
                // Every group is scanned, so a preset for any group key, not only the four, picks
                // its item. With duplicate ids the last match wins, and no match keeps the current
                // selectedIndex.
                if (group.items.get(i).id.equals(args.getString(group.key))) group.selectedIndex = i;
            }
        }
        // Filled after the loop, so the small bar receives the final selected indexes.
        filterViewSmall.setData(filters);
    }
}
