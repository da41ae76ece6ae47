package com.applovin.adview;

import android.app.Activity;

/** Stands in for AppLovin's full-screen activity, named so no app-open ad shows over it. */
public class AppLovinFullscreenActivity extends Activity {
}
