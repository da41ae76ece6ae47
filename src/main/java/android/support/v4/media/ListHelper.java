package android.support.v4.media;

import java.util.Collections;
import java.util.List;

/**
 * The app's outlined list helper under an obfuscated package.
 */
public final class ListHelper {
    public static void addAll(List<String> list, String... items) {
        Collections.addAll(list, items);
    }
}
