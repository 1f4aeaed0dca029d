/*
 * Inflates the text setting layout and keeps a reference to each of its views, found once by id,
 * for the settings page to read and update. Instances come only from inflate, which builds the
 * root before the private constructor looks up the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galmebex.news.R;
import com.galmebex.news.sub_navigate.seekbar.CustomSeekBar;

/**
 * View binding of layout fragment_text_setting: the text size bar, its six level titles and the
 * sample texts that show the chosen size.
 */
public final class FragmentTextSettingBinding implements ViewBinding {
    private final View root;
    public final CustomSeekBar seekBar;
    public final TextView smallTitle;
    public final TextView defaultTitle;
    public final TextView largeTitle;
    public final TextView biggerTitle;
    public final TextView xlargeTitle;
    public final TextView maximumTitle;
    public final TextView listDate;
    public final TextView listContent;
    public final TextView bodyContentPart1;
    public final TextView bodyContentPart2;

    /**
     * A view whose id is missing from the layout leaves its field null, since findViewById returns
     * null and nothing here checks it.
     */
    private FragmentTextSettingBinding(View root) {
        this.root = root;
        seekBar = root.findViewById(R.id.seekBar);
        smallTitle = root.findViewById(R.id.smallTitle);
        defaultTitle = root.findViewById(R.id.defaultTitle);
        largeTitle = root.findViewById(R.id.largeTitle);
        biggerTitle = root.findViewById(R.id.biggerTitle);
        xlargeTitle = root.findViewById(R.id.xlargeTitle);
        maximumTitle = root.findViewById(R.id.maximumTitle);
        listDate = root.findViewById(R.id.listDate);
        listContent = root.findViewById(R.id.listContent);
        bodyContentPart1 = root.findViewById(R.id.bodyContentPart1);
        bodyContentPart2 = root.findViewById(R.id.bodyContentPart2);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentTextSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only when asked, so with attachToParent true a
        // null parent fails at addView; either way the root comes back wrapped in a new binding.
        View root = inflater.inflate(R.layout.fragment_text_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTextSettingBinding(root);
    }
}
