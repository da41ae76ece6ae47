package callbacks;

/**
 * The screen that asked for an in-app review.
 */
public interface ReviewCallback {
}
