/*
 * Robolectric test helpers: route a schema from the application, check which activity it started,
 * and fake a finger drag. routed and nextStarted both pop the shadow application's next started
 * intent, so each intent is consumed once.
 */
package com.landevan.duihuaedit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prirenix.app000005.common.push.PushRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test steps for the dialogue-novel screens: open a schema's screen, drag a list up. */
public final class Screens {
    private Screens() {
    }

    /** Routes the schema from the application and opens the activity it started. */
    public static <T extends Activity> T open(String schema, Class<T> type) {
        // setup takes the activity through create, start and resume with the routed intent.
        return Robolectric.buildActivity(type, routed(schema, type)).setup().get();
    }

    /** Routes the schema from the application: the intent it started, for an activity of the type. */
    public static Intent routed(String schema, Class<? extends Activity> type) {
        PushRouter.route(RuntimeEnvironment.getApplication(), schema);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with the schema and the component that was actually started.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(schema + " started " + intent.getComponent());
        }
        return intent;
    }

    /** The class name of the next activity the app started. */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing has been started since the last pop.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Drags the view up by a finger, as a user scrolling a list down. */
    public static void dragUp(View view) {
        long time = SystemClock.uptimeMillis();
        // For an 800-pixel-high view, the finger goes down at y 790, moves up 60 pixels every 100
        // ms to 190, and lifts at 1100 ms.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1100, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Runs the main looper's queued work, so whatever the touch handling posted runs before
        // the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
