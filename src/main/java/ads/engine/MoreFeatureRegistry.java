/*
 * Offers one shared, stateless instance as the target for the more_feature section.
 */
package ads.engine;

/**
 * Receiver of the configuration's more_feature section; the app keeps nothing of it.
 */
public final class MoreFeatureRegistry {
    public static final MoreFeatureRegistry instance = new MoreFeatureRegistry();
}
