/*
 * Binds one AI search result row. inflate builds the row view, and the private constructor looks
 * up its image, title, date and provider views once, so whoever fills the row can reach them
 * without further lookups.
 */
package com.galmebex.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galmebex.news.R;

/**
 * View binding of layout adapter_ai_search_item: one news row of the AI search: image, title, date and provider.
 */
public final class AdapterAiSearchItemBinding implements ViewBinding {
    private final View root;
    public final ImageView ivAiSearchItemImage;
    public final TextView tvAiSearchItemTitle;
    public final TextView tvAiSearchItemDate;
    public final TextView tvAiSearchItemProvider;

    private AdapterAiSearchItemBinding(View root) {
        this.root = root;
        ivAiSearchItemImage = root.findViewById(R.id.iv_ai_search_item_image);
        tvAiSearchItemTitle = root.findViewById(R.id.tv_ai_search_item_title);
        tvAiSearchItemDate = root.findViewById(R.id.tv_ai_search_item_date);
        tvAiSearchItemProvider = root.findViewById(R.id.tv_ai_search_item_provider);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AdapterAiSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is always inflated detached, with parent giving only its layout params, and is
        // added by hand only when attachToParent is true, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.adapter_ai_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AdapterAiSearchItemBinding(root);
    }
}
