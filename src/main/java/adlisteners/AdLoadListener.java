/*
 * Has a single method, so it can be supplied as a lambda.
 */
package adlisteners;

/**
 * Told when every provider of a banner slot failed.
 */
public interface AdLoadListener {
    void onAllAdsFailed();
}
