package l7;

import kotlin.text.StringsKt;

/**
 * kotlin-stdlib's indexOf with default arguments, under its obfuscated name: flag 2 takes the
 * default start index, flag 4 the default ignoreCase.
 */
public final class n_2 {
    public static int Q(CharSequence text, String part, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.indexOf(text, part, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) == 0 && ignoreCase);
    }
}
