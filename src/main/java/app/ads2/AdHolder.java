package app.ads2;

/**
 * The ad manager's state holder.
 */
public final class AdHolder {
}
