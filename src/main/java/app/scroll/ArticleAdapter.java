/*
 * Turns search results into rows and starts the article screen for a tapped row.
 * onCreateViewHolder inflates a Holder, and onBindViewHolder fills the headline and date and sends
 * clicks to open. open packs the article's ids, url, headline and the whole list into the intent.
 * No field is assigned here, so the owner must set activity, both formats and articles before rows
 * are bound or tapped.
 */
package app.scroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rows of a keyword search result: headline and date (fullDateFormat read, shortDateFormat shown).
 * A tap opens the article, with the whole result list to page through.
 */
public final class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {
    public SimpleDateFormat fullDateFormat;
    public SimpleDateFormat shortDateFormat;
    public FragmentActivity activity;
    public ArrayList<ArticleResult> articles;
    public String keyword;
    public String listType;
    public String sourceName;

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView dateView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.article_title);
            dateView = itemView.findViewById(R.id.article_date);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ArticleResult article = articles.get(position);
        holder.titleView.setText(article.getEntity() != null ? article.getEntity().getHeadline() : "");
        String date = article.getInfo() != null ? article.getInfo().getPresentDate() : null;
        try {
            // The stored date is parsed with fullDateFormat and rewritten with shortDateFormat; a
            // missing date shows empty text.
            holder.dateView.setText(date != null ? shortDateFormat.format(fullDateFormat.parse(date)) : "");
        } catch (Exception e) {
            // Any parse or format failure falls back to the raw stored string.
            holder.dateView.setText(date);
        }
        // The position is read at click time, so a row that moved since binding opens its current
        // item; the -1 of a detached row is refused by open.
        holder.itemView.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so no row is bound before articles is assigned.
        return articles != null ? articles.size() : 0;
    }

    private void open(int position) {
        // Rejects stale positions and items without info, since every extra below except the
        // headline reads from it.
        if (position < 0 || position >= getItemCount() || articles.get(position).getInfo() == null) {
            return;
        }
        ArticleResult article = articles.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", article.getInfo().getCategoryId());
        bundle.putInt("articleId", article.getInfo().getArticleId());
        bundle.putString("content_url", article.getInfo().getUrl());
        bundle.putString("news_headline", article.getEntity() != null ? article.getEntity().getHeadline() : "");
        bundle.putString("cateName", sourceName);
        bundle.putString("channel_code", listType);
        bundle.putSerializable("channel_list", articles);
        Intent intent = new Intent(activity, ContentFragment.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
