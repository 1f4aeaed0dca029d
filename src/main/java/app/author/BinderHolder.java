/*
 * Wraps an author row view for RecyclerView; its AuthorItemBinding field starts null because the
 * constructor never sets it.
 */
package app.author;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AuthorItemBinding;

public final class BinderHolder extends RecyclerView.ViewHolder {
    public AuthorItemBinding binder;

    public BinderHolder(View view) {
        super(view);
    }
}
