/*
 * Android Handler that only stores the HandlerCallback given at construction so it can be read
 * back through getListener.
 */
package ad.providers;

import android.os.Handler;

public class CallbackHandler extends Handler {
    private HandlerCallback listener;

    public CallbackHandler(HandlerCallback listener) {
        this.listener = listener;
    }

    public HandlerCallback getListener() {
        return listener;
    }

}
