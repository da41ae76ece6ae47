package ad.providers;

/**
 * What a CallbackHandler hands its messages' results to.
 */
public interface HandlerCallback {
}
