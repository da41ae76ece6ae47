/*
 * Both methods take no arguments; implementers decide what each outcome does.
 */
package callbacks;

/**
 * Told whether Play has an update of the app.
 */
public interface UpdateResultHandler {
    void onUpdateAvailable();

    void onNoUpdate();
}
