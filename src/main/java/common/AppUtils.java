/*
 * The instance is created once when the class loads, and getInstance always returns that one
 * object.
 */
package common;

/**
 * The app's shared helper instance.
 */
public final class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }
}
