/*
 * Wraps an article details view for RecyclerView; its ArticleDetailsBinding field starts null
 * because the constructor never sets it.
 */
package app.author;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArticleDetailsBinding;

public final class PresenterHolder extends RecyclerView.ViewHolder {
    public ArticleDetailsBinding presenter;

    public PresenterHolder(View view) {
        super(view);
    }
}
