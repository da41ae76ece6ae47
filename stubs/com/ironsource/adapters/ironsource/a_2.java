package com.ironsource.adapters.ironsource;

import android.os.Bundle;

/** An outlined helper under an obfuscated name: a Bundle holding one string. */
public final class a_2 {
    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
