/*
 * Binds a list of PlanItem to plan rows. Each bind fills the name and price, gives the row at
 * selectedPosition the highlighted background and every other row the plain colour, and attaches a
 * fresh PlanClickListener holding this adapter, the position and the holder. selectedPosition is
 * read only while binding, so a changed selection shows only on rows that are bound again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetor.vpn.R;

import java.util.ArrayList;

import ads.engine.PlanItem;
import app.ui.plan.PlanClickListener;
import callbacks.PurchaseListener;

/**
 * The plans list: a row per billing product, the selected one marked; a tap on a plan not yet
 * bought selects the row and tells the listener (PlanClickListener).
 */
public final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
    public final Context context;
    public final ArrayList<PlanItem> billingList;
    public final PurchaseListener listener;
    /**
     * Starts at 0, so the first plan shows as selected before any tap.
     */
    public int selectedPosition = 0;
    public String selectedBillingType;

    public PlanAdapter(Context context, ArrayList<PlanItem> plans, PurchaseListener listener) {
        this.context = context;
        this.billingList = plans;
        this.listener = listener;
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        PlanItem plan = billingList.get(position);
        holder.name.setText(plan.planName);
        holder.price.setText(plan.priceText);
        // Both cases set a resource as the background. For example, with selectedPosition 0 the
        // row at position 2 gets the plain planRow colour and row 0 gets corner_color.
        holder.container.setBackgroundResource(position == selectedPosition ? R.drawable.corner_color : R.color.planRow);
        // A new listener is attached on every bind because recycled holders move between
        // positions, and the listener must capture the current pair.
        holder.itemView.setOnClickListener(new PlanClickListener(this, position, holder, 1));
    }

    @Override
    public int getItemCount() {
        return billingList.size();
    }

    /**
     * Takes colour ints, not resource ids, because setTextColor applies the int directly.
     */
    public void setItemColors(int nameColor, int priceColor, PlanHolder holder) {
        holder.name.setTextColor(nameColor);
        holder.price.setTextColor(priceColor);
    }

    public static final class PlanHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;
        public final View container;

        public PlanHolder(View row) {
            super(row);
            // The whole row is the container, so the selection background covers the full item.
            container = row;
            name = row.findViewById(R.id.plan_name);
            price = row.findViewById(R.id.plan_price);
        }
    }
}
