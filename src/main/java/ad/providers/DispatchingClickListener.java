/*
 * Routes clicks from unrelated screens through one View.OnClickListener: the constructor stores a
 * target object and an int kind, and onClick switches on kind, casts target to the type that
 * branch expects and acts on it. Kinds 0 to 9 each have their own branch, covering row toggles,
 * dialogs, finishing an activity, splash consent and starting a speed test, and every other value
 * falls to the PlanItem branch. Instances share no state, and each click reads only the two final
 * fields.
 */
package ad.providers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.blocking.BlockFromContactsAdapter;
import com.calldorado.blocking.CallLogAdapter;
import com.calldorado.configs.Configs;
import ad.providers.ApplovinNativeAdProvider.NativeAdListener;
import com.calldorado.ui.debug_dialog_items.debug_fragments.ServerFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.g_2;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.cards_page.CardsViewPage;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.CompleteActivity;
import com.lanbetor.vpn.ui.activity.SplashActivity;

import analytics.Analytics;

import app.ads.ActivityAdCounter;
import app.dialog.MessageOkListener;
import app.speedview.SpeedViewUtils;
import app.ui.plan.ListAdapter;

import ads.engine.PlanItem;

import engine.app.exitapp.ExitAdsType2Activity;

import java.util.HashMap;
import java.util.Objects;

import prefs.AdStatus;

import speedtest.SpeedFragment;

