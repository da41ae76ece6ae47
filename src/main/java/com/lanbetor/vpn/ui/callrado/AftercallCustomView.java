/*
 * Builds the custom view for the Calldorado after-call screen, offering two cards that lead into
 * MainActivity. The constructor logs an analytics event. getRootView inflates the layout into the
 * relative view group and attaches an AftercallClickListener to each card. Each click handler logs
 * its own event, starts MainActivity in a fresh cleared task with the source marked as 0 for VPN
 * or 1 for internet speed, then closes the host screen when it is a CallerIdActivity.
 */
package com.lanbetor.vpn.ui.callrado;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.MainActivity;

import listener.AftercallClickListener;

import analytics.Analytics;

public class AftercallCustomView extends CalldoradoCustomView {

    /**
     * Kept from the constructor and used for inflation, analytics and starting MainActivity.
     */
    private Context context;

    public AftercallCustomView(Context context) {
        super(context);
        this.context = context;
        Analytics.logEvent(context, "CALLRADO_AFTERCALL");
    }

    @Override
    public View getRootView() {
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.callrado_fragment_aftercall_1, getRelativeViewGroup());
        initRecordingAction(view);
        return view;
    }

    private void finishCurrentPage() {
        // Only a CallerIdActivity host is finished; any other host stays open.
        if (getCalldoradoContext() instanceof CallerIdActivity) {
            ((CallerIdActivity) getCalldoradoContext()).finish();
        }
    }

    private void initRecordingAction(View view) {
        CardView cvUseVpnContainer = view.findViewById(R.id.cv_use_vpn);
        CardView cvInternetSpeedContainer = view.findViewById(R.id.cv_internet_speed);

        // Both cards share one listener class, told apart by the second argument.
        cvUseVpnContainer.setOnClickListener(new AftercallClickListener(AftercallCustomView.this, 0));
        cvInternetSpeedContainer.setOnClickListener(new AftercallClickListener(AftercallCustomView.this,1));
    }


    private void onVpnClick(View view) {
        Analytics.logEvent(context, "AFTERCALL_VPN");
        openActionedActivity(context, 0);
        finishCurrentPage();
    }

    private void onInternetSpeedClick(View view) {
        Analytics.logEvent(context, "AFTERCALL_INTERNETSPEED");
        openActionedActivity(context, 1);
        finishCurrentPage();
    }

    public static void openActionedActivity(Context context, int chkCallRadoFrom) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the start work from a context that is not an activity; CLEAR_TASK drops
        // the existing task so MainActivity starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("AFTERCALL_PARAM_FROM", chkCallRadoFrom);
        // Marks the start as coming from the after-call screen, separately from which card was
        // tapped.
        intent.putExtra("AFTERCALL_PARAM_FROM_CALL_DORADO", true);
        context.startActivity(intent);
    }

    // Entry points used by AftercallClickListener
    public static void dispatchInternetSpeedClick(AftercallCustomView customView, View view) {
        customView.onInternetSpeedClick(view);
    }

    public static void dispatchVpnClick(AftercallCustomView customView, View view) {
        customView.onVpnClick(view);
    }
}
