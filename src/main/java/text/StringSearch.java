/*
 * A direct String.contains, so a null text or a null part throws NullPointerException.
 */
package text;

/**
 * Substring search.
 */
public final class StringSearch {
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
