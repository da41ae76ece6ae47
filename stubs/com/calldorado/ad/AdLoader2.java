package com.calldorado.ad;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ad.providers.AdResponse;

import com.calldorado.ad.data_models.AdProfileModel;

/**
 * Stands in for the caller-ID SDK's ad loader base: the members the SDK calls on a provider under
 * their obfuscated names (s4K, t53, eIS), and the profile, context, load and click listeners and
 * the SDK's stats about the loader (clicks, events, responses), kept in stats.
 */
public abstract class AdLoader2 {
    public final AdProfileModel profile;
    public final Context context;
    public LoadListener loadListener = new LoadListener();
    public ClickListener clickListener = new ClickListener();
    public AdLoadResult.Status status;
    public final List<String> stats = new ArrayList<>();

    public AdLoader2(Context context, AdProfileModel profile) {
        this.context = context;
        this.profile = profile;
    }

    /** The loader's view. */
    public abstract ViewGroup s4K();

    /** Loads an ad. */
    public abstract void t53(Context context);

    /** Whether an ad is ready. */
    public abstract boolean eIS();

    /** Destroys the loaded ad. */
    public void t53() {
    }

    public void logClick(Context context, AdProfileModel profile, String label, String adUnitId, String placement) {
        stats.add("click " + label + " " + adUnitId + " " + placement);
    }

    public void logEvent(Context context, AdProfileModel profile, String event, String label, String adUnitId, String placement) {
        stats.add(event + " " + label + " " + adUnitId + " " + placement);
    }

    /** Registers a click with the SDK's click counter. */
    public void registerClick(Context context, String label) {
        stats.add("registered click " + label);
    }

    /** The id the load was requested for. */
    public String getRequestData() {
        return profile.adUnitId;
    }

    public void addResponse(AdResponse response) {
        stats.add("response " + response);
    }

    public ViewGroup getAdContainer() {
        return s4K();
    }

    public void setStatus(AdLoadResult.Status status) {
        this.status = status;
    }

    public void logStat(Context context, AdProfileModel profile, String stat, String placement) {
        stats.add("stat " + stat + " " + placement);
    }

    /** Told whether the load filled or failed. */
    public static class LoadListener {
        public void onLoaded() {
        }

        public void onFailed(String reason) {
        }
    }

    /** Told of a click on the ad. */
    public static class ClickListener {
        public void onClicked() {
        }
    }
}
