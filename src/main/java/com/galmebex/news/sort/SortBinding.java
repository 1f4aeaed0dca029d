package com.galmebex.news.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

/**
 * The views of activity_sort that SortActivity uses: b_3 the close button, c the channel list,
 * d the title, e the tip picture and f the tip overlay.
 */
public final class SortBinding {
    public final View root;
    public final View b_3;
    public final RecyclerView c;
    public final TextView d;
    public final ImageView e;
    public final View f;

    private SortBinding(View root) {
        this.root = root;
        this.b_3 = root.findViewById(R.id.sort_close);
        this.c = root.findViewById(R.id.sort_list);
        this.d = root.findViewById(R.id.sort_title);
        this.e = root.findViewById(R.id.sort_tip_image);
        this.f = root.findViewById(R.id.sort_tip_layout);
    }

    public static SortBinding inflate(LayoutInflater inflater) {
        return new SortBinding(inflater.inflate(R.layout.activity_sort, null, false));
    }
}
