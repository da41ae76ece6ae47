/*
 * Implementers supply only onAdsDisabled and handleLaunchPrompts; the default update methods route
 * each check result to one of them, so one of those two runs for each result.
 */
package callbacks;

/**
 * The main screen as the in-app update check's handler: an update leaves the screen as it is
 * (onAdsDisabled), no update goes on to the launch prompts.
 */
public interface AdsStateListener extends UpdateResultHandler {
    void onAdsDisabled();

    void handleLaunchPrompts();

    @Override
    default void onUpdateAvailable() {
        onAdsDisabled();
    }

    @Override
    default void onNoUpdate() {
        handleLaunchPrompts();
    }
}
