package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchViewModel;

import com.galmebex.news.R;

/**
 * The views of fragment_search2 (one search tab): the default hint over the full-screen empty
 * state, the progress bar bound to the view model's load state, the result list and the no-data
 * view. FullScreenSearchBinding is the implementation the mapper creates.
 */
public abstract class SearchResultBinding extends ViewDataBinding {
    public final TextView defaultHint;
    public final ConstraintLayout fullScreenLayout;
    public final ProgressBar progressBar;
    public final RecyclerView searchListRv;
    public final ConstraintLayout noDataView;

    protected SearchViewModel viewModel;

    protected SearchResultBinding(Object bindingComponent, View root, TextView defaultHint,
            ConstraintLayout fullScreenLayout, ProgressBar progressBar, RecyclerView searchListRv,
            ConstraintLayout noDataView) {
        super(bindingComponent, root, 1);
        this.defaultHint = defaultHint;
        this.fullScreenLayout = fullScreenLayout;
        this.progressBar = progressBar;
        this.searchListRv = searchListRv;
        this.noDataView = noDataView;
    }

    public abstract void setViewModel(SearchViewModel viewModel);

    public SearchViewModel getViewModel() {
        return viewModel;
    }

    public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search2, parent, attachToParent);
    }
}
