/*
 * Builds two rows of tappable filter options from a list of filter groups and tracks which option
 * in each is selected. setData may move the sort option matching filterSortId up to second place
 * in group 1, fills the rows for groups 2 and 3, and schedules clicks on options matching the
 * passed ids. A click logs an analytics event, stores the choice in the group's selectedIndex,
 * recolours the rows, and pushes the whole list to the listener and to the linked FilterViewSmall.
 * The groups list is held by reference, so selections written here are visible to whoever passed
 * it in.
 */
package com.prirenix.app000005.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.find.model.FilterGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows filter groups 2 and 3 in two fixed rows. groupIndex - filterStartIndex maps each group to
 * its title view and item container.
 */
public class FilterViewBig extends LinearLayout {
    private OnFilterItemClickListener onFilterItemClickListener;
    private FilterViewSmall smallFilterView;

    /**
     * 前两个不在此展示，从第三个开始的两个用于展示
     */
    private static final int filterStartIndex = 2;
    /**
     * Colours for unselected and selected option text, read once in init.
     */
    int textColorNormal;
    int textColorSelected;
    public ArrayList<FilterGroup> groups;
    ArrayList<TextView> titleViews = new ArrayList<TextView>();// 标题
    ArrayList<LinearLayout> itemContainers = new ArrayList<LinearLayout>();


    /**
     * Alternative full group lists, indexed by the chosen option in selectItemInGroupList and
     * replaced by setDataList.
     */
    private ArrayList<ArrayList<FilterGroup>> groupList = new ArrayList<ArrayList<FilterGroup>>();

    public FilterViewBig(Context context) {
        super(context);
        init();
    }

    public FilterViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterViewBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; the order the two rows and titles are added here fixes which
     * row each shown group lands in.
     */
    public void init() {
        textColorNormal = getContext().getResources().getColor(R.color.c_333333);
        textColorSelected = getContext().getResources().getColor(R.color.c_ef3a3a);

        LayoutInflater.from(getContext()).inflate(R.layout.filter_view_big, this);

        // 选项容器
        itemContainers.add((LinearLayout) findViewById(R.id.filter_ll_0));
        itemContainers.add((LinearLayout) findViewById(R.id.filter_ll_1));
        // 标题
        titleViews.add((TextView) findViewById(R.id.filter_tv_0));
        titleViews.add((TextView) findViewById(R.id.filter_tv_1));
    }

