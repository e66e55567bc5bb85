package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * A view of an activity as a property: looked up by id on first read, then kept.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static <V extends View> ReadOnlyProperty<Activity, V> bind(final Activity activity, final int id) {
        return new ReadOnlyProperty<Activity, V>() {
            private V view;

            @Override
            public V getValue(Activity thisRef, KProperty<?> property) {
                if (view == null) {
                    view = activity.findViewById(id);
                }
                return view;
            }
        };
    }
}
