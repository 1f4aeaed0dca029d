/*
 * Wraps an author list row view for RecyclerView; its AuthorListItemBinding field starts null
 * because the constructor never sets it.
 */
package app.author;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AuthorListItemBinding;

public final class ContentHolder extends RecyclerView.ViewHolder {
    public AuthorListItemBinding content;

    public ContentHolder(View view) {
        super(view);
    }
}
