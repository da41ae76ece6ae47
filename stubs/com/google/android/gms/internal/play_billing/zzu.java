package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for Play Billing's internal immutable list (obfuscated as zzu): zzl() is the empty one.
 */
public final class zzu {
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }
}
