/*
 * Creates an empty, uniquely named photo_ .jpg file and rethrows an IOException unchecked.
 */
package platform.photo.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * New .jpg files in the cache dir for the camera and the crop to write to.
 */
public class TempFileFactory {

	public static File createTempFile(Context context) {
		// Falls back to the internal cache dir when the external one is null.
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		try {
			return File.createTempFile("photo_", ".jpg", dir);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
