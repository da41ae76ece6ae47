package app.ads;

/**
 * The ads' counters and helpers.
 */
public final class ActivityAdCounter {
    /** "1" shows "don't show again" on the plans screen opened at start. */
    public static String dontShowFlag;
}
