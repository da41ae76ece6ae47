package ads.engine;

/**
 * The gameservice section of the configuration; the app keeps nothing of it.
 */
public final class GameServiceInfo {
}
