/*
 * Holds one phone number's call details (duration, type, date) together with call counts and total
 * durations for daily, weekly and monthly spans. A single timeSpanIndicator chooses which span the
 * generic getters report, so callers set the indicator and the per-span values first, then read
 * the counter, duration and their display labels. Labels come from the LabelStore singleton
 * obtained with a Context. The no-argument constructor marks the call fields as unknown with -1.
 */
package ad.providers;

import android.content.Context;

@SuppressWarnings("unused")
public class CallLogCounters {

    private String number;
    private int duration;
    private int type;
    private long date;
    /**
     * Span selector read by getCounterForSpan, getDurationForSpan and both label getters: 2 is
     * daily, 1 weekly, 0 monthly. The initial -1 matches no case, so those getters return 0 or
     * null until setTimeSpanIndicator is called.
     */
    private int timeSpanIndicator = -1;

    private int dailyCounter = 0;
    private int weeklyCounter = 0;
    private int monthlyCounter = 0;
    private int restCounter = 0;
    private int dailyDuration = 0;
    private int weeklyDuration = 0;
    private int monthlyDuration = 0;

    /**
     * Uses -1 to mark duration, type and date as not set, while number stays null.
     */
    public CallLogCounters() {
        this.duration = -1;
        this.type = -1;
        this.date = -1;
    }

    public CallLogCounters(String number, int duration, int type, long date) {
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.date = date;
    }

    public void setWeeklyCounter(int counter) {
        this.weeklyCounter = counter;
    }

    public void setDailyDuration(int duration) {
        this.dailyDuration = duration;
    }

    /**
     * Example: after setTimeSpanIndicator(1) and setWeeklyDuration(300) it returns 300; an
     * indicator outside 0 to 2 gives 0.
     */
    public int getDurationForSpan() {

        // 2 = daily, 1 = weekly, 0 = monthly
        switch (this.timeSpanIndicator) {

            case 2:
                return this.dailyDuration;

            case 1:
                return this.weeklyDuration;

            case 0:
                return this.monthlyDuration;

            default:
                return 0;
        }
    }

    public void setWeeklyDuration(int duration) {
        this.weeklyDuration = duration;
    }

    /**
     * Same span mapping as getDurationForSpan, but returns the call count; for example, indicator
     * 2 with setDailyCounter(4) returns 4.
     */
    public int getCounterForSpan() {

        switch (this.timeSpanIndicator) {

            case 2:
                return dailyCounter;

            case 1:
                return weeklyCounter;

            case 0:
                return monthlyCounter;

            default:
                return 0;
        }
    }

    public void setDailyCounter(int counter) {
        this.dailyCounter = counter;
    }

    @Override
    public String toString() {
        return "CallLogObject{" +
                "dailyCounter=" + dailyCounter +
                ", weeklyCounter=" + weeklyCounter +
                ", monthlyCounter=" + monthlyCounter +
                ", restCounter=" + restCounter +
                ", dailyDuration=" + dailyDuration +
                ", weeklyDuration=" + weeklyDuration +
                ", monthlyDuration=" + monthlyDuration +
                ", timeSpanIndicator=" + timeSpanIndicator +
                ", number='" + number + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                ", date=" + date +
                '}';
    }

    public void setMonthlyCounter(int counter) {
        this.monthlyCounter = counter;
    }

    public int getMonthlyDuration() {
        return this.monthlyDuration;
    }

    /**
     * Fetches the LabelStore instance for the context and picks the label for the current span; an
     * indicator outside 0 to 2 returns null, so callers must handle a missing label.
     */
    public String getDurationLabel(Context context) {

        switch (this.timeSpanIndicator) {

            case 2:
                return LabelStore.getInstance(context).dailyDurationLabel;

            case 1:
                return LabelStore.getInstance(context).weeklyDurationLabel;

            case 0:
                return LabelStore.getInstance(context).monthlyDurationLabel;

            default:
                return null;
        }
    }

    public int getType() {
        return this.type;
    }

    /**
     * Mirrors getDurationLabel with the counter labels, including the null result for an unmatched
     * indicator.
     */
    public String getCounterLabel(Context context) {

        switch (this.timeSpanIndicator) {

            case 2:
                return LabelStore.getInstance(context).dailyCounterLabel;

            case 1:
                return LabelStore.getInstance(context).weeklyCounterLabel;

            case 0:
                return LabelStore.getInstance(context).monthlyCounterLabel;

            default:
                return null;
        }
    }

    public String getNumber() {
        return this.number;
    }

    /**
     * No range check; any value other than 0, 1 or 2 sends the span getters to their default
     * results.
     */
    public void setTimeSpanIndicator(int timeSpanIndicator) {
        this.timeSpanIndicator = timeSpanIndicator;
    }

    public void setMonthlyDuration(int monthlyDuration) {
        this.monthlyDuration = monthlyDuration;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getDate() {
        return this.date;
    }
}
