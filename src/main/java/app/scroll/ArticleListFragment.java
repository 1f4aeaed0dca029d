package app.scroll;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UiDelegate;
import app.feed.KeywordSearchTask;

import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;
import com.google.firebase.perf.FirebasePerformance;

import java.util.ArrayList;

/**
 * The articles a keyword search finds, a page at a time: KeywordSearchTask fills the list (first
 * page) or appends to it, and ScrollListener kind 0 asks for the next page near the end of the list
 * until page passes total (the last page).
 */
public final class ArticleListFragment extends Fragment {
    public String keyword;
    public String listType;
    public String sourceName;
    public int page = 1;
    public int total;
    public boolean loading;
    public ArrayList<ArticleResult> articles;
    public ArticleAdapter adapter;
    public RecyclerView listView;
    public LinearLayoutManager layoutManager;
    public View progressView;
    public View emptyView;

    /**
     * fromSearchPage: opened by the search screen (true) or by a channel's search box (false).
     */
    public static ArticleListFragment newInstance(String keyword, boolean fromSearchPage) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putBoolean("fromSearchPage", fromSearchPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        keyword = args != null ? args.getString("keyword") : null;
        boolean fromSearchPage = args != null && args.getBoolean("fromSearchPage");
        listType = fromSearchPage ? "search" : "channel_search";
        sourceName = "搜尋";

        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        listView = view.findViewById(R.id.article_list);
        progressView = view.findViewById(R.id.article_list_progress);
        emptyView = view.findViewById(R.id.article_list_empty);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new ScrollListener(this, 0));
        loadPage(page);
        return view;
    }

    /**
     * Asks for one page of results; KeywordSearchTask clears loading when it has shown them.
     */
    public void loadPage(int page) {
        loading = true;
        KeywordSearchTask task = new KeywordSearchTask();
        task.trace = FirebasePerformance.getInstance().newTrace("keyword_search");
        task.keyword = keyword;
        task.page = page;
        task.host = new UiDelegate(this, 30);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
