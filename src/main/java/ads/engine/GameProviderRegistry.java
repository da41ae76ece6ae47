/*
 * Offers one shared, stateless instance as the target for the game_providers section.
 */
package ads.engine;

/**
 * Receiver of the configuration's game_providers section; the app keeps nothing of it.
 */
public final class GameProviderRegistry {
    public static final GameProviderRegistry instance = new GameProviderRegistry();
}
