/*
 * Resolves six statistics labels from string resources. getInstance builds a new object on every
 * call, so the labels are always read through the context passed in.
 */
package ad.providers;

import android.content.Context;

import com.lanbetor.vpn.R;

/**
 * The call statistics' labels in the app's language.
 */
public final class LabelStore {
    public final String dailyDurationLabel;
    public final String weeklyDurationLabel;
    public final String monthlyDurationLabel;
    public final String dailyCounterLabel;
    public final String weeklyCounterLabel;
    public final String monthlyCounterLabel;

    /**
     * All six strings are read eagerly here, so each final field is set before the object is
     * handed out.
     */
    private LabelStore(Context context) {
        dailyDurationLabel = context.getString(R.string.daily_duration);
        weeklyDurationLabel = context.getString(R.string.weekly_duration);
        monthlyDurationLabel = context.getString(R.string.monthly_duration);
        dailyCounterLabel = context.getString(R.string.daily_calls);
        weeklyCounterLabel = context.getString(R.string.weekly_calls);
        monthlyCounterLabel = context.getString(R.string.monthly_calls);
    }

    public static LabelStore getInstance(Context context) {
        // Nothing is cached: two calls give two separate objects with equal strings.
        return new LabelStore(context);
    }
}
