/*
 * Drives the role screen under Robolectric from blank extras to a saved role. It taps the head to
 * start an album pick and feeds back one generated 50 by 50 image. It waits for the dialog raised
 * by the pick to close, types a name and saves. The assertions check what the screen hands back:
 * result code 200, the role id passed in unchanged, the typed name, and a head URL under the stub
 * server's files path.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyue.reader5.R;
import com.prirenix.app000005.DeviceMedia;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateRoleActivityTest {
    /**
     * Supplies the stub server; its host is what the returned head URL is matched against.
     */
    @Rule
    public final TestState state = new TestState();

    @Test
    public void aRoleGetsItsNameAndUploadedHead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRoleActivity.class)
                .putExtra("role_head", " ").putExtra("role_id", -1L).putExtra("role_name", " ").putExtra("role_num", 0);
        CreateRoleActivity page = Robolectric.buildActivity(CreateRoleActivity.class, intent).setup().get();
        page.findViewById(R.id.iv_role_head).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        ArrayList<String> head = new ArrayList<>(DeviceMedia.addImages(page, 1, 50, 50));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("bundle_photos", head));
        // Saving only after the dialog closes means the save sees the uploaded head instead of the
        // blank one the intent passed in.
        TestState.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) page.findViewById(R.id.et_role_name)).setText("林夏");
        page.findViewById(R.id.btn_save_role).performClick();

        // The screen answers a save with 200 rather than Activity.RESULT_OK; the editor tests feed
        // the same code back.
        assertEquals(200, shadowOf(page).getResultCode());
        Intent role = shadowOf(page).getResultIntent();
        assertEquals(-1L, role.getLongExtra("role_id", 0));
        assertEquals("林夏", role.getStringExtra("role_name"));
        assertTrue(role.getStringExtra("role_head").startsWith("http://" + state.server.host() + "/files/pic-"));
    }
}
