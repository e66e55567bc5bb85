/*
 * Lets a FrameLayout subclass serve as both the row view and its data holder; item is null until
 * set is called.
 */
package platform.photo.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A ListItemView that is its own root view and keeps the item it shows.
 */
public class BaseListItemView<T> extends FrameLayout implements ListItemView<T> {

	protected T item;

	public BaseListItemView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void set(T item) {
		this.item = item;
	}

	public T getItem() {
		return item;
	}
}
