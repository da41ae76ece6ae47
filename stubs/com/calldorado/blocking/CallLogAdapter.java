package com.calldorado.blocking;

import android.widget.CheckBox;

/** Stands in for the caller-ID SDK's call-log list: a row (t53) with its check box (d). */
public final class CallLogAdapter {
    public static final class t53 {
        public final CheckBox d;

        public t53(CheckBox d) {
            this.d = d;
        }
    }
}
