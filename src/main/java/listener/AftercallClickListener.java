/*
 * Each card gets its own instance; onClick passes the view to the matching static dispatcher of
 * AftercallCustomView.
 */
package listener;

import android.view.View;

import com.lanbetor.vpn.ui.callrado.AftercallCustomView;

/**
 * The after-call view's cards: 0 the "use VPN" card, 1 the "internet speed" card.
 */
public final class AftercallClickListener implements View.OnClickListener {
    private final AftercallCustomView customView;
    private final int card;

    public AftercallClickListener(AftercallCustomView customView, int card) {
        this.customView = customView;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Only 0 selects the VPN card; every other value, not just 1, goes to the speed card.
        if (card == 0) {
            AftercallCustomView.dispatchVpnClick(customView, view);
        } else {
            AftercallCustomView.dispatchInternetSpeedClick(customView, view);
        }
    }
}
