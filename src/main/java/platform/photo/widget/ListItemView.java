/*
 * getView gives the row's view, and set binds an item to it.
 */
package platform.photo.widget;

import android.view.View;

/**
 * A list row's view that shows one item.
 */
public interface ListItemView<T> {

	View getView();

	void set(T item);
}
