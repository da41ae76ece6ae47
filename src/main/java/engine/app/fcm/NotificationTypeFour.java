package engine.app.fcm;

import android.app.Activity;

/**
 * The screen a type-four push notification opens; the app-open ad never shows over it.
 */
public class NotificationTypeFour extends Activity {
}
