/*
 * Has two methods, so implementers must handle both outcomes explicitly.
 */
package adlisteners;

/**
 * Told whether the launch full ad could be loaded ahead.
 */
public interface LaunchCacheCallback {
    void onCacheLoaded();

    void onCacheFailed();
}
