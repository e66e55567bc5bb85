/*
 * Loads an image served by the fake server into an ImageView through ImageLoader.loadSimple and
 * ImageLoader.load, then waits until the view holds a drawable. The second test asks for a URL
 * again after a different request in between.
 */
package com.prirenix.app000005.common.utils;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public final TestState state = new TestState();

    /** Picasso's dispatcher hands results on after a delay: let the clock run. */
    private static void awaitImage(ImageView view) throws InterruptedException {
        TestState.await(() -> {
            // Each poll moves the main looper's clock 100 ms so delayed deliveries run, then
            // checks for any drawable at all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() != null;
        });
    }

    /**
     * The view is set as an activity's content so the loader works on an attached view.
     */
    private static ImageView shownView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void loadsServerImageIntoView() throws Exception {
        ImageView view = shownView();
        assertNull(view.getDrawable());
        ImageLoader.loadSimple(view, "http://" + state.server.host() + "/files/splash.png");
        awaitImage(view);
    }

    @Test
    public void urlAskedAgainAfterAnotherLoadsAgain() throws Exception {
        ImageView view = shownView();
        String image = "http://" + state.server.host() + "/files/splash.png";
        ImageLoader.load(view, image);
        awaitImage(view);
        // The request for a missing file in between makes the last call a repeat of an earlier URL
        // rather than of the most recent one.
        ImageLoader.load(view, "http://" + state.server.host() + "/files/missing.png");
        ImageLoader.load(view, image);
        awaitImage(view);
    }
}
