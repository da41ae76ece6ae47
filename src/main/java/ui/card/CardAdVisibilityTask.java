package ui.card;

import android.view.View;

import com.calldorado.ui.aftercall.ad_card.CardAdView;

/**
 * Shows (mode 0) or hides (any other mode) an ad card and tells its listener about the change.
 */
public final class CardAdVisibilityTask implements Runnable {

    public final int mode;

    public final CardAdView adView;

    public CardAdVisibilityTask(CardAdView view, int mode) {
        this.mode = mode;
        this.adView = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The listener gets the adapter position only after the visibility has changed.
                this.adView.setVisibility(View.VISIBLE);
                this.adView.getMListener().t53(this.adView.getPositionInAdapter());
                break;
            default:
                // GONE, so the card takes no layout space. Every mode other than 0 ends up here.
                this.adView.setVisibility(View.GONE);
                this.adView.getMListener().JnW(this.adView.getPositionInAdapter());
                break;
        }
    }
}
