package com.calldorado.ui.debug_dialog_items.debug_fragments;

import android.content.DialogInterface;

/** Stands in for the caller-ID SDK's debug dialog "Close" button: it closes the dialog. */
public final class g_2 implements DialogInterface.OnClickListener {
    public static final g_2 a = new g_2();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
