/*
 * Calls the location lookup against Robolectric's shadow LocationManager in three stages that
 * share one app and one shadow. The first has no permission, the second has permission and a fresh
 * cached GPS fix, and the third has an hour-old fix with the GPS and network providers off. Each
 * stage relies on the state the earlier one left, so their order matters.
 */
package de.weldetia.zennolin.utils

import android.Manifest
import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Looking up the phone's position for a location message (SCLocationManager.getLocation): permission, cached fix, providers. */
@RunWith(RobolectricTestRunner::class)
class LocationLookupTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    /**
     * Builds a GPS fix at a fixed position with a timestamp ageMillis before now. For example,
     * 1_000 gives a fix one second old, and 3_600_000 gives one an hour old.
     */
    private fun fix(ageMillis: Long, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 52.5
        longitude = 13.4
        this.accuracy = accuracy
        time = System.currentTimeMillis() - ageMillis
    }

    @Test
    fun withPermissionAFreshFixIsUsedAndAStaleOneWithEveryProviderOffIsNot() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1_000, 10f))
        // The cached fix is present, yet without granted permissions the lookup returns null.
        assertNull(runBlocking { SCLocationManager.getLocation(app, -1) })

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val found = runBlocking { SCLocationManager.getLocation(app, -1) }
        assertEquals(52.5 to 13.4, found!!.latitude to found.longitude)

        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(3_600_000, 10f))
        // With both providers off, only the hour-old cached fix is left, and the lookup does not
        // return it.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertNull(runBlocking { SCLocationManager.getLocation(app, -1) })
    }
}