// One listener shared by several views; kind selects which click is handled.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is fixed at construction, so one instance always
     * performs the same action.
     */
    public final int kind;

    /**
     * Object the selected branch acts on; its runtime type must match what that kind casts to,
     * otherwise the click throws ClassCastException instead of failing at construction.
     */
    public final Object target;

    /**
     * Each branch casts target unchecked and performs one action; only kinds 0 and 4 pass the
     * clicked view on, and the rest ignore it.
     */
    @Override
    public final void onClick(View view) {
        Context callerCtx;
        switch (this.kind) {
            case 0: {
                // Kind 0 expects the target itself to be a Context, which is handed to
                // NativeAdListener together with the clicked view.
                callerCtx = (Context) this.target;
                NativeAdListener.onPrivacyIconClicked(callerCtx, view);
                break;
            }
            case 1: {
                BlockFromContactsAdapter.ViewHolder viewHolder = (BlockFromContactsAdapter.ViewHolder) this.target;
                viewHolder.d.toggle();
                break;
            }
            case 2: {
                CallLogAdapter.t53 entry = (CallLogAdapter.t53) this.target;
                entry.d.toggle();
                break;
            }
            case 3: {
                ServerFragment serverFragment = (ServerFragment) this.target;
                // A null target fails here with NullPointerException before any dialog is built.
                Objects.requireNonNull(serverFragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(serverFragment.getContext());
                builder.setTitle("Server Reply");
                // The message is read from the application's configs at click time, looked up
                // through the fragment's a, so it shows whatever that config holds when the button
                // is pressed.
                Configs configs = CalldoradoApplication.getInstance(serverFragment.a).configs;
                builder.setMessage(configs.a().r);
                // The Close button uses the shared g_2.a listener, and setCancelable(true) also
                // lets back or an outside tap dismiss the dialog.
                builder.setPositiveButton("Close", g_2.a);
                builder.setCancelable(true);
                builder.show();
                break;
            }
            case 4: {
                CardsViewPage.d((CardsViewPage) this.target, view);
                break;
            }
            case 5: {
                CompleteActivity it = (CompleteActivity) this.target;
                // Kind 5 only closes the activity; no result is set before finish().
                it.finish();
                break;
            }
            case 6: {
                SplashActivity it = (SplashActivity) this.target;
                Analytics.logEvent(it, "SPLASH_LETS_START");

                HashMap<Calldorado.Condition, Boolean> hashMap = new HashMap<>();
                hashMap.put(Calldorado.Condition.EULA, true);
                hashMap.put(Calldorado.Condition.PRIVACY_POLICY, true);
                // EULA and PRIVACY_POLICY are both passed to Calldorado.a as true before
                // proceedToNext runs.
                Calldorado.a(it, hashMap);
                it.proceedToNext();
                // Navigation happens first; splash_pref is cleared only when consentChecker
                // exists, so with a null checker the stored flag keeps its earlier value. commit()
                // writes synchronously on the UI thread and its boolean result is ignored.
                AdStatus status = it.consentChecker;
                if (status == null) break;
                status.editor.putBoolean("splash_pref", false);
                status.editor.commit();
                break;
            }
            case 7: {
                ListAdapter.ViewHolder viewHolder = (ListAdapter.ViewHolder) this.target;
                // Kind 7 forwards the tap to the holder's button, so that button's own click
                // listener runs as if it had been tapped.
                viewHolder.button.performClick();
                break;
            }
            case 8: {
                SpeedFragment speedFragment = (SpeedFragment) this.target;
                Context requireContext = speedFragment.requireContext();
                Analytics.logEvent(requireContext, "SPEED_TEST_BTN");

                // Network availability is checked before busy, so an offline tap always shows the
                // dialog, even while a test is already marked busy.
                if (ActivityAdCounter.isNetworkAvailable(speedFragment.getContext())) {
                    // busy blocks a second test while one is marked running; it is set true only
                    // after the PingTask starts, and this listener never clears it.
                    if (!speedFragment.busy) {
                        View view2 = speedFragment.checkButton;
                        if (view2 != null) {
                            Context context = speedFragment.getContext();
                            // getContext() can be null once the fragment is detached; then the
                            // background is set to null instead of throwing.
                            Resources resources = context != null ? context.getResources() : null;
                            view2.setBackground(resources != null ? resources.getDrawable(R.drawable.btn_onboard_pro) : null);
                        }
                        // Both readouts and the speedometer are reset to zero before the new test
                        // starts, and each reset is skipped if that view is not bound.
                        TextView textView = speedFragment.uploadView;
                        if (textView != null) {
                            textView.setText("0 MBPS");
                        }
                        TextView textView2 = speedFragment.downloadView;
                        if (textView2 != null) {
                            textView2.setText("0 MBPS");
                        }
                        PointerSpeedometer pointerSpeedometer = speedFragment.speedometer;
                        if (pointerSpeedometer != null) {
                            SpeedViewUtils.animateSpeed(pointerSpeedometer, 0.0f, 0L, 2, null);
                        }
                        // The task receives an empty argument array and the fragment; busy is set
                        // right after execute() returns, still on this thread.
                        new SpeedFragment.PingTask(speedFragment).execute(new String[0]);
                        speedFragment.busy = true;
                    }
                } else {
                    Context context = speedFragment.requireContext();
                    // The title comes from the application context's resources, while the message
                    // below stays null when getContext() returns null.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(context.getApplicationContext().getResources().getString(R.string.app_name));
                    Context context2 = speedFragment.getContext();
                    String message = null;
                    if (context2 != null) {
                        Resources res = context2.getResources();
                        if (res != null) {
                            int resId = R.string.no_network;
                            message = res.getString(resId);
                        }
                    }
                    // requireActivity() throws IllegalStateException if the fragment is detached;
                    // the Okay button's MessageOkListener receives the activity and the int 1.
                    builder.setMessage(message).setPositiveButton("Okay", new MessageOkListener(speedFragment.requireActivity(), 1));
                    builder.setCancelable(true);
                    builder.show();
                }
                break;
            }
            case 9: {
                ExitAdsType2Activity exitAdsType2Activity = (ExitAdsType2Activity) this.target;
                androidx.appcompat.app.AlertDialog dialog = exitAdsType2Activity.dialog;
                // Kind 9 tolerates a dialog that was never created; dismiss() is called only on an
                // existing one.
                if (dialog == null) break;
                dialog.dismiss();
                break;
            }
            // Any other kind, including negative values, treats target as a PlanItem.
            default: {
                PlanItem engineConfig = (PlanItem) this.target;
                engineConfig.type.equalsIgnoreCase("pro");
            }
        }

    }

    /**
     * Arguments come as (target, kind), the reverse of the field order; nothing is validated, so a
     * mismatched pair surfaces only on the first click.
     */
    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


}
