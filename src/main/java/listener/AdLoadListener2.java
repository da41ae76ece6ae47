/*
 * Has one no-argument method; PreloadCallback and EngineCallback implement it by logging.
 */
package listener;

/**
 * Told when the engine has applied a configuration.
 */
public interface AdLoadListener2 {
    void onLoaded();
}
