package callbacks;

/**
 * Told when the remote configuration has been fetched.
 */
public interface AdCallback {
    void onFetchFinished();
}
