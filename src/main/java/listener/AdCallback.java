/*
 * A single no-argument method, so implementers can be lambdas.
 */
package listener;

/**
 * Told when the app comes to the foreground.
 */
public interface AdCallback {
    void onAppForeground();
}
