/*
 * Binds the languages string array to rows of a button and a check box. The row whose position
 * equals the stored KEY_POSITION is ticked, and taps go to PlanClickListener and
 * DispatchingClickListener.
 */
package app.ui.plan;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetor.vpn.R;

import ad.providers.DispatchingClickListener;

/**
 * The language list: a row per language, the stored choice (KEY_POSITION) ticked; a tap stores
 * the row's position (PlanClickListener mode 0); a tap elsewhere on the row does the same.
 */
public final class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    public final Context context;
    private final String[] languages;

    public ListAdapter(Context context) {
        this.context = context;
        // Read once, so the list keeps the language array of the context it was built with.
        this.languages = context.getResources().getStringArray(R.array.languages);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.button.setText(languages[position]);
        // The default of -1 matches no row, so nothing is ticked until a choice is stored.
        holder.checkBox.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_POSITION", -1) == position);
        // Listeners are set on every bind because a recycled holder may now show another position.
        holder.button.setOnClickListener(new PlanClickListener(this, position, holder, 0));
        holder.itemView.setOnClickListener(new DispatchingClickListener(holder, 7));
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * button is a TextView that shows the language name.
         */
        public final TextView button;
        public final CheckBox checkBox;

        public ViewHolder(View row) {
            super(row);
            button = row.findViewById(R.id.button);
            checkBox = row.findViewById(R.id.checkBox);
        }
    }
}
