/*
 * Plain holder that pairs a card view with a linear layout; both fields are final and set once.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public final class ChannelCardHolder {

    public final CardView cardView;

    public final LinearLayout layout;

    public ChannelCardHolder(CardView rootView, LinearLayout layout) {
        this.cardView = rootView;
        this.layout = layout;
    }
}
