/*
 * Click handler shared by two RecyclerView adapters, with the branch chosen by the mode fixed at
 * construction. Mode 0 treats the owner as a ListAdapter: it stores the clicked position under
 * KEY_POSITION in default shared preferences, ticks that row's checkbox and redraws the list. Any
 * other mode treats the owner as a PlanAdapter. If the static pro or yearly flag in
 * AdFrequencySettings is set, it shows a premium toast. Otherwise it checks the flag for the
 * clicked row's billing type, and a type whose flag is clear is passed to the adapter's listener
 * and recorded as the selection.
 */
package app.ui.plan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import compat.ColorCompat;

import com.lanbetor.vpn.R;

import ads.engine.AdFrequencySettings;
import adapters.PlanAdapter;

public final class PlanClickListener implements View.OnClickListener {
	public final RecyclerView.ViewHolder holder;
	public final RecyclerView.Adapter owner;
	public final int position;
	public final void onClick(View view) {
		// mode 0 stores the chosen list position, any other mode selects a billing plan
		switch (mode) {
			case 0: {
				// The owner and holder casts must match the mode; a mismatched pairing fails with
				// ClassCastException when the row is clicked.
				ListAdapter this$0 = (ListAdapter) owner; 
				int $position = position; 
				ListAdapter.ViewHolder $holder = (ListAdapter.ViewHolder) holder;
				runtime.Intrinsics.checkNotNullParameter(this$0, "this$0");
				runtime.Intrinsics.checkNotNullParameter($holder, "$holder"); 
				Context context = this$0.context;
				runtime.Intrinsics.checkNotNullParameter(context, "con");
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				runtime.Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(context)");
				SharedPreferences.Editor editor = preferences.edit();
				runtime.Intrinsics.checkNotNullExpressionValue(editor, "preferences.edit()");
				editor.putInt("KEY_POSITION", $position);
				// commit writes synchronously, so the position is stored before the checkbox and
				// list are refreshed.
				editor.commit();
				$holder.checkBox.setChecked(true);
				// This redraws every row, not just the one that was clicked.
				this$0.notifyDataSetChanged(); 
			} 
			break; 
			default: {
				PlanAdapter this$0 = (PlanAdapter) owner; 
				int $position = position; 
				PlanAdapter.PlanHolder $holder = (PlanAdapter.PlanHolder) holder; 
				runtime.Intrinsics.checkNotNullParameter(this$0, "this$0"); 
				runtime.Intrinsics.checkNotNullParameter($holder, "$holder"); 
				boolean purchased = false; 
				// If pro or yearly is already set, the per-type check is skipped and control goes
				// straight to the toast at the end.
				if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly) { 
					String billingType = this$0.billingList.get($position).type; 
					runtime.Intrinsics.checkNotNullExpressionValue(billingType, "billingList[position].billing_type");
					// The hash is matched first and equals then confirms the text. A type not
					// listed, or a different string with the same hash, leaves purchased false and
					// so shows the toast.
					switch (billingType.hashCode()) { 
						case -1066027719: if (billingType.equals("quarterly")) { 
							purchased = !AdFrequencySettings.quarterly; 
						} 
						break; 
						case -791707519: if (billingType.equals("weekly")) { 
							purchased = !AdFrequencySettings.weekly; 
						} 
						break; 
						case -734561654: if (billingType.equals("yearly")) { 
							purchased = !AdFrequencySettings.yearly; 
						} 
						break; 
						case -53908720: if (billingType.equals("halfYear")) { 
							purchased = !AdFrequencySettings.halfYear; 
						} 
						break; 
						case 111277: if (billingType.equals("pro")) { 
							purchased = !AdFrequencySettings.pro; 
						} 
						break; 
						// free is decided by isAdFree with the adapter context rather than by a
						// static flag.
						case 3151468: if (billingType.equals("free")) { 
							purchased = !AdFrequencySettings.isAdFree(this$0.context); 
						} 
						break; 
						case 1236635661: if (billingType.equals("monthly")) { 
							purchased = !AdFrequencySettings.monthly; 
						} 
						break; 
					} 
					// purchased is true when the flag for the clicked type is not set. For
					// example, "weekly" with weekly false gives true, and the row becomes
					// selected.
					if (purchased) { 
						// The listener learns the position first. The row then gets the highlight
						// background and black colors, and the adapter saves the type and position
						// before the full redraw.
						this$0.listener.onPlanButtonClick($position); 
						$holder.container.setBackgroundResource(R.drawable.corner_color); 
						this$0.setItemColors(ColorCompat.getColor(this$0.context, R.color.black), ColorCompat.getColor(this$0.context, R.color.black), $holder); 
						String selectedType = this$0.billingList.get($position).type; 
						runtime.Intrinsics.checkNotNullExpressionValue(selectedType, "billingList[position].billing_type"); 
						this$0.selectedBillingType = selectedType; 
						this$0.selectedPosition = $position; 
						this$0.notifyDataSetChanged(); 
					} else { 
						Toast.makeText(this$0.context, "You are already a premium member", Toast.LENGTH_SHORT).show(); 
					} 
					// This return keeps the fallback toast below from showing a second time.
					return; 
				} 
				Toast.makeText(this$0.context, "You are already a premium member", Toast.LENGTH_SHORT).show(); 
			} 
		} 
	} 
	/**
	 * mode only picks the branch in onClick; owner and holder must be the adapter and holder types
	 * that branch casts to.
	 */
	public PlanClickListener(RecyclerView.Adapter owner, int position, RecyclerView.ViewHolder holder, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.position = position; 
		this.holder = holder; 
	} 
	public final int mode;
}
