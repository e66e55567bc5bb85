/*
 * Runs the camera, crop and preview steps of photo picking for an AlbumActivity. It keeps the
 * options read from a Bundle and the path of the latest output file. captureImage and cropImage
 * each create a temp file, store its path in photoPath, and start an activity for result.
 * onActivityResult reads that path back, chains capture into crop in mode 3, and passes the final
 * paths to commitSelection or updateSelection. saveState and readArguments use the same keys, so
 * photoPath survives recreation between a launch and its result.
 */
package platform.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import platform.photo.core.TempFileFactory;
import platform.photo.gallery3d.filtershow.crop.CropActivity;

public class PhotoPickerHelper {

	private final AlbumActivity activity;

	private int mode;

	private int cropWidth;

	private int cropHeight;

	private int maxChooseCount;

	/**
	 * Output path of the most recent capture or crop launch. Each launch overwrites it, so a
	 * result for either request reads whichever file was created last.
	 */
	private String photoPath;

	private int aspectX;

	private int aspectY;

	private AlbumActivity getActivity() {
		return activity;
	}

	public int getMaxChooseCount() {
		return maxChooseCount;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * A null argument falls back to the activity's intent extras. If both are null, the fields
	 * keep Java defaults (0 and a null path) instead of the defaults below. A Bundle holding only
	 * bundle_mode=3 gives a 100x100 crop, aspect 1:1 and a limit of 9.
	 */
	public void readArguments(Bundle arguments) {
		if (arguments == null) {
			arguments = activity.getIntent().getExtras();
		}

		if (arguments != null) {
			mode = arguments.getInt("bundle_mode", 1);

			cropWidth = arguments.getInt("bundle_crop_width", 100);
			cropHeight = arguments.getInt("bundle_crop_height", 100);

			maxChooseCount = arguments.getInt("bundle_max_choose_count", 9);

			photoPath = arguments.getString("bundle_photo_path", "");

			aspectX = arguments.getInt("bundle_crop_aspectX", 1);
			aspectY = arguments.getInt("bundle_crop_aspectY", 1);
		}
	}

	/**
	 * Writes exactly the keys readArguments reads, so feeding outState back restores every field.
	 */
	public void saveState(Bundle outState) {
		outState.putInt("bundle_mode", mode);
		outState.putInt("bundle_crop_width", cropWidth);
		outState.putInt("bundle_crop_height", cropHeight);
		outState.putInt("bundle_max_choose_count", maxChooseCount);
		outState.putString("bundle_photo_path", photoPath);
		outState.putInt("bundle_crop_aspectX", aspectX);
		outState.putInt("bundle_crop_aspectY", aspectY);
	}

	public PhotoPickerHelper(AlbumActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when it commits a selection or starts a crop. It returns false on a non-OK
	 * result, an unknown request code or a null photo list, and for preview mode 0 after updating
	 * the selection.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != Activity.RESULT_OK) {
			return false;
		}

		// 2002: capture, 2003: crop, 2004: preview; mode 3 is the crop mode
		if (requestCode == 2002) {

			// The captured file becomes the crop source. cropImage then replaces photoPath with
			// the crop output, which the crop-result branch commits.
			if (mode == 3) {
				cropImage(new File(photoPath));
				return true;
			}

			ArrayList<String> photos = new ArrayList<>();
			photos.add(photoPath);
			activity.commitSelection(photos);
			return true;
		} else if (requestCode == 2003) {
			ArrayList<String> photos = new ArrayList<>();
			photos.add(photoPath);
			activity.commitSelection(photos);
			return true;
		} else if (requestCode == 2004) {
			int resultmode = data.getIntExtra("bundle_preview_result_mode", 0);
			ArrayList<String> selectedPhotos = data
					.getStringArrayListExtra("bundle_photos");
			if (selectedPhotos != null) {
				// 0: selection changed, 1: selection committed
				if (resultmode == 0) {
					activity.updateSelection(selectedPhotos);
				} else if (resultmode == 1) {

					if (mode == 3) {
						// Only the first selected photo is cropped. An empty list still returns
						// true with nothing launched.
						if (selectedPhotos.size() > 0) {
							cropImage(new File(selectedPhotos.get(0)));
						}
						return true;
					}

					activity.commitSelection(selectedPhotos);
				}
			}
		}

		return false;
	}

	public void captureImage() {
		// Replaces the process VM policy with an empty one, which drops the file-URI exposure
		// check so the file Uri below can be handed to the camera app.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		File tmpFile = TempFileFactory.createTempFile(getActivity());
		photoPath = tmpFile.getAbsolutePath();

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Asks the camera to write the full image into the temp file rather than returning a small
		// bitmap.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		cameraIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		getActivity().startActivityForResult(cameraIntent, 2002);
	}

	public void cropImage(File sourceFile) {
		// The source file is left as is; the crop writes to a fresh temp file sized by
		// cropWidth/cropHeight with aspectX:aspectY.
		File tmpFile = TempFileFactory.createTempFile(getActivity());
		photoPath = tmpFile.getAbsolutePath();

		Intent cropIntent = new Intent(getActivity(), CropActivity.class);
		cropIntent.setDataAndType(Uri.fromFile(sourceFile), "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", aspectX);
		cropIntent.putExtra("aspectY", aspectY);
		cropIntent.putExtra("outputX", cropWidth);
		cropIntent.putExtra("outputY", cropHeight);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("return-data", true);

		getActivity().startActivityForResult(cropIntent, 2003);
	}
}
