/*
 * Starts AlbumActivity for a result under REQUEST_CODE and unpacks its "bundle_photos" list;
 * callers must forward their own onActivityResult to the static one here.
 */
package platform.photo.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import platform.photo.AlbumActivity;

/**
 * What callers use: opens the album for one photo (or a cropped one) and hands the chosen paths
 * back from the caller's onActivityResult.
 */
public class PhotoPicker {

	public static final int REQUEST_CODE = 2001;

	public interface OnPhotoPickedListener {
		void onPhotoPicked(List<String> photos);
	}

	/**
	 * A count of 1 puts the album in single mode, so one tap returns.
	 */
	public static void pickPhoto(Activity activity) {
		activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
				.putExtra("bundle_max_choose_count", 1), REQUEST_CODE);
	}

	/** Crop mode: the chosen photo comes back cropped to width x height. */
	public static void pickCroppedPhoto(Activity activity, int width, int height) {
		// The aspect ratio equals the size: 300 x 200 asks for 300:200.
		activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
				.putExtra("bundle_mode", 3)
				.putExtra("bundle_crop_width", width)
				.putExtra("bundle_crop_height", height)
				.putExtra("bundle_crop_aspectX", width)
				.putExtra("bundle_crop_aspectY", height), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data,
			OnPhotoPickedListener listener) {
		// Other requests, cancels and missing data are ignored, so the listener only fires with at
		// least one path.
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		List<String> photos = data.getStringArrayListExtra("bundle_photos");
		if (photos != null && !photos.isEmpty()) {
			listener.onPhotoPicked(photos);
		}
	}
}
