/*
 * A generic RecyclerView adapter that builds each row by reflection from a view class with a
 * public Context constructor. It binds items by position through ListItemView.set and routes row
 * clicks to a single OnItemClickListener. The constructor is resolved once, when the adapter is
 * built. replaceItems and appendItems change the list without any notify call, so callers must
 * refresh the view themselves.
 */
package platform.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import platform.photo.widget.BaseListItemView;
import platform.photo.widget.ListItemView;

public class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

	@NonNull
	protected Context context;
	@Nullable
	protected Class<?> itemViewClass;
	protected Constructor<?> itemViewConstructor;

	OnItemClickListener<T> listener;

	/**
	 * One instance is shared by every row. It does nothing when no listener is set or the clicked
	 * view is not a BaseListItemView, and it reads the listener at click time.
	 */
	protected View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null && v instanceof BaseListItemView) {
				@SuppressWarnings("unchecked")
				BaseListItemView<T> itemView = (BaseListItemView) v;
				listener.onItemClick(itemView);
			}
		}
	};

	public void setListener(OnItemClickListener<T> listener) {
		this.listener = listener;
	}

	public OnItemClickListener<T> getListener() {
		return listener;
	}

	public interface OnItemClickListener<T> {
		void onItemClick(BaseListItemView<T> itemView);
	}

	public BaseListAdapter(@NonNull final Context context, @Nullable Class<?> itemViewClass) {
		this.context = context;
		this.itemViewClass = itemViewClass;
		// A class without a public Context constructor fails here, at construction, rather than at
		// the first row.
		resolveConstructor(itemViewClass);
	}

	protected @NonNull
	List<T> items = new ArrayList<>();

	@Override
	public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
		// Relies on itemViewConstructor, so a non-null item view class is needed whenever this
		// base path creates rows.
		ListItemView<T> itemView = createItemView();
		itemView.getView().setOnClickListener(itemClickListener);
		return new ItemViewHolder<T>(itemView);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		T item = items.get(position);

		//noinspection unchecked
		((ListItemView) holder.itemView).set(item);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public @NonNull
	List<T> getItems() {
		return items;
	}

	public void replaceItems(@NonNull List<T> newItems) {
		// Copies into the adapter's own list, so later changes to newItems do not affect it.
		this.items.clear();
		this.items.addAll(newItems);
	}

	public void appendItems(@NonNull List<T> newItems) {
		this.items.addAll(newItems);
	}

	private void resolveConstructor(@Nullable Class<?> itemViewClass) {

		if (itemViewClass == null) {
			return;
		}

		try {
			// getConstructor finds only public constructors.
			itemViewConstructor = itemViewClass.getConstructor(Context.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(itemViewClass.getName() + "has no constructor with param Context");
		}
	}

	private ListItemView<T> createItemView() {
		// Wraps reflection failures, including an exception thrown inside the view's constructor,
		// in a RuntimeException.
		try {
			//noinspection unchecked
			return (ListItemView<T>) itemViewConstructor.newInstance(context);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
}
