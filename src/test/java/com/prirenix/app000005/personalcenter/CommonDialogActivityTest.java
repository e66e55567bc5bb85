/*
 * Launches CommonDialogActivity with string extras under Robolectric and checks how it lays itself
 * out from them and what its buttons do. A yes click routes its schema and closes, and a close
 * click only closes. Extras that are absent hide their views, so the two tests cover the full
 * dialog and the one-button dialog.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {
    @Rule
    public final TestState state = new TestState();

    /**
     * Extras come as alternating key and value, so the count must be even; an odd count reads past
     * the array and throws ArrayIndexOutOfBoundsException.
     */
    private static CommonDialogActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(CommonDialogActivity.class, intent).setup().get();
    }

    @Test
    public void yesRoutesItsSchemaThenCloses() {
        CommonDialogActivity dialog = open("title", "<b>登录领奖</b>", "content", "登录后领取书币",
                "yesText", "去登录", "noText", "算了", "yesSchema", "landevan://login", "noSchema", "");
        // The title extra is markup, so the expected text has the bold tags stripped and keeps
        // only the words.
        assertEquals("登录领奖", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // No image extra is passed, so the image view stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog).getVisibility());

        dialog.findViewById(R.id.tv_yes).performClick();
        // The yes schema resolves to LoginActivity, and getNextStartedActivity returns the intent
        // that the click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void oneButtonDialogHidesTheOtherAndCloseOnlyCloses() {
        CommonDialogActivity dialog = open("title", "提示", "yesText", "知道了");
        // Only title and yesText are given, so the no button, its divider and the content text are
        // all hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_split).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());

        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(dialog.isFinishing());
        // Null means the close click started no activity.
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }
}
