package com.prirenix.app000005;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.ServerConfig;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import platform.offlinelog.store.LogBuffer;
import platform.offlinelog.store.LogFileWriter;
import stubserver.StubServer;

/**
 * A test's rule: Robolectric gives each test a new Application but keeps static fields, so before
 * each test it drops what the app's singletons cached from the last test's Application, then
 * starts the server stand-in and points the app at it; after the test it stops the server.
 */
public final class TestState extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Exception {
        clear(Prefs.class, null, "preferences");
        clear(AppConfigManager.class, AppConfigManager.getInstance(), "configData");
        clear(LogBuffer.class, null, "instance");
        clear(LogFileWriter.class, null, "instance");
        server = StubServer.start();
        ServerConfig.serverHost = server.host();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }
}
