/*
 * Gives activities lazy view properties. bindView returns a delegate that calls findViewById on
 * the first read and caches the view. bind is the form for Java callers, and JvmName names the
 * file's class ViewBinder.
 */
@file:JvmName("ViewBinder")

package com.prirenix.app000005.common.utils

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property that finds its view by id the first time it is read, after setContentView.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = object : ReadOnlyProperty<Activity, V> {
    private var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): V {
        if (view == null) {
            // A missing id leaves view null, so the !! below throws on that read, and the next
            // read searches again.
            view = thisRef.findViewById<View>(id) as V
        }
        return view!!
    }
}

/** The same property for a Java caller that names the activity first. */
fun <V : View> bind(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)
