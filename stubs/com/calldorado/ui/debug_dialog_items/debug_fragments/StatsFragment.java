package com.calldorado.ui.debug_dialog_items.debug_fragments;

/** Stands in for a page of the caller-ID SDK's debug dialog. */
public class StatsFragment extends DebugFragment {
}