    public void setData(ArrayList<FilterGroup> groups, String filterStatusId, String filterSortId,
                        String filterSexId, String filterFreeId) {
        if (groups != null) {
            // 把与 filterSortId 相同的项移到第一项之后
            if (!TextUtils.isEmpty(filterSortId) && groups.size() > 1) {
                // Example: items [A, B, C, D] with filterSortId equal to C's id become [A, C, B,
                // D]. Item 0 stays first, the other items keep their relative order, and every
                // item with a matching id moves up. This only runs when the group has more than
                // two items.
                FilterGroup group1 = groups.get(1);
                if (group1.items.size() > 2) {
                    ArrayList<FilterGroup.FilterItem> list = new ArrayList<>();
                    list.add(group1.items.get(0));

                    for (int i = 1; i < group1.items.size(); i++) {
                        FilterGroup.FilterItem filterItem = group1.items.get(i);
                        if (filterSortId.equals(filterItem.id)) {
                            list.add(filterItem);
                        }
                    }
                    for (int i = 1; i < group1.items.size(); i++) {
                        FilterGroup.FilterItem filterItem = group1.items.get(i);
                        if (!filterSortId.equals(filterItem.id)) {
                            list.add(filterItem);
                        }
                    }
                    // The items list is replaced inside the caller's FilterGroup object, so the
                    // new order lasts beyond this call.
                    group1.items = list;
                }
            }

            this.groups = groups;
            // 展示从 filterStartIndex 开始的两组
            for (int i = filterStartIndex; i < groups.size() && i < (filterStartIndex + 2); i++) {
                FilterGroup group = groups.get(i);
                if (group != null) {
                    // groupIndex and itemIndex are captured per item, so each click reports the
                    // exact option it was built from.
                    final int groupIndex = i;
                    titleViews.get(groupIndex - filterStartIndex).setText(group.name + ":");
                    // Old options are removed first so repeated setData calls do not stack rows.
                    itemContainers.get(groupIndex - filterStartIndex).removeAllViews();
                    for (int c = 0; c < group.items.size(); c++) {
                        final FilterGroup.FilterItem item = group.items.get(c);
                        final int itemIndex = c;
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(
                                R.layout.filter_textview, null);
                        // 第一项不显示图标
                        if (c == 0) {
                            // Item 0 has its compound drawables cleared, so it shows text only.
                            textView.setCompoundDrawables(null, null, null, null);
                        }
                        textView.setText(item.name);
                        textView.setTextColor(textColorNormal);
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("NAME", group.name + "_" + item.name);
                                MobclickAgent.onEvent(getContext(),
                                        "FIND_BOOK_CLASSIFICATION_ITEM", map);// 切换列表事件
                                if (groupIndex != 0) {
                                    onItemSelected(groupIndex, itemIndex);
                                } else {
                                    selectItemInGroupList(groupIndex, itemIndex);
                                }
                            }
                        });
                        itemContainers.get(groupIndex - filterStartIndex).addView(textView);
                        // An inflated view with a null root has no layout params until addView
                        // supplies them, which is why the height is set after adding.
                        textView.getLayoutParams().height = LayoutParams.MATCH_PARENT;

                        // In the rows built here groupIndex is 2 or 3, so filterSexId or
                        // filterFreeId picks the option to preselect.
                        if ((groupIndex == 0 && !TextUtils.isEmpty(filterStatusId) && filterStatusId.equals(item.id)
                                && TextUtils.isEmpty(filterSortId))
                                || (groupIndex == 1 && !TextUtils.isEmpty(filterSortId) && filterSortId.equals(item.id))
                                || (groupIndex == 2 && !TextUtils.isEmpty(filterSexId) && filterSexId.equals(item.id))
                                || (groupIndex == 3 && !TextUtils.isEmpty(filterFreeId) && filterFreeId.equals(item.id))) {
                            // The click is posted so it runs after setData finishes, and it takes
                            // the normal click path, so the listener and the small view are
                            // notified as if the user had chosen it.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    textView.performClick();
                                }
                            });
                        }
                    }
                }
            }
            // smallFilterView is used here without a null check, so setSmallFilterView has to be
            // called before setData receives a non-null list.
            smallFilterView.setData(groups);
        }
        // Colours come from each group's selectedIndex, so groups that arrive with a selection
        // show it straight away.
        updateItemColors();
    }

    private void updateItemColors() {
        if (groups != null) {
            for (int groupIndex = filterStartIndex; groupIndex < groups.size()  && groupIndex <
                    (filterStartIndex + 2) ; groupIndex++) {
                FilterGroup filterGroup = groups.get(groupIndex);
                if (filterGroup != null) {
                    for (int i = 0; i < filterGroup.items.size(); i++) {
                        // Child i of a row is taken to be the view built for item i, which holds
                        // when setData built the row from the same items list.
                        TextView child = (TextView) itemContainers.get(groupIndex - filterStartIndex).getChildAt(i);
                        // A selectedIndex outside the item range leaves every option in the normal
                        // colour.
                        if (i == filterGroup.selectedIndex) {
                            child.setTextColor(textColorSelected);
                        } else {
                            child.setTextColor(textColorNormal);
                        }
                    }
                }
            }
        }
    }

    private void onItemSelected(int groupIndex, int itemIndex) {
        if (groups != null) {
            // The choice is written into the shared FilterGroup before listeners run, so they read
            // it from groups.
            groups.get(groupIndex).selectedIndex = itemIndex;
            updateItemColors();

            if (onFilterItemClickListener != null) {
                onFilterItemClickListener.onFilterChanged(groups);
            }

            if (smallFilterView != null) {
                smallFilterView.setData(groups);
            }
        }
    }

    private void selectItemInGroupList(int firstlevelIndex, int secondlevelIndex) {
        // Picks the stored list for the chosen option, copies each group's current selection from
        // groups by position, resets group 1 to its first option and sets the chosen one, then
        // rebuilds through setData, which makes that list the new groups. Example: choosing option
        // 2 of group 0 loads groupList.get(2) with group 0's selectedIndex set to 2.
        ArrayList<FilterGroup> group = groupList.get(secondlevelIndex);
        for (int i = 0; i < group.size(); i++) {
            group.get(i).selectedIndex = groups.get(i).selectedIndex;
        }
        group.get(1).selectedIndex = 0;
        group.get(firstlevelIndex).selectedIndex = secondlevelIndex;

        setData(group, null, null, null, null);

        // By now setData has swapped groups for the picked list, so the colours and notifications
        // reflect it.
        if (groups != null) {
            updateItemColors();

            if (onFilterItemClickListener != null) {
                onFilterItemClickListener.onFilterChanged(groups);
            }

            if (smallFilterView != null) {
                smallFilterView.setData(groups);
            }
        }
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    public interface OnFilterItemClickListener {
        public void onFilterChanged(ArrayList<FilterGroup> groups);
    }

    public void setSmallFilterView(FilterViewSmall smallFilterView) {
        this.smallFilterView = smallFilterView;
    }

    public void setDataList(ArrayList<ArrayList<FilterGroup>> groupList) {
        this.groupList = groupList;
    }
}
