package com.facebook.ads;

import android.app.Activity;

/** Stands in for Audience Network's full-screen activity, named so no app-open ad shows over it. */
public class AudienceNetworkActivity extends Activity {
}
