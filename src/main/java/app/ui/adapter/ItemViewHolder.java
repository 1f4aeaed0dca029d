package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor sets no fields. Callers must assign the views they bind before binding.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView titleView;
    public TextView countView;
    public TextView categoryView;
    public View expiredView;
    public View shareView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
