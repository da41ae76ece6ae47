/*
 * A single stateless instance with no load or show methods; getInstance takes no arguments.
 */
package adnetworks;

/**
 * Vungle, which this app does not carry: the ad manager reports its entries as failed.
 */
public final class VungleManager {
    private static final VungleManager INSTANCE = new VungleManager();

    public static VungleManager getInstance() {
        return INSTANCE;
    }
}
