package com.calldorado.blocking;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

/** Stands in for the caller-ID SDK's block-from-contacts list: a row's check box (d). */
public final class BlockFromContactsAdapter {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox d;

        public ViewHolder(View row, CheckBox d) {
            super(row);
            this.d = d;
        }
    }
}
