/*
 * Resolves the device position and a place name in the background and reports them through
 * LocationCallback. fetchLocation starts a LocationThread, which picks an enabled provider (coarse
 * first, then fine), takes that provider's last known fix or the most accurate one across all
 * providers, and reverse-geocodes it. With no provider it geocodes the text in
 * TelephonyUtil.i(context).b instead, and with a provider but no fix it hands that lookup to
 * GeocodeRunnable on a further thread. Whenever an address is found, its locality, else its
 * country name, else the value already stored, is written through configs.g().e(...).
 */
package ad.providers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.TelephonyUtil;

import permissions.PermissionHelper;

import java.util.List;
import java.util.Locale;

public class LocationFetcher {

    /**
     * Log tag shared by the nested LocationThread and GeocodeRunnable through their owner
     * reference.
     */
    private final String tag = "LocationFetcher";

    // Picks the most accurate last known location over all enabled providers.
    private static Location findLastKnownLocation(Context context) {
        // bestResult keeps the fix with the smallest getAccuracy() radius; for fixes reporting 30
        // m and 12 m the 12 m one wins. It stays null if no provider has a cached fix.
        Location bestResult = null;
        Location location;

        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers; an empty list skips the loop and
            // null is returned.
            List<String> matchingProviders = lm.getProviders(true);

            for (String provider : matchingProviders) {
                // The permission check runs inside the loop, so null is returned before any
                // provider is queried when neither fine nor coarse is granted.
                if (PermissionHelper.check(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && PermissionHelper.check(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    float accuracy = location.getAccuracy();
                    if (bestResult == null || accuracy < bestResult.getAccuracy()) {
                        bestResult = location;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a SecurityException from getLastKnownLocation, discards the
            // best fix found so far and yields null.
            return null;
        }
        return bestResult;
    }

    public interface LocationCallback {
        /**
         * Either argument may be null: the paths here pass (null, null), (null, location),
         * (address, location) or (address, null).
         */
        void locationFetched(Address address, Location location);
    }

    /**
     * Geocoder lookups block on I/O, so all of this runs off the caller's thread. Geocoded results
     * are posted to the main looper. The empty-result, no-data and failure paths call back on this
     * worker thread.
     */
    static class LocationThread extends Thread {

        private final LocationFetcher owner;
        private final Context context;
        private final LocationCallback callback;

        /**
         * Reports only the first address with a null location; the list must be non-empty since
         * get(0) throws otherwise.
         */
        private static void notifyFirstAddress(LocationCallback callback, List<Address> addresses) {
            if (callback != null) {
                callback.locationFetched(addresses.get(0), null);
            }
        }

        /**
         * Used when a provider exists but no cached fix does: it geocodes the TelephonyUtil text
         * on its own thread, applies the same locality fallback, and posts a
         * LocationResultRunnable built with the int 1.
         */
        static class GeocodeRunnable implements Runnable{
            private final LocationThread thread;
            private final Geocoder geocoder;
            private final Configs configs;

            @Override
            public void run() {
                try {
                    List<Address> addressList = null;
                    // Without a result from TelephonyUtil.i or its b, addressList stays null and
                    // the else branch reports (null, null).
                    if (TelephonyUtil.i(thread.context) != null && TelephonyUtil.i(thread.context).b != null) {
                        // The max-results argument 1 limits the list to at most one Address, so
                        // get(0) below is the only candidate.
                        addressList = geocoder.getFromLocationName(
                            TelephonyUtil.i(thread.context).b, 1);
                    }
                    if (addressList != null && addressList.size() > 0) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        String locality = "";
                        Address add = addressList.get(0);
                        if (add != null) {
                            // Fallback order is locality, then country name; if add is null,
                            // locality stays "" and the null check below does not replace it.
                            locality = add.getLocality() == null ? add.getCountryName() : add.getLocality();
                            Logger.log(thread.owner.tag, "address.getLocality() = " + add.getLocality());
                            Logger.log(thread.owner.tag, "address.getCountryName() = " + add.getCountryName());
                        }
                        if (locality == null) {
                            // Only when both names are null is the previously stored value reused,
                            // so configs.g().e(...) then writes back what was already there.
                            locality = configs.g().e;
                        }
                        Logger.log(thread.owner.tag, "locality= " + locality);
                        configs.g().e(locality);
                        Runnable runnable = new LocationResultRunnable(thread.callback, addressList, 1);
                        mainHandler.post(runnable);
                    } else {
                        if (thread.callback != null) {
                            thread.callback.locationFetched(null, null);
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as the geocoder's IOException, is printed and reported as
                    // (null, null).
                    e.printStackTrace();
                    if (thread.callback != null) {
                        thread.callback.locationFetched(null, null);
                    }
                }
            }

            public GeocodeRunnable(LocationThread thread, Geocoder geocoder, Configs configs) {
                this.thread = thread;
                this.geocoder = geocoder;
                this.configs = configs;
            }

            /**
             * Same behaviour as LocationThread.deliverAddressList: first address only, null
             * location, and a non-empty list is required.
             */
            public static void deliverAddress(LocationCallback callback, List<Address> list) {
                notifyAddress(callback, list);
            }

            private static void notifyAddress(LocationCallback callback, List<Address> addresses) {
                if (callback != null) {
                    callback.locationFetched(addresses.get(0), null);
                }
            }
        }

        /**
         * Static entry to notifyFirstAddress, callable without a LocationThread instance.
         */
        public static void deliverAddressList(LocationCallback callback, List<Address> list) {
            notifyFirstAddress(callback, list);
        }

        private static void notifyLocation(LocationCallback callback, Location location) {
            if (callback != null) {
                callback.locationFetched(null, location);
            }
        }

        /**
         * Null-safe delivery of both values; the main-looper lambda below calls it after reverse
         * geocoding succeeds.
         */
        private static void notifyAddressAndLocation(LocationCallback callback, Address address, Location location) {
            if (callback != null) {
                callback.locationFetched(address, location);
            }
        }

        public static void deliverLocation(LocationCallback callback, Location location) {
            notifyLocation(callback, location);
        }

        public LocationThread(LocationFetcher fetcher, Context context, LocationCallback callback) {
            super();
            this.owner = fetcher;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The thread was built with no Runnable, so Thread.run() does nothing here; all the
            // work is in the body below.
            super.run();
            try {
                Configs configs = CalldoradoApplication.getInstance(this.context).configs;
                // Both permissions are read once up front and decide which accuracy levels are
                // tried below.
                boolean permissionCoarseLocation = this.context.checkCallingOrSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean permissionFineLocation = this.context.checkCallingOrSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                Logger.log(this.owner.tag, "fetchLocation()    permissionCoarseLocation = " +
                    permissionCoarseLocation +
                    ",   permissionFineLocation = " + permissionFineLocation);
                LocationManager locationManager = (LocationManager) this.context.getSystemService(
                    Context.LOCATION_SERVICE);
                // A null manager ends the thread without calling the callback, so the caller hears
                // nothing in that case.
                if (locationManager == null) {
                    Logger.log(this.owner.tag, "locationManager is null");
                    return;
                }
                Criteria criteria = new Criteria();
                // setCostAllowed(false) excludes providers that may incur monetary cost, and
                // getBestProvider(criteria, true) returns only an enabled provider or null.
                criteria.setCostAllowed(false);
                String provider = null;


                try {
                    // Coarse accuracy is tried first; fine is tried only if coarse was not granted
                    // or matched nothing. With only fine granted, the first block is skipped and
                    // the second runs.
                    if (permissionCoarseLocation) {
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                        provider = locationManager.getBestProvider(criteria, true);
                    }
                    if (provider == null && permissionFineLocation) {
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                        provider = locationManager.getBestProvider(criteria, true);
                    }
                } catch (NullPointerException e) {
                    return;
                }

                // Without a provider there are no coordinates, so the place is looked up by name
                // from TelephonyUtil.i(context).b instead.
                if (provider == null) {
                    Logger.log(this.owner.tag, "Unable to fetch a location provider");

                    Geocoder geocoder;
                    List<Address> addressList;
                    if (context == null) {
                        if (callback != null) {
                            callback.locationFetched(null, null);
                        }
                    }
                    geocoder = new Geocoder(context, Locale.getDefault());

                    if (TelephonyUtil.i(context) == null || TelephonyUtil.i(context).b == null) {
                        // With nothing to geocode, nothing was resolved.
                        if (callback != null) {
                            callback.locationFetched(null, null);
                        }
                        return;
                    }

                    addressList = geocoder.getFromLocationName(
                        TelephonyUtil.i(context).b, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // A result with no locality but a country name stores the country name;
                        // with neither, the stored configs.g().e value is kept.
                        String locality = (addressList.get(0).getLocality() == null) ?
                            addressList.get(0).getCountryName() : addressList.get(0).getLocality();
                        if (locality == null) {
                            locality = configs.g().e;
                        }
                        Logger.log(this.owner.tag, "locality= " + locality);
                        configs.g().e(locality);
                        // The address list goes to the main looper in a LocationResultRunnable
                        // built with the int 0.
                        Runnable runnable = new LocationResultRunnable(callback, addressList, 0);
                        mainHandler.post(runnable);
                    } else {
                        if (callback != null) {
                            callback.locationFetched(null, null);
                        }
                    }

                    // This branch always ends the thread; the coordinate path below needs a
                    // provider.
                    return;
                }

                Logger.log(this.owner.tag, "weather test 1    provider = " + provider);
                // The chosen provider's cached fix is preferred; if it has none, the most accurate
                // cached fix across all enabled providers is used.
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation == null) {
                    lastLocation = LocationFetcher.getLastKnownLocation(this.context);
                }
                Logger.log(this.owner.tag, "fetchLocation: " + lastLocation);

                if (lastLocation != null) {
                    String locality;
                    Logger.log(this.owner.tag, "weather test 2");
                    Logger.log(this.owner.tag, "Latitude = " + lastLocation.getLatitude());
                    Logger.log(this.owner.tag, "Longtitude = " + lastLocation.getLongitude());

                    try {

                        Geocoder geocoder;
                        if (context == null) {
                            callback.locationFetched(null, null);
                        }
                        List<Address> addressList;
                        // With no TelephonyUtil result, reverse geocoding is skipped and the bare
                        // location is delivered directly on this thread.
                        if (TelephonyUtil.i(context) == null || TelephonyUtil.i(context).b == null) {
                            if (callback != null) {
                                callback.locationFetched(null, lastLocation);
                            }
                            return;
                        }
                        geocoder = new Geocoder(context, Locale.getDefault());
                        // Coordinates are reverse-geocoded to at most one Address.
                        addressList = geocoder.getFromLocation(
                            lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                        if (addressList != null && addressList.size() > 0) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Address address = addressList.get(0);
                            locality = "";
                            if (address != null) {
                                locality = address.getLocality() == null ?
                                    address.getCountryName() : address.getLocality();
                                Logger.log(this.owner.tag, "address.getLocality() = " + address.getLocality());
                                Logger.log(this.owner.tag, "address.getCountryName() = " + address.getCountryName());
                            }
                            if (locality == null) {
                                locality = configs.g().e;
                            }
                            Logger.log(this.owner.tag, "locality= " + locality);
                            configs.g().e(locality);
                            Logger.info(this.owner.tag, locality);
                            // lastLocation is reassigned above, so it is not effectively final and
                            // needs this copy for the lambda; address gets a matching copy.
                            final Address final_address = address;
                            final Location final_lastLocation = lastLocation;
                            Runnable runnable = () -> notifyAddressAndLocation(callback, final_address, final_lastLocation);
                            mainHandler.post(runnable);
                            return;
                        } else {
                            // A null or empty geocoder result still delivers the fix, with a null
                            // address, on this worker thread.
                            if (callback != null) {
                                callback.locationFetched(null, lastLocation);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // Geocoding failed after a fix was found, so the fix is still posted to
                        // the main looper in a LocationResultRunnable built with the int 2.
                        Logger.log(this.owner.tag, "weather test 3");
                        e.printStackTrace();
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable runnable = new LocationResultRunnable(callback, lastLocation, 2);
                        mainHandler.post(runnable);
                        return;
                    }
                }
                // Reached only when a provider exists but no cached fix was found anywhere.
                Logger.log(this.owner.tag, "weather test 4");

                if (context == null) {
                    if (callback != null) {
                        callback.locationFetched(null, null);
                    }
                }
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                // The by-name lookup moves to a GeocodeRunnable on a new thread, and this thread
                // ends without waiting for it.
                Thread mainThread = new Thread(new GeocodeRunnable(this, geocoder, configs));
                mainThread.start();
            } catch (Exception e) {
                // A failed lookup, such as an unavailable geocoding service, resolves nothing.
                e.printStackTrace();
                if (callback != null) {
                    callback.locationFetched(null, null);
                }
            }
        }
    }

    /**
     * Public access to the most-accurate-fix search; returns null when no fix exists, permissions
     * are missing or a lookup throws.
     */
    public static Location getLastKnownLocation(Context context) {
        return findLastKnownLocation(context);
    }

    /**
     * Each call starts a new thread and returns at once; overlapping calls run independently, and
     * the callback may run on the main thread or a worker thread depending on the path taken.
     */
    public void fetchLocation(Context context, LocationCallback callback) {
        LocationThread locationThread = new LocationThread(this, context, callback);
        locationThread.start();
    }
}
