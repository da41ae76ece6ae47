package com.google.android.gms.ads;

import android.app.Activity;

/** Stands in for the SDK's full-screen ad activity, named so no app-open ad shows over it. */
public class AdActivity extends Activity {
}
