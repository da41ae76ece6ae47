package com.calldorado.ui.aftercall;

import android.app.Activity;

/** Stands in for the caller-ID SDK's caller screen. */
public class CallerIdActivity extends Activity {
}
