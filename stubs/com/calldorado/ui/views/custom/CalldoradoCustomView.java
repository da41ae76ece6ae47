package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Stands in for the caller-ID SDK's host for an app's own after-call view: the SDK shows what
 * getRootView() builds inside getRelativeViewGroup(), on the screen its context is.
 */
public abstract class CalldoradoCustomView extends FrameLayout {
    private final RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
        super(context);
        relativeViewGroup = new RelativeLayout(context);
    }

    @Override
    public abstract View getRootView();

    public ViewGroup getRelativeViewGroup() {
        return relativeViewGroup;
    }

    public Context getCalldoradoContext() {
        return getContext();
    }
}
