/*
 * Shows one category's entries as a row of radio buttons and, for the checked entry, fills a list
 * with either a two-column grid of sub-categories or a one-column ranked book list, loaded by
 * POSTing the entry's filter to the classification list endpoint. Checking a button, pulling to
 * refresh, toggling the period check box, or receiving a matching CategorySelectEvent all lead to
 * loadSelectedCategory, which picks the layout and filter and calls loadList. The inner adapter
 * switches among three display modes; in both book modes it puts a period check cell before the
 * books and a period header cell after them. The fragment's periodIndex is shared with those two
 * cells: the check cell writes it and reloads, and the header cell reads it to pick its title.
 * Each request's callbacks compare their filter with currentFilter, so a response to an older
 * request is dropped.
 */
package com.prirenix.app000005.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.R;
import com.prirenix.app000005.bean.BookListResponse;
import com.prirenix.app000005.bean.CategoryEntry;
import com.prirenix.app000005.bean.CategoryInfo;
import com.prirenix.app000005.bean.CategoryItem;
import com.prirenix.app000005.bean.ClassificationResponse;
import com.prirenix.app000005.bean.PeriodOption;
import com.prirenix.app000005.bean.PeriodOptionList;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.find.model.CategorySelectEvent;
import com.prirenix.app000005.model.AudioBook;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import platform.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryFragment
        extends Fragment
        implements RadioGroup.OnCheckedChangeListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Parsed from the arguments in onCreateView; the position of an entry in its entries list is
     * also the id of its radio button.
     */
    private CategoryInfo categoryInfo;

    private RadioGroup categoryGroup;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CategoryAdapter adapter;

    /**
     * Index into categoryInfo.entries of the entry being shown, equal to the checked radio
     * button's id.
     */
    private int selectedIndex;
    /**
     * For non-classification entries, selects which of the entry's period items supplies the
     * request filter, and which periodList title the header cell shows. Reset to 0 on every tab
     * change; the period check cell sets it to 0 or 1.
     */
    private int periodIndex;

    /**
     * Filter of the latest request. Example: tab A sends filter "a", then tab B sends "b"; when
     * A's response arrives, TextUtils.equals("b", "a") is false, so A's books never replace B's.
     */
    private String currentFilter;

    /**
     * The info goes into the arguments as JSON, so a fragment the system recreates reads it back.
     * With null info the view has no tabs and starts no load.
     */
    public static CategoryFragment newInstance(CategoryInfo info) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("category_info", JSON.toJSONString(info));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are always set by newInstance, and the info is read here rather than in
        // onCreate, so it is reparsed each time the view is rebuilt.
        categoryInfo = JSON.parseObject(getArguments().getString("category_info"), CategoryInfo.class);
        View result = inflater.inflate(R.layout.category_fragment, container, false);

        categoryGroup = result.findViewById(R.id.categories_view_group);
        if (categoryInfo != null) {
            for (int i = 0; i < categoryInfo.entries.size(); ++i) {
                CategoryEntry entry = categoryInfo.entries.get(i);

                RadioButton button = (RadioButton) inflater.inflate(R.layout.category_fragment_category, categoryGroup, false);
                button.setText(entry.title);
                // Using the loop index as the view id lets onCheckedChanged treat checkedId
                // directly as an entry index: three entries get ids 0, 1 and 2.
                button.setId(i);

                categoryGroup.addView(button);
            }
        }
        // Registered after the buttons are added, so adding them cannot trigger a load.
        categoryGroup.setOnCheckedChangeListener(this);

        refreshLayout = result.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = result.findViewById(R.id.recycler_view);
        // The adapter keeps the fragment so the period cells can read and change periodIndex and
        // call loadSelectedCategory.
        adapter = new CategoryAdapter(this);
        recyclerView.setAdapter(adapter);

        if (categoryInfo != null) {
            // Checking id 0 fires onCheckedChanged, which starts the first load. It must come
            // after refreshLayout, recyclerView and adapter are assigned, because the load uses
            // all three.
            categoryGroup.check(0); // Load first item
        }

        // Registration follows the view lifecycle and is paired with the unregister in
        // onDestroyView, so events only reach a fragment whose views exist.
        EventBus.getDefault().register(this);

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared. Only ids 0 to size-1 are accepted; with
        // three entries, valid ids are 0, 1 and 2.
        if (checkedId < 0 || checkedId > categoryInfo.entries.size() - 1) return;

        selectedIndex = checkedId;
        // A newly selected tab always starts on its first period item.
        periodIndex = 0;
        loadSelectedCategory();
    }

    /**
     * Load-more is switched off in loadSelectedCategory for both kinds of entry, so this handler
     * does nothing.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the same entry and period. The spinner is stopped in the request's onFinish, not
        // here.
        loadSelectedCategory();
    }

    /**
     * EventBus calls this on the main thread. It acts only when the event's categoryKey matches
     * this fragment's key, and it checks the button of the entry whose id matches entryId; that
     * check then goes through onCheckedChanged and loads the entry.
     */
    public void onEventMainThread(CategorySelectEvent event) {
        if (categoryInfo == null || !categoryInfo.key.equals(event.categoryKey)) return;

        for (int i = 0; i < categoryInfo.entries.size(); ++i) {
            if (categoryInfo.entries.get(i).id.equals(event.entryId)) {
                categoryGroup.check(i);
            }
        }
    }

    /**
     * Shared by tab changes, pull-to-refresh and period toggles. When nothing valid is selected it
     * still calls finishRefresh, so a refresh started by the user does not keep spinning.
     */
    private void loadSelectedCategory() {
        if (categoryInfo == null || selectedIndex < 0 || selectedIndex > categoryInfo.entries.size() - 1) {
            refreshLayout.finishRefresh();
            return;
        }

        CategoryEntry entry = categoryInfo.entries.get(selectedIndex);
        // Classification entries show category cells two per row. Every other entry shows one book
        // per row and takes its filter from the selected period item.
        if (entry.type.equals("classification")) {
            // The title is changed only when the host is CategoriesActivity; any other host keeps
            // its own title.
            if (getActivity() instanceof CategoriesActivity) {
                ((CategoriesActivity) getActivity()).setTitleText("全部书籍");
            }

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            loadList(entry.type, entry.filter, entry.period, entry.periodList, true);
        } else {
            if (getActivity() instanceof CategoriesActivity) {
                ((CategoriesActivity) getActivity()).setTitleText("排行榜");
            }

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            // The filter comes from period.items at periodIndex. Example: with the period box
            // checked, periodIndex is 1, so items.get(1).filter is sent, and the entry needs at
            // least two period items.
            loadList(
                    entry.type,
                    entry.period.items.get(periodIndex).filter,
                    entry.period,
                    entry.periodList,
                    true);
        }

        // One analytics event is logged per load, including refreshes and period toggles, named
        // "<category name>_<entry title>".
        Map<String, String> params = new HashMap<>();
        params.put("name", categoryInfo.name + "_" + entry.title);
        MobclickAgent.onEvent(getContext(), "CATEGORIES_LEFT_PANE", params);
    }

    private void loadList(final String type, final String filter, final PeriodOption period, final PeriodOptionList periods, boolean force) {
        // Set before the request starts, so the callbacks of any earlier request stop matching at
        // once.
        this.currentFilter = filter;
        // Picks one of three adapter modes: categories for classification entries, rank books when
        // categoryInfo.type is 4, and plain books otherwise.
        if (type.equals("classification")) {
            // Showing null first empties the list (item count 0) while the request runs.
            adapter.showCategories(null);

            Map<String, String> params = new HashMap<>();
            params.put("filter", filter);
            new ApiRequest("/v2/Classification/lists").post(params, new HttpCallback<ClassificationResponse>() {
                @Override
                public void onSuccess(@NonNull ClassificationResponse response) {
                    // A stale response is ignored, leaving the newer request to fill the list.
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    adapter.showCategories(response.items);
                }

                @Override
                public void onFinish() {
                    // Only the latest request's onFinish stops the refresh indicator; an older one
                    // returning first leaves it running for the newer one.
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    refreshLayout.finishRefresh();
                }
            });
        } else if (categoryInfo.type == 4) {
            adapter.showRankBooks(null, null, null);
            Map<String, String> params = new HashMap<>();
            params.put("filter", filter);
            // Same endpoint, with the response parsed as a book list that is shown in rank cells.
            new ApiRequest("/v2/Classification/lists").post(params, new HttpCallback<BookListResponse>() {
                @Override
                public void onSuccess(@NonNull BookListResponse response) {
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    adapter.showRankBooks(response.books, period, periods);
                }

                @Override
                public void onFinish() {
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    refreshLayout.finishRefresh();
                }
            });
        } else {
            adapter.showBooks(null, null, null);
            Map<String, String> params = new HashMap<>();
            params.put("filter", filter);
            // Same endpoint again; these books are shown in plain book cells.
            new ApiRequest("/v2/Classification/lists").post(params, new HttpCallback<BookListResponse>() {
                @Override
                public void onSuccess(@NonNull BookListResponse response) {
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    adapter.showBooks(response.books, period, periods);
                }

                @Override
                public void onFinish() {
                    if (!TextUtils.equals(currentFilter, filter)) return;
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    // region - Adapter
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 1 shows categories, 2 shows books and 3 shows rank books. Each show method sets exactly
         * one of the three lists and clears the other two.
         */
        private int mode = 1;

        private ArrayList<CategoryItem> categories;
        private ArrayList<AudioBook> books;
        private ArrayList<AudioBook> rankBooks;
        /**
         * Passed through unchanged to the period check cell (period) and the period header cell
         * (periods).
         */
        private PeriodOption period;
        private PeriodOptionList periods;

        private CategoryFragment fragment;

        private CategoryAdapter(CategoryFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Each show method replaces all state and then calls notifyDataSetChanged, because the
         * item count and view types all change together.
         */
        public void showCategories(ArrayList<CategoryItem> categories) {
            this.mode = 1;
            this.categories = categories;
            this.books = null;
            this.rankBooks = null;
            this.period = null;
            this.periods = null;
            notifyDataSetChanged();
        }

        public void showBooks(ArrayList<AudioBook> books, PeriodOption period, PeriodOptionList periods) {
            this.mode = 2;
            this.categories = null;
            this.books = books;
            this.rankBooks = null;
            this.period = period;
            this.periods = periods;
            notifyDataSetChanged();
        }

        public void showRankBooks(ArrayList<AudioBook> rankBooks, PeriodOption period, PeriodOptionList periods) {
            this.mode = 3;
            this.categories = null;
            this.books = null;
            this.rankBooks = rankBooks;
            this.period = period;
            this.periods = periods;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type mapping: 1 is a category cell, 2 or 5 a period check cell, 3 a book cell,
            // 4 or 7 a period header cell, and 6 a rank book cell.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_fragment_item_1, parent, false);
                return new CategoryHolder(view);
            } else if (viewType == 2 || viewType == 5) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_fragment_item_4, parent, false);
                return new PeriodCheckHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_fragment_item_2, parent, false);
                return new BookHolder(view);
            } else if (viewType == 4 || viewType == 7) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_fragment_item_5, parent, false);
                return new PeriodHeaderHolder(view);
            } else if (viewType == 6) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_fragment_item_3, parent, false);
                return new RankBookHolder(view);
            } else {
                // getItemViewType only returns 1 to 7, so this branch is not reached by the
                // adapter's own types.
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding dispatches on the holder's class, so view types 2 and 5, and 4 and 7, share
            // the same code.
            if (holder instanceof CategoryHolder) {
                CategoryItem item = categories.get(position);
                ((CategoryHolder) holder).bind(getContext(), position, item);
            } else if (holder instanceof BookHolder) {
                // Position 0 is the period check cell, so the book is at position - 1. The
                // position itself is passed as the rank, so the first book is ranked 1.
                AudioBook book = books.get(position - 1);
                ((BookHolder) holder).bind(getContext(), book, position);
            } else if (holder instanceof RankBookHolder) {
                AudioBook book = rankBooks.get(position - 1);
                ((RankBookHolder) holder).bind(getContext(), book, position);
            } else if (holder instanceof PeriodCheckHolder) {
                ((PeriodCheckHolder) holder).bind(fragment, period);
            } else if (holder instanceof PeriodHeaderHolder) {
                ((PeriodHeaderHolder) holder).bind(fragment, periods);
            }
        }

        /**
         * Book modes add two rows: the check cell and the header cell. Example: 10 books give 12
         * rows (0 is the check cell, 1 to 10 are books, 11 is the header). A null list gives 0
         * rows, so getItemViewType never reads a null list.
         */
        @Override
        public int getItemCount() {
            if (mode == 1) {
                return categories != null ? categories.size() : 0;
            } else if (mode == 2) {
                return books != null ? books.size() + 2 : 0;
            } else if (mode == 3) {
                return rankBooks != null ? rankBooks.size() + 2 : 0;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mode == 1) {
                return 1;
            } else if (mode == 2) {
                if (position == 0) {
                    return 2;
                } else if (position > books.size()) {
                    return 4;
                } else {
                    return 3;
                }
            } else {
                if (position == 0) {
                    return 5;
                } else if (position > rankBooks.size()) {
                    return 7;
                } else {
                    return 6;
                }
            }
        }
    }
    // endregion

    // region - Category cell
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        /**
         * Spacer views whose heights and horizontal weights set each cell's top gap and side
         * offset.
         */
        private View dummyView1;
        private View dummyView2;
        private TextView categoryNameView;
        private ImageView iconView;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            dummyView1 = itemView.findViewById(R.id.dummy_view_1);
            dummyView2 = itemView.findViewById(R.id.dummy_view_2);
            categoryNameView = itemView.findViewById(R.id.category_name_text_view);
            iconView = itemView.findViewById(R.id.category_icon_image_view);
        }

        public void bind(final Context context, int index, final CategoryItem item) {
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) dummyView1.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) dummyView2.getLayoutParams();

            // In the two-column grid, indices 0 and 1 form the first row, so they get a 16dp top
            // spacer; every later cell gets 8dp.
            if (index < 2) {
                layoutParams1.height = DensityUtils.dpToPx(context, 16);
                layoutParams2.height = DensityUtils.dpToPx(context, 8);
            } else {
                layoutParams1.height = DensityUtils.dpToPx(context, 8);
                layoutParams2.height = DensityUtils.dpToPx(context, 8);
            }

            // Even and odd indices fall in different grid columns, so they get mirrored spacer
            // weights, 2:1 and 1:2.
            if (index % 2 == 0) {
                layoutParams1.horizontalWeight = 2;
                layoutParams2.horizontalWeight = 1;
            } else {
                layoutParams1.horizontalWeight = 1;
                layoutParams2.horizontalWeight = 2;
            }

            // The edited params are set back on the views so the new heights and weights apply,
            // including on recycled cells.
            dummyView1.setLayoutParams(layoutParams1);
            dummyView2.setLayoutParams(layoutParams2);

            categoryNameView.setText(item.title);
            ImageLoader.loadSimple(iconView, item.iconUrl);

            // A new listener is set on every bind, replacing the one from the cell's previous
            // item. A click opens the item's target and logs its title.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, item.target);

                    Map<String, String> params = new HashMap<>();
                    params.put("name", item.title);
                    MobclickAgent.onEvent(context, "CATEGORIES_CATEGORY", params);
                }
            });
        }
    }
    // endregion

    // region - Book cell
    private static class BookHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView rankIconView;
        private TextView rankTextView;
        private TextView nameView;
        private TextView categoryView;
        private TextView authorView;
        private TextView pvView;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover_image_view);
            rankIconView = itemView.findViewById(R.id.rank_icon_image_view);
            rankTextView = itemView.findViewById(R.id.rank_text_view);
            nameView = itemView.findViewById(R.id.name_text_view);
            categoryView = itemView.findViewById(R.id.category_text_view);
            authorView = itemView.findViewById(R.id.author_text_view);
            pvView = itemView.findViewById(R.id.pv_text_view);
        }

        /**
         * index is the adapter position, which is the book's 1-based rank.
         */
        public void bind(final Context context, final AudioBook book, int index) {
            ImageLoader.loadSimpleWithPlaceholder(coverView, book.coverUrl, R.drawable.common_image_not_loaded_50_66);

            // Ranks 1 to 3 show a medal image. INVISIBLE, not GONE, keeps the hidden view's space
            // so rows stay aligned.
            if (index == 1) {
                rankIconView.setImageResource(R.drawable.category_rank_1);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else if (index == 2) {
                rankIconView.setImageResource(R.drawable.category_rank_2);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else if (index == 3) {
                rankIconView.setImageResource(R.drawable.category_rank_3);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else {
                // Example: rank 4 shows the text "4.".
                rankTextView.setText(index + ".");
                rankIconView.setVisibility(View.INVISIBLE);
                rankTextView.setVisibility(View.VISIBLE);
            }

            nameView.setText(book.name);
            categoryView.setText(book.category);
            authorView.setText(book.author);
            pvView.setText(book.pv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, book.schema);
                }
            });
        }
    }
    // endregion

    // region - Rank book cell
    private static class RankBookHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView rankIconView;
        private TextView rankTextView;
        private TextView nameView;
        private TextView categoryView;
        private TextView chapterNumView;
        private TextView pvView;

        public RankBookHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover_image_view);
            rankIconView = itemView.findViewById(R.id.rank_icon_image_view);
            rankTextView = itemView.findViewById(R.id.rank_text_view);
            nameView = itemView.findViewById(R.id.name_text_view);
            categoryView = itemView.findViewById(R.id.category_text_view);
            chapterNumView = itemView.findViewById(R.id.chapter_num_text_view);
            pvView = itemView.findViewById(R.id.pv_text_view);
        }

        /**
         * Same ranking logic as BookHolder, but this cell shows the chapter count where BookHolder
         * shows the author.
         */
        public void bind(final Context context, final AudioBook book, int index) {
            ImageLoader.loadSimpleWithPlaceholder(coverView, book.coverUrl, R.drawable.common_image_not_loaded_50_66);

            if (index == 1) {
                rankIconView.setImageResource(R.drawable.category_rank_1);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else if (index == 2) {
                rankIconView.setImageResource(R.drawable.category_rank_2);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else if (index == 3) {
                rankIconView.setImageResource(R.drawable.category_rank_3);
                rankIconView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.INVISIBLE);
            } else {
                rankTextView.setText(index + ".");
                rankIconView.setVisibility(View.INVISIBLE);
                rankTextView.setVisibility(View.VISIBLE);
            }

            nameView.setText(book.name);
            categoryView.setText(book.category);
            chapterNumView.setText(book.chapterNum);
            pvView.setText(book.pv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, book.schema);
                }
            });
        }
    }
    // endregion

    // region - Period header cell
    private static class PeriodHeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public PeriodHeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text_view);
        }

        /**
         * The title is read from the periods list at the fragment's current periodIndex, so it
         * changes whenever the check box toggles the period.
         */
        public void bind(final CategoryFragment fragment, PeriodOptionList periods) {
            titleView.setText(periods.periods.get(fragment.periodIndex).title);
        }
    }
    // endregion

    // region - Period check cell
    private static class PeriodCheckHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private CheckBox periodCheckBox;

        public PeriodCheckHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_text_view);
            periodCheckBox = itemView.findViewById(R.id.period_check_box);
        }

        /**
         * The check box mirrors periodIndex: 0 is unchecked and any other value is checked.
         */
        public void bind(final CategoryFragment fragment, PeriodOption period) {
            titleView.setText(period.title);

            // The old listener is removed before setChecked, so restoring the state during a
            // rebind does not trigger a reload, which would rebind and reload again.
            periodCheckBox.setOnCheckedChangeListener(null);
            if (fragment.periodIndex == 0) {
                periodCheckBox.setChecked(false);
            } else {
                periodCheckBox.setChecked(true);
            }
            periodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling sets periodIndex to 1 or 0 and reloads, which empties the list and
                    // refills it with the other period's books.
                    if (isChecked) {
                        fragment.periodIndex = 1;
                    } else {
                        fragment.periodIndex = 0;
                    }
                    fragment.loadSelectedCategory();
                }
            });
        }
    }
    // endregion
}
