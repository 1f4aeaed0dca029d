/*
 * Supplies one SupplementFragment per entry of the channels array to a view pager. Each page
 * receives the whole channel list as a JSON string, plus its own index, the sub-category, the text
 * size level and the list position, in its arguments. The shared presenter is put in a static
 * field just before each fragment is built. The first page created with a non-null binding also
 * adjusts the pager held by that binding and schedules two delayed setup steps; firstPage is then
 * cleared so later pages skip this.
 */
package app.feed3;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.AppFragmentPagerAdapter;

import app.feed2.ChannelSetupRunnable;
import app.feed2.HomeFeedAdapter;
import app.feed2.SupplementFragment;
import app.news.video.ChannelPagerHolder;
import com.galmebex.news.vip.channel.adpter.WrapContentViewPager;

import app.holder.AdapterHolder;

import org.json.JSONArray;

public final class ChannelPagerAdapter extends AppFragmentPagerAdapter {

    /**
     * May be null, in which case the first-page pager adjustment never runs.
     */
    public final AdapterHolder binding;
    public final HomeFeedAdapter listener;

    public JSONArray channels = new JSONArray();
    public SupplementFragment currentFragment = null;

    public final int textSizeLevel;
    public final String subCategory;
    public final int listPosition;
    /**
     * Starts true and is cleared by the first getItem call that has a binding.
     */
    public Boolean firstPage;

    public ChannelPagerAdapter(FragmentManager manager, WrapContentViewPager pager, JSONArray feeds, JSONArray articles, String categoryName, int textSizeLevel, int position, HomeFeedAdapter listener, AdapterHolder binding) {
        super(manager);
        new JSONArray();
        new JSONArray();

        firstPage = true;
        channels = feeds;
        subCategory = categoryName;
        this.textSizeLevel = textSizeLevel;
        this.listPosition = position;
        this.listener = listener;
        this.binding = binding;
    }

    /** AppFragmentPagerAdapter's names of the page count and of a page. */
    @Override
    public int pageCount() {
        return getCount();
    }

    @Override
    public Fragment createPage(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        // The page count follows channels.length(), so replacing channels is reflected only after
        // the pager is notified of the change.
        return channels.length();
    }

    @Override
    public Fragment getItem(int position) {


        // Set on every call because the presenter is static, so all fragments see whichever
        // listener was set most recently.
        SupplementFragment.presenter = listener;
        SupplementFragment fragment = new SupplementFragment();

        Bundle bundle = new Bundle();
        bundle.putString("channel_list", channels.toString());
        bundle.putString("subCategoryName", subCategory);
        bundle.putInt("position", position);

        bundle.putInt("mTextSizeLevel", textSizeLevel);
        bundle.putInt("list_position",listPosition);

        fragment.setArguments(bundle);
        // Holds the page created most recently, which need not be the one on screen.
        currentFragment = fragment;

        // 第一次建立頁面時 調整viewpager顯示
        AdapterHolder currentBinding = binding;
        if (currentBinding != null && firstPage) {
            firstPage = false;

            ChannelPagerHolder holder = (ChannelPagerHolder) currentBinding.pagerHolder;
            HomeFeedAdapter feed = (HomeFeedAdapter) currentBinding.adapter;
            // Outside portrait the pager is switched to wrap its content and re-measured. In
            // portrait it is only made visible.
            if (!feed.isPortrait(feed.fragment)) {
                holder.pager.wrapContent = Boolean.TRUE;
                holder.pager.requestLayout();
            } else {
                holder.pager.setVisibility(View.VISIBLE);
            }

            // Both steps are posted to the calling thread's looper, after 150 ms and 400 ms, so
            // step 0 always runs before step 1.
            new Handler().postDelayed(new ChannelSetupRunnable(binding, holder, 0), 150);
            new Handler().postDelayed(new ChannelSetupRunnable(binding, holder, 1), 400);

        }

        return currentFragment;
    }

}
