/*
 * Stores one boolean per plan under "plan_" plus the plan name in the default shared preferences.
 * setPlan also copies the value into the matching static flag on AdFrequencySettings for the
 * running process, while the is-methods read only the stored values.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.engine.AdFrequencySettings;

/**
 * The bought plans, kept in the app's preferences.
 */
public final class SubscriptionStatus {
    public final SharedPreferences preferences;

    public SubscriptionStatus(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * apply writes in the background, but the in-memory preferences see the new value at once, so
     * an isPlan call right after this reads it.
     */
    private void set(String plan, boolean bought) {
        preferences.edit().putBoolean("plan_" + plan, bought).apply();
    }

    public boolean isPlan(String plan) {
        // A plan that was never stored reads as false, for example isPlan("weekly") on a fresh
        // install.
        return preferences.getBoolean("plan_" + plan, false);
    }

    /**
     * Records a plan of the given type (as the configuration names it) and its settings flag.
     */
    public void setPlan(String type, boolean bought) {
        // An unknown type matches no case and records nothing. Names must match exactly, for
        // example "halfYear", and a null type throws, as any switch on a null String does.
        switch (type) {
            case "monthly":
                setMonthly(bought);
                // The static flag is lost when the process ends, but the stored value is kept.
                AdFrequencySettings.monthly = bought;
                break;
            case "yearly":
                setYearly(bought);
                AdFrequencySettings.yearly = bought;
                break;
            case "weekly":
                setWeekly(bought);
                AdFrequencySettings.weekly = bought;
                break;
            case "pro":
                setPro(bought);
                AdFrequencySettings.pro = bought;
                break;
            case "halfYear":
                setHalfYear(bought);
                AdFrequencySettings.halfYear = bought;
                break;
            case "quarterly":
                setQuarterly(bought);
                AdFrequencySettings.quarterly = bought;
                break;
        }
    }

    public boolean isAnyPlan() {
        // Returns true as soon as any one plan is stored as bought and stops at the first hit.
        return isMonthly() || isYearly() || isWeekly() || isPro() || isHalfYear() || isQuarterly();
    }

    public void setMonthly(boolean bought) {
        set("monthly", bought);
    }

    public boolean isMonthly() {
        return isPlan("monthly");
    }

    public void setYearly(boolean bought) {
        set("yearly", bought);
    }

    public boolean isYearly() {
        return isPlan("yearly");
    }

    public void setWeekly(boolean bought) {
        set("weekly", bought);
    }

    public boolean isWeekly() {
        return isPlan("weekly");
    }

    public void setPro(boolean bought) {
        set("pro", bought);
    }

    public boolean isPro() {
        return isPlan("pro");
    }

    public void setHalfYear(boolean bought) {
        set("halfYear", bought);
    }

    public boolean isHalfYear() {
        return isPlan("halfYear");
    }

    public void setQuarterly(boolean bought) {
        set("quarterly", bought);
    }

    public boolean isQuarterly() {
        return isPlan("quarterly");
    }
}
