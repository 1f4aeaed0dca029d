/*
 * RecyclerView row holder over a given item view; the constructor leaves the public binding field
 * null until something assigns it.
 */
package app.news.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArticleListItemBinding;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public ArticleListItemBinding binding;

    public NewsViewHolder(final View itemView) {
        super(itemView);
    }
}
