/*
 * Runs LocationFetcher.fetchLocation against a shadowed Geocoder and Robolectric's location and
 * telephony services. The fetcher first tries a last-known fix from an enabled provider and
 * reverse-geocodes it. Without a fix, it geocodes a place name derived from the network country
 * code. Each test arranges permission, providers and country, then waits on the main looper for
 * the callback. The callback must arrive exactly once, on the main thread, with either an address,
 * a location or nulls.
 */
package ad.providers

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import com.calldorado.CalldoradoApplication
import java.io.IOException
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import testing.awaitMain

/** A geocoder that knows one place by position and by name, as the device's geocoding service would. */
@Implements(Geocoder::class)
class KnownPlaceGeocoder {
    /**
     * Reverse lookup answers only for latitude 52.52, returning an empty list elsewhere, so a fix
     * anywhere else geocodes to nothing.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (latitude == 52.52) listOf(place("Berlin")) else emptyList()

    /**
     * Forward lookup answers only the exact name Germany, with no locality, and throws for any
     * other name to stand for an unreachable service.
     */
    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        if (name == "Germany") listOf(place(null)) else throw IOException("Geocoding service unavailable")

    private fun place(locality: String?) = Address(Locale.GERMANY).apply { this.locality = locality; countryName = "Germany" }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KnownPlaceGeocoder::class])
class LocationFetcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    /**
     * Holds the callback's address, location and whether it ran on the main looper; it stays null
     * until the callback fires, which fetch waits on.
     */
    private var result: Triple<Address?, Location?, Boolean>? = null

    private fun fetch() {
        LocationFetcher().fetchLocation(app) { address, location ->
            result = Triple(address, location, Looper.myLooper() == Looper.getMainLooper())
        }
        awaitMain { result != null }
    }

    private fun setUp(providers: Boolean, country: String) {
        // Coarse permission is granted here only; the last test skips setUp to run without it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locations.setProviderEnabled(provider, providers)
        }
        // The network country ISO code is what the fetcher falls back to when no location fix is
        // available.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso(country)
    }

    @Test
    fun lastKnownLocationIsReverseGeocodedOnTheMainThread() {
        setUp(providers = true, country = "de")
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 52.52; longitude = 13.40; accuracy = 30f }
        // The simulated fix becomes the providers' last known location, which the fetcher
        // reverse-geocodes.
        locations.simulateLocation(fix)
        fetch()

        assertEquals("Berlin", result!!.first!!.locality)
        assertEquals(52.52, result!!.second!!.latitude, 0.0)
        assertEquals(true, result!!.third)
        assertEquals("Berlin", CalldoradoApplication.getInstance(app).configs.g().e)
    }

    @Test
    fun withoutAProviderThePlaceNameIsGeocoded() {
        // With both providers off the fetcher cannot use a fix; the country code de must reach the
        // geocoder as Germany, the only name the shadow answers.
        setUp(providers = false, country = "de")
        fetch()

        assertEquals("Germany", result!!.first!!.countryName)
        assertNull(result!!.second)
        assertEquals(true, result!!.third)
        assertEquals("Germany", CalldoradoApplication.getInstance(app).configs.g().e)
    }

    @Test
    fun nothingKnownGivesNull() {
        // Providers are enabled but no fix was simulated, and an empty country gives no name to
        // look up, so both callback values are null.
        setUp(providers = true, country = "")
        fetch()

        assertNull(result!!.first)
        assertNull(result!!.second)
    }

    @Test
    fun withoutPermissionAFailedPlaceNameLookupGivesNull() {
        // Without location permission only the country path remains; fr does not resolve to
        // Germany, so the shadow throws and the callback still fires with nulls.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("fr")
        fetch()

        assertNull(result!!.first)
        assertNull(result!!.second)
    }
}
