/*
 * Checks that DeviceInfo.getDeviceId falls back to Settings.Secure ANDROID_ID. It does so both
 * when telephony gives no id and when the phone-state permission is denied.
 */
package com.prirenix.app000005.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test seeds ANDROID_ID with a known value so the expected fallback is fixed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @Test
    public void noTelephonyIdSkipsThePlaceholderMac() {
        assertEquals("a1b2c3", DeviceInfo.getDeviceId());
    }

    @Test
    public void withoutPhoneStatePermissionFallsBack() {
        // Denies READ_PHONE_STATE through the telephony manager's shadow before asking for the id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("a1b2c3", DeviceInfo.getDeviceId());
    }
}
