/*
 * Resets the app's static state between Robolectric tests and holds the helpers that the tests and
 * AppStarter share. before() nulls cached fields by reflection and puts a newly constructed
 * AudioPlayer in its instance field. It then clears a flag and sticky events, starts the
 * StubServer and registers its media; after() stops the server. registerMedia gives
 * ShadowMediaPlayer the durations of server files and assets, await pumps the main looper until a
 * condition holds, and signIn uses await to wait for the login page to finish.
 */
package com.prirenix.app000005;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.audiobook.AudioPlayer;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.common.ServerConfig;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.video.VideoPlayerManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import platform.offlinelog.store.LogBuffer;
import platform.offlinelog.store.LogFileWriter;
import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * A test's rule: Robolectric gives each test a new Application but keeps static fields, so before
 * each test it drops what the app's singletons cached from the last test's Application, then
 * starts the server stand-in and points the app at it; after the test it stops the server.
 */
public final class TestState extends ExternalResource {
    /**
     * Set in before(), so each test gets its own server; it is null until then.
     */
    public StubServer server;

    @Override
    protected void before() throws Exception {
        // Fields are looked up by name, so a renamed field makes getDeclaredField throw and fails
        // every test during setup.
        clear(Prefs.class, null, "preferences");
        // configData is an instance field, so it is cleared on the object that getInstance
        // returns.
        clear(AppConfigManager.class, AppConfigManager.getInstance(), "configData");
        clear(LogBuffer.class, null, "instance");
        clear(LogFileWriter.class, null, "instance");
        clear(VideoPlayerManager.class, null, "instance");
        // AudioPlayer's instance is replaced rather than nulled, using its private no-argument
        // constructor.
        Constructor<AudioPlayer> player = AudioPlayer.class.getDeclaredConstructor();
        player.setAccessible(true);
        Field instance = AudioPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, player.newInstance());
        AppConstants.videoMuted = false;
        // EventBus.getDefault is process-wide, so sticky events would otherwise carry over into
        // the next test.
        EventBus.getDefault().removeAllStickyEvents();
        // The same sequence AppStarter.start uses: start the server, set the host, then register
        // the media.
        server = StubServer.start();
        ServerConfig.serverHost = server.host();
        registerMedia(server);
    }

    /**
     * The host's part of playback: Robolectric's MediaPlayer plays a data source only once it knows
     * it, so the server's media files are made known with their lengths (chapters 10 s, the video
     * 5 s, voice lines 1 s), and so are the app's asset prompts (1 s).
     */
    public static void registerMedia(StubServer server) throws IOException {
        for (File file : new File("stubs/server/files").listFiles()) {
            String name = file.getName();
            // Duration in ms chosen by extension, e.g. a.mp3 gets 10000; any other file gets 0 and
            // is not registered.
            int length = name.endsWith(".mp3") ? 10000 : name.endsWith(".mp4") ? 5000 : name.endsWith(".wav") ? 1000 : 0;
            if (length > 0) {
                // Keyed by the full URL under /files/, so a source is known only if the app
                // requests exactly that URL.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + server.host() + "/files/" + name),
                        new ShadowMediaPlayer.MediaInfo(length, 0));
            }
        }
        // An asset is played from a new descriptor into the resource package each time, which
        // Robolectric names by the descriptor object: the host names it by its file and offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> fileOf(fd) + "@" + offset);
        // Every asset is registered at 1000 ms, whatever its type.
        for (String name : new File("src/main/assets").list()) {
            ShadowMediaPlayer.addMediaInfo(assetSource(name), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The data source that the app's openFd of an asset gives to MediaPlayer. */
    public static DataSource assetSource(String name) throws IOException {
        // toDataSource runs inside the try, while the descriptor is still open, which the /proc
        // lookup in fileOf needs.
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    private static String fileOf(FileDescriptor fd) {
        try {
            // Reads FileDescriptor's private int field fd; on Linux, /proc/self/fd/N links to the
            // path of the open file.
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (ReflectiveOperationException | IOException e) {
            // If the field or /proc cannot be read, for example off Linux, the name falls back to
            // the descriptor's toString.
            return fd.toString();
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs the server's demo user in through the sign-in page, as a user does. */
    public static void signIn() throws InterruptedException {
        // setup() brings the login page to resumed, so its button can be clicked at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // The page finishing is taken as the sign that sign-in has completed.
        await(login::isFinishing);
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, with a 10 s real-time limit; the 10 ms sleep between
        // rounds lets other threads post their replies.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle() runs only tasks already due and does not advance the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The owner is null for static fields and the instance for instance fields.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }
}
