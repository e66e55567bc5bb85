package com.prirenix.app000005;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.AppConfigManager;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application but keeps static fields: this drops what the
 * app's singletons cached from the last test's Application.
 */
public final class TestState {
    public static void reset() throws Exception {
        clear(Prefs.class, null, "preferences");
        clear(AppConfigManager.class, AppConfigManager.getInstance(), "configData");
    }

    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }
}
