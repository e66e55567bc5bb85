/*
 * Checks that LocationHelper.refreshLocation reads the network provider's last known location from
 * the system LocationManager, and that getLastLocation returns what it read. While the provider
 * has no fix, the stored location stays null; the next refresh after a fix appears picks it up.
 */
package com.prirenix.app000005.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void refreshReadsLastNetworkLocationOnceOneComes() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The test starts with no last fix, so the first refresh leaves getLastLocation null.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        LocationHelper.refreshLocation();
        assertNull(LocationHelper.getLastLocation());
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.5);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        LocationHelper.refreshLocation();
        // Latitude is a double, so it is compared within 0.0001.
        assertEquals(30.5, LocationHelper.getLastLocation().getLatitude(), 0.0001);
    }
}
