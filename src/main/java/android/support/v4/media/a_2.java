package android.support.v4.media;

/**
 * The app's outlined string-builder helper under an obfuscated name.
 */
public final class a_2 {
    public static StringBuilder o(String start) {
        return new StringBuilder(start);
    }
}
