/*
 * Lists the plans from AdItemCache whose type SubscriptionStatus reports as bought, in cache
 * order, and hands the three buttons to DetailClickListener.
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanbetor.vpn.R;

import ads.engine.AdItemCache;
import ads.engine.PlanItem;
import app.billing.DetailClickListener;
import app.billing.SubscriptionStatus;

/**
 * The bought plans: their names, a close icon and "continue" (both close) and "restart now",
 * which restarts the app.
 */
public class BillingDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_detail_layout);
        SubscriptionStatus status = new SubscriptionStatus(this);
        StringBuilder bought = new StringBuilder();
        for (PlanItem plan : AdItemCache.instance.items) {
            if (status.isPlan(plan.type)) {
                // The newline goes only between names: bought plans A and B give A, a newline,
                // then B, and no bought plans give an empty text.
                bought.append(bought.length() == 0 ? "" : "\n").append(plan.planName);
            }
        }
        ((TextView) findViewById(R.id.tv_plans)).setText(bought);
        // The codes 0 for the close icon, 1 for continue and 2 for restart tell
        // DetailClickListener which button was tapped.
        findViewById(R.id.iv_cross).setOnClickListener(new DetailClickListener(this, 0));
        findViewById(R.id.btn_continue).setOnClickListener(new DetailClickListener(this, 1));
        findViewById(R.id.btn_restart).setOnClickListener(new DetailClickListener(this, 2));
    }
}
