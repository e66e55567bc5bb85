/*
 * Runs the app under Robolectric as a scripted session. start() reads system properties, points
 * the app at a local StubServer, prepares the device and builds the start intent, then repeatedly
 * idles the main looper and calls step(). The stack of ActivityControllers mirrors the back stack.
 * step() opens whatever the top screen started, pops finished screens while handing their results
 * down, and then resumes the screen underneath or opens an intent waiting under it. Otherwise it
 * performs the next scripted click or typing from clicks. The waiting map holds intents started
 * alongside a later one, keyed by the screen that started them, and screenshot() numbers its files
 * through screens.
 */
package com.prirenix.app000005;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;



import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.AppCommon;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * README's start command: starts the server stand-in, points the app at it, opens the app under
 * Robolectric the way Android's `am start` would and follows it from screen to screen, printing each screen it reaches and saving a screenshot of it
 * under target/screens/. Surefire's normal run skips it (its name is no test's name).
 * <p>
 * System properties: start.activity (a class name; without it, the launcher activity),
 * start.uri (a VIEW uri for it), start.extras (name=value;name:int=1;name:long=2;name:bool=true;
 * name:json:a.Class=JSON, a Serializable extra that fastjson parses into that class, an ArrayList
 * of it for a JSON array),
 * start.clicks (view id names, or texts shown, to click, in order, as each shows; name#N clicks the view's Nth child,
 * name@P taps the view at P% of its width, as on a seek bar's track; name=text types the text into it),
 * start.seconds (how long to run), start.launches (how many times to launch it, one after another,
 * keeping its data), start.images (how many images the device's MediaStore holds), start.signin=true
 * (the server's demo user signs in first, through the sign-in stand-in), start.media=true (instead of
 * start.images, the MediaStore holds a few images, a video and audio files, and the storage
 * permissions are granted). After a click it prints the fragments shown and saves a screenshot
 * (with the dialog that shows, if any).
 * start.state (a key of the server's state) prints that part of it at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStarter {
    /**
     * Newest screen on top (push/peek); each launch clears it, and an empty stack ends the run
     * loop.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Scripted actions still to do; only the head is tried each step, and it stays there until its
     * view shows.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * Intents held back under the activity that started them; poll() opens them in the order they
     * were added as the screens above finish.
     */
    private final Map<Activity, Deque<Intent>> waiting = new HashMap<>();
    /**
     * Running count across all launches that numbers the screenshot files, so their names sort in
     * the order they were taken.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        String clickList = System.getProperty("start.clicks", "");
        // An empty property leaves the list empty, since splitting "" would give one blank entry.
        if (!clickList.isEmpty()) clicks.addAll(Arrays.asList(clickList.split(",")));
        StubServer server = StubServer.start();
        // Set before any screen opens, so the first requests the app makes already go to the
        // StubServer.
        ServerConfig.serverHost = server.host();
        System.out.println("Server stand-in on " + server.host());
        // Makes the server's media files and the app's assets known to Robolectric's MediaPlayer,
        // as TestState also does for each test.
        TestState.registerMedia(server);
        int images = Integer.parseInt(System.getProperty("start.images", "0"));
        if (images > 0) System.out.println("MediaStore images: " + DeviceMedia.addImages(RuntimeEnvironment.getApplication(), images, 640, 480));
        // Sign-in comes before fetchConfig and before any launch, so the first screen already sees
        // the signed-in account.
        if (Boolean.getBoolean("start.signin")) signIn();
        // Only for a named activity; the launcher path goes through the splash screen.
        if (!System.getProperty("start.activity", "").isEmpty()) fetchConfig();
        if (Boolean.getBoolean("start.media")) DeviceMedia.addMedia();
        // Each launch starts from an empty stack in the same process, so prefs and files written
        // by one launch are seen by the next.
        int launches = Integer.parseInt(System.getProperty("start.launches", "1"));
        for (int launch = 1; launch <= launches; launch++) {
            System.out.println("Launch " + launch);
            stack.clear();
            open(startIntent("http://" + server.host()));
            // The deadline is wall-clock time, 15 s by default; the loop also ends early once
            // every screen has finished.
            long until = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("start.seconds", "15"));
            while (System.currentTimeMillis() < until && !stack.isEmpty()) {
                // Advances the paused main looper by 100 ms of virtual time, then sleeps 20 ms of
                // real time so replies from server threads can arrive.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                step();
            }
            System.out.println("Stopped on " + (stack.isEmpty() ? "no screen" : stack.peek().get().getClass().getName()));
            // The last screen gets a final screenshot even if no click produced one.
            if (!stack.isEmpty()) screenshot(stack.peek().get());
        }
        String stateKey = System.getProperty("start.state", "");
        if (!stateKey.isEmpty()) System.out.println("Server state " + stateKey + ": " + server.state().get(stateKey));
        server.stop();
    }

    /** A screen started by name skips the splash: the config that a launch fetches is fetched first. */
    private static void fetchConfig() throws InterruptedException {
        // Starts the same refresh a launch starts, then idles the looper until AppConfigManager
        // holds config data; TestState.await fails after 10 s.
        AppCommon.refreshOnLaunch();
        TestState.await(() -> AppConfigManager.getInstance().getConfigData() != null);
    }

    /** The start intent; "{base}" in start.uri and start.extras stands for the server's address. */
    private Intent startIntent(String base) throws Exception {
        Intent intent;
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // Without start.activity, the package's launcher intent is used, which resolves to its
            // MAIN/LAUNCHER activity.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        }
        // "{base}" is replaced before parsing, e.g. {base}/book/1 becomes the server's http
        // address followed by /book/1.
        String uri = System.getProperty("start.uri", "").replace("{base}", base);
        // A URI also turns the intent into ACTION_VIEW, replacing the launcher's MAIN action.
        if (!uri.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        // Entries are separated by ';'; an empty property or a trailing ';' gives empty entries,
        // which are skipped.
        for (String extra : System.getProperty("start.extras", "").replace("{base}", base).split(";")) {
            if (extra.isEmpty()) continue;
            // The split is at the first '=' only, so a value may itself hold '=', as in a URL
            // query or JSON.
            String[] nameValue = extra.split("=", 2);
            // Only the name part is split on ':', e.g. list:json:a.Book=[...] gives name list,
            // type json and class a.Book.
            String[] nameType = nameValue[0].split(":");
            // With no type, and for any unknown type, the value falls through to a String extra.
            String type = nameType.length > 1 ? nameType[1] : "string";
            if (type.equals("int")) intent.putExtra(nameType[0], Integer.parseInt(nameValue[1]));
            else if (type.equals("long")) intent.putExtra(nameType[0], Long.parseLong(nameValue[1]));
            else if (type.equals("bool")) intent.putExtra(nameType[0], Boolean.parseBoolean(nameValue[1]));
            else if (type.equals("json")) intent.putExtra(nameType[0], parseJson(nameType[2], nameValue[1]));
            else intent.putExtra(nameType[0], nameValue[1]);
        }
        return intent;
    }

    /**
     * Number of toasts already printed; step() compares it with ShadowToast's running count so
     * each new toast is printed once. If several toasts appear within one step, only the latest
     * text is printed.
     */
    private int toasts;

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The intent must name a component; its class is loaded by name so any of the app's
        // activities can be built.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Screen: " + type.getName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        // setup() runs create, start, postCreate, resume and visible, so the screen is already
        // showing when it is pushed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        // Ten rounds of 30 ms virtual time plus 30 ms real time let layout, posted work and early
        // network replies settle before the screenshot.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        screenshot(controller.get());
    }

    /**
     * One tick that does at most one thing, in this priority: open a newly started screen, unwind
     * finished screens, or perform one scripted action.
     */
    private void step() throws Exception {
        // Toasts are checked first, so a toast shown by the last click is printed whatever else
        // this step does.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity top = stack.peek().get();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is seen only once.
        Intent next = shadowOf(top).getNextStartedActivity();
        // Intents with no component, such as an implicit VIEW, are dropped here, since there is no
        // class to build.
        if (next != null && next.getComponent() != null) {
            // of screens started together the last shows; the earlier ones wait under it, as on a
            // device, and open when it finishes
            for (Intent earlier; (earlier = shadowOf(top).getNextStartedActivity()) != null; ) {
                // The rest of the queue is drained into waiting in the order the shadow returns
                // it; implicit intents are discarded here too.
                if (earlier.getComponent() != null) waiting.computeIfAbsent(top, a -> new ArrayDeque<>()).add(earlier);
            }
            // The screen below is paused before the new one resumes, and it is resumed again only
            // in the "Back to" branch.
            stack.peek().pause();
            open(next);
            // Returning here gives the new screen its settle time before anything else is handled.
            return;
        }
        // Captured before popping, because it decides below whether to resume or open something
        // even after the pops have changed the top.
        boolean topFinished = top.isFinishing();
        // finished screens on top hand their results down one by one (a popup that finishes with
        // the screen it opened gets that screen's result, then hands its own on)
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            // finish() pauses, stops and destroys the screen and returns the activity, whose
            // result can still be read from its shadow.
            Activity done = finish(stack.pop());
            // When the last screen finishes the stack is empty, which ends the run loop.
            if (stack.isEmpty()) break;
            try {
                // Delivers the popped screen's result code and data to the new top, matched by the
                // intent the popped screen was started with.
                shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // only a screen started for a result hands one back
            }
        }
        // Screens deeper in the stack that are also finishing are destroyed without passing on
        // results; finish() always returns the activity, so the predicate reduces to isFinishing.
        stack.removeIf(c -> c.get().isFinishing() && finish(c) != null);
        // The lookup happens after the pops, so this is the queue of the screen that survived.
        Deque<Intent> under = stack.isEmpty() ? null : waiting.get(stack.peek().get());
        // Only when the top finished during this step: the next waiting intent opens instead, and
        // the screen below stays paused.
        if (topFinished && under != null && !under.isEmpty()) {
            open(under.poll());
        } else if (topFinished && !stack.isEmpty()) {
            // Otherwise the revealed screen is resumed, matching the pause done when the screen
            // above it opened.
            System.out.println("Back to: " + stack.peek().get().getClass().getName());
            stack.peek().resume();
        } else if (!stack.isEmpty() && !clicks.isEmpty()) {
            // "name=text" means typing; the split is at the first '=' so the text may contain '='.
            String[] typed = clicks.get(0).split("=", 2);
            // target[0] is the id name or shown text, and target[1] is the index after '#' or the
            // percentage after '@', e.g. seek@25 gives seek and 25.
            String[] target = typed[0].split("[#@]");
            // 0 means no id has that name, and target[0] is then searched for as shown text
            // instead.
            int id = top.getResources().getIdentifier(target[0], "id", top.getPackageName());
            // a dialog that shows takes the click, as it covers its screen
            Dialog dialog = showingDialog();
            // When a dialog is showing, its decor is searched instead, so views of the screen
            // behind it cannot be clicked.
            View root = (dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView();
            View view = id == 0 ? clickableWithText(root, target[0]) : root.findViewById(id);
            // getChildAt is 0-based, so list#0 takes the first child of the found ViewGroup.
            if (view != null && typed[0].contains("#")) view = ((ViewGroup) view).getChildAt(Integer.parseInt(target[1]));
            // If the view is missing or not shown, the action stays at the head of clicks and is
            // retried on a later step.
            if (view != null && view.isShown() && typed.length > 1) {
                // remove(0) both consumes the action and supplies the text to print.
                System.out.println("Type: " + clicks.remove(0));
                ((TextView) view).setText(typed[1]);
            } else if (view != null && view.isShown()) {
                System.out.println("Click: " + clicks.remove(0));
                // "@P" taps at P percent of the width, e.g. @25 gives the fraction 0.25.
                if (typed[0].contains("@")) touch(view, Integer.parseInt(target[1]) / 100f);
                else view.performClick();
                // Lets the click's posted work run for 500 ms of looper time before the fragments
                // are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                if (top instanceof FragmentActivity) System.out.println("Shows: " + shown(((FragmentActivity) top).getSupportFragmentManager()));
                // The screenshot is of the screen that took the click; if the click started
                // another screen, the next step opens it.
                screenshot(top);
            }
        }
    }

    /** The dialog that shows, if any: it covers its screen. */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so an older dialog still showing underneath it is not
        // found.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A tap at that fraction of the view's width (a seek bar's track), as a finger gives it. */
    private static void touch(View view, float fraction) {
        long now = SystemClock.uptimeMillis();
        // x lies within the padding, e.g. width 300, paddings 10 and 10 and fraction 0.25 give 10
        // + 0.25 × 280 = 80.
        float x = view.getPaddingLeft() + fraction * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at mid-height are dispatched straight to the view, sharing one
            // timestamp as down and event time.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        }
    }

    /** The visible fragments, with those they hold. */
    private static List<String> shown(FragmentManager manager) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            // Fragments that are hidden, not added or without a visible view are skipped together
            // with their children.
            if (!fragment.isVisible()) continue;
            names.add(fragment.getClass().getSimpleName());
            // Depth-first, so a parent's name comes before the names of the fragments it holds.
            names.addAll(shown(fragment.getChildFragmentManager()));
        }
        return names;
    }

    /** The view showing the text, or its nearest ancestor that takes clicks (a list row). */
    private static View clickableWithText(View view, String text) {
        // The match is exact, on the full text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            // A matching text with no clickable ancestor gives null here, and the search goes on
            // in later siblings.
            return view.isClickable() ? view : null;
        }
        // Searches depth-first in child order; the first match found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Prints the uid AccountManager holds once TestState.signIn has seen the login page finish.
     */
    private static void signIn() throws Exception {
        TestState.signIn();
        System.out.println("Signed in: " + AccountManager.getInstance().getUid());
    }

    /** A JSON array gives an ArrayList of the named class, a JSON object one instance of it. */
    private static Serializable parseJson(String className, String json) throws Exception {
        Class<?> type = Class.forName(className);
        // Copied into an ArrayList so the result is typed as Serializable for putExtra.
        if (json.trim().startsWith("[")) return new ArrayList<>(JSON.parseArray(json, type));
        // The named class itself must implement Serializable, or this cast throws.
        return (Serializable) JSON.parseObject(json, type);
    }

    /**
     * Prints the result, then takes the controller through pause, stop and destroy; the returned
     * activity still holds its intent and result.
     */
    private Activity finish(ActivityController<? extends Activity> c) {
        Intent result = shadowOf(c.get()).getResultIntent();
        System.out.println("Finished: " + c.get().getClass().getName() + ", result " + shadowOf(c.get()).getResultCode()
                + (result != null && result.getExtras() != null ? " " + result.getExtras() : ""));
        c.pause().stop().destroy();
        return c.get();
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet has width 0; it gets no file, and the counter is not
        // advanced.
        if (root.getWidth() == 0) return;
        // The bitmap is the decor's pixel size, e.g. 360 × 640 dp at xhdpi (density 2) gives 720 ×
        // 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog that shows is drawn over its dimmed screen, where its window's gravity puts it
        Dialog dialog = showingDialog();
        View window = dialog != null ? dialog.getWindow().getDecorView() : null;
        if (window != null && window.getWidth() > 0) {
            // Black at alpha 0x99, about 60 % dim, drawn over the screen that was just drawn.
            canvas.drawColor(0x99000000);
            Rect frame = new Rect();
            int gravity = dialog.getWindow().getAttributes().gravity;
            // Places the dialog's size in the screen rectangle by its gravity, centred when none
            // is set, e.g. a 600 × 400 dialog on 720 × 1280 lands at 60, 440.
            Gravity.apply(gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), frame);
            // After the translate, the dialog draws in its own coordinates at that frame.
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        // The directory is relative to the working directory and is created if needed.
        dir.mkdirs();
        // The counter rises only when a file is written, e.g. the third shot, of HomeActivity, is
        // 03-HomeActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
