/*
 * Inflates its layout into itself and keeps no data beyond what BaseListItemView holds.
 */
package platform.photo.widget;

import android.content.Context;
import android.view.LayoutInflater;

import platform.photo.R;
import platform.photo.core.PhotoItem;

/**
 * The album's first tile: takes a photo with the camera.
 */
public class CaptureItemView extends BaseListItemView<PhotoItem> {

	public CaptureItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_capture_item_view, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height makes the tile square at the grid column's width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
