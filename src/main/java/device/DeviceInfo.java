/*
 * Static helpers that read each value fresh on every call from Build, the resources, the package
 * manager or AdRepeatCounter; nothing is cached.
 */
package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ads.engine.AdRepeatCounter;

/**
 * What the engine's requests and topics say about the device and the app.
 */
public final class DeviceInfo {
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        // Gives Build.DEVICE, the device's design name, rather than any OS version; getOsVersion
        // gives that.
        return Build.DEVICE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry(Context context) {
        // Only the first locale of the configuration counts; a locale without a country gives an
        // empty string.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /**
     * The version code, as a string.
     */
    public static String getAppVersion(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    /**
     * The version name.
     */
    public static String getVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first: a 1080 by 2340 display gives 1080x2340.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getLaunchCount() {
        return String.valueOf(AdRepeatCounter.launchCount);
    }

    /**
     * Today as dd-MMM-yyyy, the form of the date topic.
     */
    public static String getDate() {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language, so
        // the topic reads the same on every device.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapping the checked exception in an unchecked one spares the two version getters a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
