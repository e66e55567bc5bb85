/*
 * Tests the photo picker from the caller's side: PhotoPicker starts AlbumActivity, the test clicks
 * tiles in its grid, and the album's result goes back through PhotoPicker.onActivityResult into
 * the picked list. The grid holds one extra tile in front of the images: position 0 opens the
 * camera, so image i sits at child i + 1. Native graphics mode lets Bitmap really encode and
 * decode JPEGs for the camera and crop checks.
 */
package platform.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.DeviceMedia;
import com.prirenix.app000005.TestState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import platform.photo.gallery3d.filtershow.crop.CropActivity;
import platform.photo.picker.PhotoPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    @Rule
    public final TestState state = new TestState();
    private Activity caller;
    private List<String> images;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // DeviceMedia puts the images on the device and returns their paths, which the picked
        // paths are compared against.
        images = DeviceMedia.addImages(caller, 3, 200, 100);
    }

    /** Opens the album as the caller's picker call does and waits for its grid to fill. */
    private AlbumActivity openAlbum() throws Exception {
        // pickPhoto and pickCroppedPhoto only start the album; Robolectric keeps that intent on
        // the caller's shadow, and the album is then built from it by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv);
        // The grid loads in the background, so the test polls until it shows every image plus the
        // capture tile.
        TestState.await(() -> grid.getChildCount() == images.size() + 1);
        return album;
    }

    private void deliver(AlbumActivity album) {
        // The album must already have finished with its result. Robolectric keeps the result code
        // and intent on its shadow, and they are passed on as the system would.
        assertTrue(album.isFinishing());
        PhotoPicker.onActivityResult(PhotoPicker.REQUEST_CODE, shadowOf(album).getResultCode(),
                shadowOf(album).getResultIntent(), picked::addAll);
    }

    @Test
    public void choosingAPhotoReturnsItsPath() throws Exception {
        PhotoPicker.pickPhoto(caller);
        AlbumActivity album = openAlbum();
        ((RecyclerView) album.findViewById(R.id.rv)).getChildAt(2).performClick();
        deliver(album);
        // Child 2 is the second image, index 1, because the capture tile takes child 0.
        assertEquals(List.of(images.get(1)), picked);
    }

    @Test
    public void captureTileReturnsTheCameraFile() throws Exception {
        PhotoPicker.pickPhoto(caller);
        AlbumActivity album = openAlbum();
        ((RecyclerView) album.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The album names its output file in EXTRA_OUTPUT. The test plays the camera app by
        // writing a 40 by 30 JPEG to that path.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result comes back with no data, so the album has to return the path it chose
        // itself.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        deliver(album);
        assertEquals(List.of(shot), picked);
    }

    @Test
    public void cropModeReturnsAFileOfTheAskedSize() throws Exception {
        // The asked size, 120 by 90, is checked against the decoded file at the end.
        PhotoPicker.pickCroppedPhoto(caller, 120, 90);
        AlbumActivity album = openAlbum();
        ((RecyclerView) album.findViewById(R.id.rv)).getChildAt(1).performClick();
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The crop screen sets its result during setup with no user step. Its code is passed on
        // with null data, so the album must find the cropped file without reading an intent.
        shadowOf(album).receiveResult(crop, shadowOf(cropActivity).getResultCode(), null);
        deliver(album);
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(picked.get(0))) {
            cropped = BitmapFactory.decodeStream(in);
        }
        // Width and height of the returned file must match exactly what pickCroppedPhoto was
        // given.
        assertEquals(120, cropped.getWidth());
        assertEquals(90, cropped.getHeight());
    }

    @Test
    public void cancelOrAnotherRequestReturnsNothing() throws Exception {
        // The album's result carries its paths under "bundle_photos", which onActivityResult
        // reads.
        Intent data = new Intent().putStringArrayListExtra("bundle_photos", new ArrayList<>(images));
        // A cancel with the picker's request code yields nothing, and an OK with request code 100
        // yields nothing even though data is present.
        PhotoPicker.onActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_CANCELED, null, picked::addAll);
        PhotoPicker.onActivityResult(100, Activity.RESULT_OK, data, picked::addAll);
        assertTrue(picked.isEmpty());
        // An OK with the picker's code passes the whole list through in the same order.
        PhotoPicker.onActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, data, picked::addAll);
        assertEquals(images, picked);
    }
}
