/*
 * Rebuilds its whole text on each setData call from each group's selected option, joined by a
 * middle dot.
 */
package com.prirenix.app000005.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prirenix.app000005.find.model.FilterGroup;

import java.util.ArrayList;

/**
 * The compact filter bar: one line naming the option picked in each group, shown while
 * FilterViewBig is scrolled out of sight.
 */
public class FilterViewSmall extends TextView {

    public FilterViewSmall(Context context) {
        super(context);
    }

    public FilterViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<FilterGroup> groups) {
        ArrayList<String> names = new ArrayList<>();
        for (FilterGroup group : groups) {
            // An index out of range, or a group with no items, adds nothing, so that group simply
            // drops out. For example, picks 0 and 2 over [A,B] and [C,D,E] give "A · E".
            if (group.selectedIndex >= 0 && group.selectedIndex < group.items.size()) {
                names.add(group.items.get(group.selectedIndex).name);
            }
        }
        setText(TextUtils.join(" · ", names));
    }
}
