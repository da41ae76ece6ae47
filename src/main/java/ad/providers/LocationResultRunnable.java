/*
 * Carries one location result and a kind code, and when run casts the result and routes it to the
 * matching LocationFetcher delivery method. Its three fields are final, so a posted instance
 * delivers exactly what it was built with.
 */
package ad.providers;

import android.location.Address;
import android.location.Location;

import java.util.List;

/**
 * Delivers a location result on the main thread: kind 0 and 1 the first of the addresses, kind 2
 * the location.
 */
public final class LocationResultRunnable implements Runnable {
    private final LocationFetcher.LocationCallback callback;
    private final Object result;
    private final int kind;

    public LocationResultRunnable(LocationFetcher.LocationCallback callback, Object result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Kind 0 goes to deliverAddressList and kind 1 to GeocodeRunnable.deliverAddress, both
        // given the result as an address list. Any other kind, such as 2, treats it as a Location.
        // A result of the wrong type fails with ClassCastException at the cast.
        switch (kind) {
            case 0:
                LocationFetcher.LocationThread.deliverAddressList(callback, (List<Address>) result);
                break;
            case 1:
                LocationFetcher.LocationThread.GeocodeRunnable.deliverAddress(callback, (List<Address>) result);
                break;
            default:
                LocationFetcher.LocationThread.deliverLocation(callback, (Location) result);
        }
    }
}
