/*
 * RecyclerView view holder for a gift row. Its binding field starts null until it is set.
 */
package app.iab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GiftBinding;

public final class SubscriptionHolder extends RecyclerView.ViewHolder {
    public GiftBinding binding;

    public SubscriptionHolder(View itemView) {
        super(itemView);
    }
}
