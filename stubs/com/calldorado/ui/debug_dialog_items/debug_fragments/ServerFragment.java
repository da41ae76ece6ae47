package com.calldorado.ui.debug_dialog_items.debug_fragments;

import android.content.Context;

/** Stands in for the caller-ID SDK's debug "Server" page: a is its context. */
public class ServerFragment extends DebugFragment {
    public Context a;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a = context;
    }
}
