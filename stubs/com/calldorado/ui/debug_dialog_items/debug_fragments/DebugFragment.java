package com.calldorado.ui.debug_dialog_items.debug_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stands in for the caller-ID SDK's debug dialog page: it shows its page name (PAGE_NAME_KEY). */
public class DebugFragment extends Fragment {
    public CharSequence getPageName() {
        Bundle arguments = getArguments();
        return arguments == null ? "" : arguments.getString("PAGE_NAME_KEY", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getPageName());
        return page;
    }
}
