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
import callbacks.PurchaseListener;

/**
 * The plans list: a row per billing product, the selected one marked; a tap selects the row and
 * tells the listener.
 */
public final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {
    public final Context context;
    public final ArrayList<PlanItem> plans;
    public final PurchaseListener listener;
    public int selectedPosition = 0;

    public PlanAdapter(Context context, ArrayList<PlanItem> plans, PurchaseListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        PlanItem plan = plans.get(position);
        holder.name.setText(plan.planName);
        holder.price.setText(plan.priceText);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onPlanButtonClick(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static final class PlanHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;

        public PlanHolder(View row) {
            super(row);
            name = row.findViewById(R.id.plan_name);
            price = row.findViewById(R.id.plan_price);
        }
    }
}
