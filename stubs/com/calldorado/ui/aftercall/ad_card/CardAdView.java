package com.calldorado.ui.aftercall.ad_card;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for the caller-ID SDK's ad card: its place in the after-call list and the listener
 * told when it is shown (t53) or hidden (JnW).
 */
public class CardAdView extends FrameLayout {
    private final int positionInAdapter;
    private final Listener mListener;

    public CardAdView(Context context, int positionInAdapter, Listener listener) {
        super(context);
        this.positionInAdapter = positionInAdapter;
        this.mListener = listener;
    }

    public int getPositionInAdapter() {
        return positionInAdapter;
    }

    public Listener getMListener() {
        return mListener;
    }

    public interface Listener {
        void t53(int position);

        void JnW(int position);
    }
}
