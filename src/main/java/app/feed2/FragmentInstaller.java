/*
 * Fills a split layout with two LeadReaderFragment instances, built for index 0 and index 1 of the
 * adapter's bannerItems, and then shows the split view. Both fragments get the adapter,
 * breakingArray, the index value and the subCategoryName read from items at position. Mode 0 uses
 * the leftContainer, rightContainer and splitView bindings. Every other mode uses the Alt versions
 * of the same three views.
 */
package app.feed2;

import android.view.View;

import app.news.video.SplitLayoutBinding;
import com.galmebex.news.MainActivity;

// 將兩個 LeadReaderFragment 放入分割版面
public final class FragmentInstaller implements Runnable {
    /**
     * index reaches the fragments as allPos, position picks the row of items whose subCategoryName
     * is used, and mode only picks the set of containers.
     */
    public final int index, position, mode;
    public final SplitLayoutBinding binding;
    public final HomeFeedAdapter presenter;
    // 建立
    public FragmentInstaller(HomeFeedAdapter subset, int limit, int offset, SplitLayoutBinding pane, int env) {
        this.mode = env;
        this.presenter = subset;
        this.index = limit;
        this.position = offset;
        this.binding = pane;
    }
    // 將 Fragment 放置到 SplitLayout 內
    @Override
    public void run() {
        // 取得
        var parent = presenter.fragment;
        var basket = presenter.items;
        var entity = presenter.breakingArray;
        var target = index;
        var square = position;
        // 按照變體
        switch (mode) {
            default:
                try {
                    var guest = presenter.bannerItems;
                    var topFm = LeadReaderFragment.newInstance(guest,0,presenter,entity,target,guest,basket.getJSONObject(square).getString("subCategoryName"));
                    // presenter.fragment is cast to MainActivity to reach its fragment manager.
                    // Each half is committed in its own transaction that replaces whatever that
                    // container held.
                    var fragmentManager = ((MainActivity) parent).getSupportFragmentManager();
                    var transaction = fragmentManager.beginTransaction();
                    transaction.replace(binding.leftContainerAlt.getId(), topFm, null);
                    transaction.commit();

                    var endFm = LeadReaderFragment.newInstance(guest,1,presenter,entity,target,guest,basket.getJSONObject(square).getString("subCategoryName"));
                    var lastFragmentManager = ((MainActivity) parent).getSupportFragmentManager();
                    var endTransaction = lastFragmentManager.beginTransaction();
                    endTransaction.replace(binding.rightContainerAlt.getId(), endFm, null);
                    endTransaction.commit();

                    // The view is shown only after both commits. An exception, such as a missing
                    // subCategoryName, skips the rest and leaves its visibility unchanged.
                    binding.splitViewAlt.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 0:
                try {
                    var guest = presenter.bannerItems;
                    var topFm = LeadReaderFragment.newInstance(guest,0,presenter,entity,target,guest,basket.getJSONObject(square).getString("subCategoryName"));
                    var fragmentManager = ((MainActivity) parent).getSupportFragmentManager();
                    var transaction = fragmentManager.beginTransaction();
                    transaction.replace(binding.leftContainer.getId(), topFm, null);
                    transaction.commit();

                    // 按照下標不同物件
                    var endFm = LeadReaderFragment.newInstance(guest,1,presenter,entity,target,guest,basket.getJSONObject(square).getString("subCategoryName"));
                    var lastFragmentManager = ((MainActivity) parent).getSupportFragmentManager();
                    var endTransaction = lastFragmentManager.beginTransaction();
                    endTransaction.replace(binding.rightContainer.getId(), endFm, null);
                    endTransaction.commit();

                    // 顯示分割區
                    binding.splitView.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}
