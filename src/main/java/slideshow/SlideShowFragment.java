/*
 * Builds a swipeable photo viewer from the fragment arguments. A ViewPager adapter makes one
 * ImageView per entry of "imgUrls" and loads it with Glide. A page-change listener rewrites the
 * caption as "n/total" plus the matching "imgDescriptions" entry. The start page is "imgSort"
 * clamped into range, and the listener is also called directly so that a caption shows even when
 * no page change is reported, as when starting on page 0.
 */
package slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galmebex.news.R;

/**
 * The photos of an article, one page each ("imgUrls"), with the photo's caption
 * ("imgDescriptions") and its number under it; it opens on the photo at "imgSort".
 */
public class SlideShowFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide_show, container, false);
        // A missing arguments bundle is treated as empty, so every lookup below falls back to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // With no "imgUrls" the pager gets an empty array: zero pages, and the caption is never
        // set.
        final String[] urls = args.getStringArray("imgUrls") != null ? args.getStringArray("imgUrls") : new String[0];
        // Descriptions may be null or shorter than urls; onPageSelected checks both before
        // indexing.
        final String[] descriptions = args.getStringArray("imgDescriptions");
        final TextView caption = view.findViewById(R.id.slide_show_description);
        ViewPager pager = view.findViewById(R.id.slide_show_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                // Each page's key object is the ImageView itself, as instantiateItem returns it,
                // so an identity check finds the page.
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
                Glide.with(SlideShowFragment.this).load(urls[position]).into(image);
                parent.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                // Removing the view is the only cleanup; the pager calls instantiateItem again
                // when the page comes back into range.
                parent.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener captionUpdater = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 5 urls at position 2 the caption reads "3/5  " and then
                // description 2, or nothing after the two spaces when that entry is missing or
                // null.
                String text = descriptions != null && position < descriptions.length && descriptions[position] != null
                        ? descriptions[position] : "";
                caption.setText((position + 1) + "/" + urls.length + "  " + text);
            }
        };
        pager.addOnPageChangeListener(captionUpdater);
        // Clamping: imgSort 9 with 5 urls gives 4, and -2 gives 0; with no urls min gives -1 and
        // max lifts it to 0.
        int start = Math.max(0, Math.min(args.getInt("imgSort", 0), urls.length - 1));
        pager.setCurrentItem(start, false);
        // With no pages there is no caption to show; calling the listener anyway would print
        // "1/0".
        if (urls.length > 0) {
            captionUpdater.onPageSelected(start);
        }
        return view;
    }
}
