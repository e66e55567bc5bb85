/*
 * Checks CommentLikeHelper.likeComment against the fake server. A like for a known comment raises
 * the server's like_num and the number shown on the button by one, then runs the callback. An
 * unknown comment id changes neither and never runs the callback.
 */
package com.prirenix.app000005.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CommentLikeHelperTest {
    @Rule
    public final TestState state = new TestState();

    @Test
    public void likeCountsOnServerAndButton() throws Exception {
        // The button shows 2 and the server's first comment has like 2, so one like brings both to
        // 3.
        TextView button = shownButton("2");
        AtomicInteger liked = new AtomicInteger();
        CommentLikeHelper.likeComment("1", button, "1", liked::incrementAndGet);
        // The callback runs once the reply is handled, so the test waits on the counter rather
        // than on the text.
        TestState.await(() -> liked.get() == 1);

        assertEquals("3", button.getText().toString());
        assertEquals(3, state.server.state().getJSONArray("comments").getJSONObject(0).getIntValue("like_num"));
    }

    @Test
    public void unknownCommentLeavesButton() throws Exception {
        TextView button = shownButton("2");
        AtomicInteger liked = new AtomicInteger();
        CommentLikeHelper.likeComment("99", button, "1", liked::incrementAndGet);
        // Nothing signals a failed like, so the test waits a fixed 500 ms before checking that
        // nothing changed.
        Thread.sleep(500);
        TestState.await(() -> true);

        assertEquals("2", button.getText().toString());
        assertEquals(0, liked.get());
    }

    /**
     * Puts the text view into a set-up activity as its content, so the helper works on an attached
     * view.
     */
    private static TextView shownButton(String count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        button.setText(count);
        activity.setContentView(button);
        return button;
    }
}
