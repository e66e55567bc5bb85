/*
 * Unlike Gallery, no crop box is shown and return-data and outputFormat are ignored.
 */
package platform.photo.gallery3d.filtershow.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Gallery crop screen (outside code that can't be had here). It takes the
 * largest centred part of the image (data Uri) with the asked aspect (aspectX/aspectY), scales it
 * to outputX x outputY, writes it as JPEG to EXTRA_OUTPUT (file Uris, as PhotoPickerHelper gives) and returns RESULT_OK; an image it
 * can't read or write returns RESULT_CANCELED.
 */
public class CropActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap source = null;
		// Opens the Uri as a file path, so content Uris cancel; Gallery reads them through the
		// ContentResolver.
		try (InputStream in = new FileInputStream(getIntent().getData().getPath())) {
			source = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// left null: canceled below
		}
		Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (source == null || output == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		int width = source.getWidth();
		int height = source.getHeight();
		if (width * aspectY > height * aspectX) {
			width = height * aspectX / aspectY;
		} else {
			height = width * aspectY / aspectX;
		}
		int left = (source.getWidth() - width) / 2;
		int top = (source.getHeight() - height) / 2;
		Bitmap cropped = Bitmap.createBitmap(getIntent().getIntExtra("outputX", width),
				getIntent().getIntExtra("outputY", height), Bitmap.Config.ARGB_8888);
		new Canvas(cropped).drawBitmap(source, new Rect(left, top, left + width, top + height),
				new Rect(0, 0, cropped.getWidth(), cropped.getHeight()), null);
		try (OutputStream out = new FileOutputStream(output.getPath())) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
