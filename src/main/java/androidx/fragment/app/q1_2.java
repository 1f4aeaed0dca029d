package androidx.fragment.app;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's fragment pager adapter: a FragmentStatePagerAdapter whose subclasses give the page
 * count in c(), build a page in k(position), may replace the saved state in h() and hear of a
 * page being dropped in a(pager, position, page).
 */
public abstract class q1_2 extends FragmentStatePagerAdapter {

    public q1_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /** The number of pages. */
    public abstract int c();

    /** Builds the page at position. */
    public abstract Fragment k(int position);

    /** The state kept across a configuration change. */
    public Parcelable h() {
        return super.saveState();
    }

    /** Drops the page at position from the pager. */
    public void a(ViewPager container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Fragment getItem(int position) {
        return k(position);
    }

    @Override
    public Parcelable saveState() {
        return h();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a((ViewPager) container, position, object);
    }
}
