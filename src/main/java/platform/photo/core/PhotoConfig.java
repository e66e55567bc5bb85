/*
 * One process-wide instance holds the item view class; the field is private with no setter, so it
 * is always PhotoItemView.
 */
package platform.photo.core;

import platform.photo.widget.PhotoItemView;

/**
 * The album's settings: the view class AlbumAdapter builds for each photo.
 */
public class PhotoConfig {

	private static final PhotoConfig instance = new PhotoConfig();

	private Class<?> itemViewClass = PhotoItemView.class;

	public static PhotoConfig getInstance() {
		return instance;
	}

	public Class<?> getItemViewClass() {
		return itemViewClass;
	}
}
