package com.calldorado.ad;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ad.providers.AdResponse;

import com.calldorado.ad.data_models.AdProfileModel;

/**
 * Stands in for the caller-ID SDK's ad loader base (t53 under its obfuscated name), with the
 * obfuscated members its providers call and the readable ones its listeners call: the profile
 * (yCh), the context (FZB), the load listener (OFM_2) and click listener (Eur_2), and the SDK's
 * stats about the loader (clicks, events, responses), kept in stats.
 */
public abstract class AdLoader2 {
    public final AdProfileModel yCh;
    public final Context FZB;
    public LoadListener OFM_2 = new LoadListener();
    public ClickListener Eur_2 = new ClickListener();
    public AdLoadResult.Status status;
    public final List<String> stats = new ArrayList<>();

    public AdLoader2(Context context, AdProfileModel profile) {
        this.FZB = context;
        this.yCh = profile;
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

    /** Logs a click. */
    public void t53(Context context, AdProfileModel profile, String label, String adUnitId, String placement) {
        stats.add("click " + label + " " + adUnitId + " " + placement);
    }

    /** Logs an event. */
    public void t53(Context context, AdProfileModel profile, String event, String label, String adUnitId, String placement) {
        stats.add(event + " " + label + " " + adUnitId + " " + placement);
    }

    /** Registers a click with the SDK's click counter. */
    public void JnW(Context context, String label) {
        stats.add("registered click " + label);
    }

    /** The id the load was requested for. */
    public String x7c() {
        return yCh.m;
    }

    /** Records an ad response. */
    public void t53(AdResponse response) {
        stats.add("response " + response);
    }

    public AdProfileModel getProfile() {
        return yCh;
    }

    public void logClick(Context context, AdProfileModel profile, String label, String adUnitId, String placement) {
        t53(context, profile, label, adUnitId, placement);
    }

    public void logEvent(Context context, AdProfileModel profile, String event, String label, String adUnitId, String placement) {
        t53(context, profile, event, label, adUnitId, placement);
    }

    public void registerClick(Context context, String label) {
        JnW(context, label);
    }

    public void addResponse(AdResponse response) {
        t53(response);
    }

    public String getRequestData() {
        return x7c();
    }

    public LoadListener getLoadListener() {
        return OFM_2;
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

    /** Told whether the load filled (t53(), onLoaded) or failed (t53(String), onFailed). */
    public static class LoadListener {
        public void onLoaded() {
        }

        public void onFailed(String reason) {
        }

        public final void t53() {
            onLoaded();
        }

        public final void t53(String reason) {
            onFailed(reason);
        }
    }

    /** Told of a click on the ad. */
    public static class ClickListener {
        public void t53() {
        }
    }
}
