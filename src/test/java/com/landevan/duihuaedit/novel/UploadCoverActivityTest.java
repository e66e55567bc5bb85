/*
 * Seeds novel 9001 on the stub server and opens the cover screen for it. It picks one generated
 * 300 by 400 image from the album. The screen must upload the image as the novel's cover, finish,
 * and open the publish-success screen. That screen's share title must be the novel's name and its
 * icon the stored cover URL.
 */
package com.landevan.duihuaedit.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cyue.reader5.R;
import com.prirenix.app000005.DeviceMedia;
import com.prirenix.app000005.TestState;
import com.prirenix.app000005.model.ShareInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadCoverActivityTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void aCroppedCoverIsUploadedThenThePublishedPageOpens() throws Exception {
        state.server.state().put("novels", JSON.parseArray("[{'dnovel_id':'9001','name':'新书','intro':'','cover':{}}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadCoverActivity.class)
                .putExtra("novel_id", "9001").putExtra("type", "0");
        UploadCoverActivity page = Robolectric.buildActivity(UploadCoverActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_pick_cover).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        // The default of 0 in this read makes the check fail if the album request lacks
        // bundle_mode.
        assertEquals(3, album.getIntExtra("bundle_mode", 0));
        ArrayList<String> cover = new ArrayList<>(DeviceMedia.addImages(page, 1, 300, 400));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("bundle_photos", cover));
        // The upload ends asynchronously, so the test waits for the screen to finish before
        // reading the next started activity.
        TestState.await(page::isFinishing);

        Intent published = shadowOf(page).getNextStartedActivity();
        assertEquals(NovelPubSuccessActivity.class.getName(), published.getComponent().getClassName());
        ShareInfo share = (ShareInfo) published.getSerializableExtra("share");
        assertEquals("新书", share.title);
        String url = state.server.novel("9001").getJSONObject("cover").getJSONObject("normal").getString("url");
        assertEquals(url, share.icon);
        // The stored cover height of 400 equals the generated image's height.
        assertEquals(400, state.server.novel("9001").getJSONObject("cover").getJSONObject("normal").getIntValue("h"));
    }
}
