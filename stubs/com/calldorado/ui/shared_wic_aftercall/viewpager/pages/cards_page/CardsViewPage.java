package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.cards_page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stands in for the caller-ID SDK's after-call cards page: d handles a tap on a card by showing it. */
public class CardsViewPage extends FrameLayout {
    public CardsViewPage(Context context) {
        super(context);
    }

    public static void d(CardsViewPage page, View card) {
        card.setVisibility(VISIBLE);
    }
}
