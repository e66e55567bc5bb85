/*
 * Shows device images in a four-column grid, loaded off the main thread, and turns taps into a
 * result. The single flag, from the helper's count and mode, decides whether a tap returns a
 * photo, crops it or toggles its check. The adapter holds the selection: toggle reads it, changes
 * it within the maximum and writes it back, and the confirm label follows each change.
 */
package platform.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import platform.photo.adapter.AlbumAdapter;
import platform.photo.adapter.BaseListAdapter;
import platform.photo.core.PhotoItem;
import platform.photo.widget.BaseListItemView;
import platform.photo.widget.CaptureItemView;

/**
 * The album: the device's images from MediaStore, newest first, after the capture tile. With one
 * to choose a tap returns it (in crop mode through the crop first); with several, taps check and
 * the confirm button returns them. The result is RESULT_OK with the paths in "bundle_photos".
 */
public class AlbumActivity extends Activity {

	private PhotoPickerHelper helper;

	private AlbumAdapter adapter;

	private TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		helper = new PhotoPickerHelper(this);
		helper.readArguments(savedInstanceState);
		// Crop mode (3, as pickCroppedPhoto sets) forces single even with a larger count;
		// pickPhoto's count of 1 also gives single.
		final boolean single = helper.getMaxChooseCount() <= 1 || helper.getMode() == 3;

		adapter = new AlbumAdapter(this);
		adapter.setImageLoader(Picasso.with(this));
		adapter.setSingle(single);
		adapter.setListener(new BaseListAdapter.OnItemClickListener<PhotoItem>() {
			@Override
			public void onItemClick(BaseListItemView<PhotoItem> itemView) {
				// The capture tile is tested first because it is also a
				// BaseListItemView<PhotoItem>.
				if (itemView instanceof CaptureItemView) {
					helper.captureImage();
				} else if (!single) {
					toggle(itemView.getItem());
				} else if (helper.getMode() == 3) {
					helper.cropImage(new File(itemView.getItem().path));
				} else {
					ArrayList<String> photos = new ArrayList<>();
					photos.add(itemView.getItem().path);
					commitSelection(photos);
				}
			}
		});
		adapter.setOnCheckedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// PhotoItemView passes the tile itself as v, so the cast reaches its item.
				toggle(((BaseListItemView<PhotoItem>) v).getItem());
			}
		});
		RecyclerView recyclerView = findViewById(R.id.rv);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		recyclerView.setAdapter(adapter);

		confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitSelection(selectedPaths());
			}
		});
		// The confirm bar only serves multiple choice.
		findViewById(R.id.fl_bottom_bar).setVisibility(single ? View.GONE : View.VISIBLE);
		updateConfirmButton();
		loadPhotos();
	}

	private void loadPhotos() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<PhotoItem> photos = new ArrayList<>();
				// Only the DATA column, the file path, is read, newest first; a null cursor leaves
				// the list empty.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null,
						MediaStore.Images.Media.DATE_ADDED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						photos.add(new PhotoItem(cursor.getString(0)));
					}
					cursor.close();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.loading).setVisibility(View.GONE);
						adapter.replaceItems(photos);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Rebuilt from the adapter on every call, so the adapter's selection is the one record of what
	 * is chosen.
	 */
	private ArrayList<String> selectedPaths() {
		ArrayList<String> paths = new ArrayList<>();
		for (PhotoItem photo : adapter.getSelectedPhotos()) {
			paths.add(photo.path);
		}
		return paths;
	}

	private void toggle(PhotoItem photo) {
		ArrayList<String> paths = selectedPaths();
		// Removes a path that is already chosen, and otherwise adds it only below the maximum:
		// with max 3 and three chosen, a fourth tap changes nothing, while tapping a chosen one
		// leaves two.
		if (!paths.remove(photo.path) && paths.size() < helper.getMaxChooseCount()) {
			paths.add(photo.path);
		}
		updateSelection(paths);
	}

	private void updateConfirmButton() {
		int count = adapter.getSelectedPhotos().size();
		confirmButton.setEnabled(count > 0);
		confirmButton.setText(getString(R.string.done) + "(" + count + "/" + helper.getMaxChooseCount() + ")");
	}

	public void updateSelection(ArrayList<String> photos) {
		adapter.setSelectedPaths(photos);
		updateConfirmButton();
	}

	public void commitSelection(ArrayList<String> photos) {
		// PhotoPicker.onActivityResult reads this list back from "bundle_photos".
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("bundle_photos", photos));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the helper; this activity checks no request codes itself.
		helper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets readArguments restore the helper's state when the activity is recreated.
		helper.saveState(outState);
	}
}
