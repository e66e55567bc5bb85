/*
 * Exposes the photo ImageView for loading, and switches the check mark's visibility and image.
 */
package platform.photo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import platform.photo.R;
import platform.photo.core.PhotoItem;

/**
 * A square album tile: the photo and, when several can be chosen, its check mark.
 */
public class PhotoItemView extends BaseListItemView<PhotoItem> {

	private final ImageView photoView;

	private final ImageView checkedView;

	public PhotoItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_photo_image_view, this);
		// Takes the inflated layout's first child as the photo view.
		photoView = (ImageView) getChildAt(0);
		checkedView = findViewById(R.id.iv_checked);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is reused for the height, so tiles stay square in the grid.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	public void setSingle(boolean single) {
		checkedView.setVisibility(single ? View.GONE : View.VISIBLE);
	}

	/** The listener gets this tile, not the check mark. */
	public void setOnCheckedClickListener(final OnClickListener listener) {
		// Wrapped so that the listener gets the tile, not the mark, which lets AlbumActivity cast
		// it to reach the item.
		checkedView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(PhotoItemView.this);
			}
		});
	}

	public ImageView getPhotoView() {
		return photoView;
	}

	public void setIsChecked(boolean checked) {
		// Changes only the image; visibility stays as setSingle left it.
		checkedView.setImageResource(checked ? R.drawable.photo_ic_checked : R.drawable.photo_ic_unchecked);
	}
}
