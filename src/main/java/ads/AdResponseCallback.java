/*
 * Callback contract for backend responses, each tagged with an integer request id.
 */
package ads;

public interface AdResponseCallback {

    void reportSuccess(Object response, int requestId);

    void reportError(String error, int requestId);

}
