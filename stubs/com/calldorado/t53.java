package com.calldorado;

import android.app.Activity;
import android.content.Intent;

import com.calldorado.ui.aftercall.CallerIdActivity;

/** Stands in for the caller-ID SDK's screens: b opens its caller-ID settings (its caller screen here). */
public final class t53 {
    public static void b(Activity activity) {
        activity.startActivity(new Intent(activity, CallerIdActivity.class));
    }
}
