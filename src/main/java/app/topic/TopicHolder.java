/*
 * Wraps a topic row view for RecyclerView; its NewsPaperBinding field starts null because the
 * constructor never sets it.
 */
package app.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.NewsPaperBinding;

public final class TopicHolder extends RecyclerView.ViewHolder {
    public NewsPaperBinding layout;

    public TopicHolder(View view) {
        super(view);
    }
}
