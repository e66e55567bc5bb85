/*
 * Wraps a ListItemView's Android view as the RecyclerView holder these adapters use.
 */
package platform.photo.adapter;

import androidx.recyclerview.widget.RecyclerView;

import platform.photo.widget.ListItemView;

class ItemViewHolder<T> extends RecyclerView.ViewHolder {
	ItemViewHolder(ListItemView<T> listItemView) {
		super(listItemView.getView());
	}
}
