package newsui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder{

    public final y_2 binding;

    public NewsViewHolder (final y_2 binding) {
        // The view passed to super becomes itemView; the cast fails unless it is a LinearLayout.
        super ((LinearLayout) binding.a);
        this.binding = binding;
    }
}
