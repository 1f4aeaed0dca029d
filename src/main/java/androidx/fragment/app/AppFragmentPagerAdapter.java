package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's fragment pager adapter: a FragmentStatePagerAdapter whose subclasses give the page
 * count in pageCount(), build a page in createPage(position), may replace the saved state in keptState() and hear of a
 * page being dropped in dropPage(pager, position, page).
 */
public abstract class AppFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public AppFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** The number of pages. */
    public abstract int pageCount();

    /** Builds the page at position. */
    public abstract Fragment createPage(int position);

    /** The state kept across a configuration change. */
    public Parcelable keptState() {
        return super.saveState();
    }

    /** Drops the page at position from the pager. */
    public void dropPage(ViewPager container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount();
    }

    @Override
    public Fragment getItem(int position) {
        return createPage(position);
    }

    @Override
    public Parcelable saveState() {
        return keptState();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        dropPage((ViewPager) container, position, object);
    }
}
