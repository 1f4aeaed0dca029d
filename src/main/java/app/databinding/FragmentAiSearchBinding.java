/*
 * Inflates the AI search layout and looks up each of its views once by id, so the fragment reaches
 * them through these final fields instead of searching the tree again. Instances come only from
 * the static inflate, because the constructor is private; inflate builds the root first, and the
 * constructor then fills every field from it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galmebex.news.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout fragment_ai_search: the AI search page: the idle view, the answer card (toggle, gradient, answer/error text, progress) and the tabs over the news list.
 */
public final class FragmentAiSearchBinding implements ViewBinding {
    private final View root;
    public final View fullScreenLayout;
    public final CardView qaCard;
    public final LinearLayout qaContentContainer;
    public final TextView answerText;
    public final TextView errorText;
    public final View qaGradientOverlay;
    public final ImageView ivQaToggle;
    public final ProgressBar qaProgressBar;
    public final LinearLayout aiSearchNewsItemLayout;
    public final TabLayout tabLayout;
    public final RecyclerView rvNewsList;
    public final TextView aiSearchNullItemText;

    /**
     * Each lookup runs on the finished root. findViewById returns null for an id the layout lacks,
     * and nothing here checks for that, so such a field would be null.
     */
    private FragmentAiSearchBinding(View root) {
        this.root = root;
        fullScreenLayout = root.findViewById(R.id.full_screen_layout);
        qaCard = root.findViewById(R.id.qa_card);
        qaContentContainer = root.findViewById(R.id.qa_content_container);
        answerText = root.findViewById(R.id.answer_text);
        errorText = root.findViewById(R.id.error_text);
        qaGradientOverlay = root.findViewById(R.id.qa_gradient_overlay);
        ivQaToggle = root.findViewById(R.id.iv_qa_toggle);
        qaProgressBar = root.findViewById(R.id.qa_progress_bar);
        aiSearchNewsItemLayout = root.findViewById(R.id.ai_search_news_item_layout);
        tabLayout = root.findViewById(R.id.tab_layout);
        rvNewsList = root.findViewById(R.id.rv_news_list);
        aiSearchNullItemText = root.findViewById(R.id.ai_search_null_item_text);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentAiSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent still supplies layout params while the view stays unattached, and it is added
        // by hand below, so with attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_ai_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAiSearchBinding(root);
    }
}
