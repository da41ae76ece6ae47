package com.appnext.ads.interstitial;

import android.app.Activity;

/** Stands in for AppNext's full-screen activity, named so no app-open ad shows over it. */
public class InterstitialActivity extends Activity {
}
