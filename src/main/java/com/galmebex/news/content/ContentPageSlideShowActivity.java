/*
 * Takes slide-show data from the launching intent and shows it in a SlideShowFragment placed in
 * its container. The image URL and description arrays, plus the "memberOnly" and "imgSort" ints,
 * are copied into the fragment's arguments under the same keys. The fragment therefore reads the
 * same names the caller wrote.
 */
package com.galmebex.news.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmebex.news.R;

import app.news.util.NewsGlobals;

import slideshow.SlideShowFragment;

/**
 * Delegate SlideShowFragment work
 */
public class ContentPageSlideShowActivity extends AppCompatActivity {
    public ContentPageSlideShowActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsGlobals.initActivity(this);
        setContentView(R.layout.activity_content_page_slide_show);

        Intent intent = getIntent();

        // A missing extra arrives as a null array, or as 0 for either int, and is passed on
        // unchanged.
        String[] imgUrls = intent.getStringArrayExtra("imgUrls");
        String[] imgDescriptions = intent.getStringArrayExtra("imgDescriptions");
        int memberOnly = intent.getIntExtra("memberOnly", 0);
        int imgSort = intent.getIntExtra("imgSort", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        Fragment slideShowFragment = new SlideShowFragment();
        Bundle slideShowFragmentBundle = new Bundle();
        slideShowFragmentBundle.putStringArray("imgUrls", imgUrls);
        slideShowFragmentBundle.putStringArray("imgDescriptions", imgDescriptions);
        slideShowFragmentBundle.putInt("imgSort", imgSort);
        slideShowFragmentBundle.putInt("memberOnly", memberOnly);
        slideShowFragment.setArguments(slideShowFragmentBundle);

        String slideShowFragmentTAG = SlideShowFragment.class.getName();
        // replace removes any fragment already in the container. The class-name tag lets the
        // fragment be found later with findFragmentByTag. commit schedules the change instead of
        // running it at once.
        fragmentTransaction.replace(R.id.slide_show_fragment, slideShowFragment, slideShowFragmentTAG);

        fragmentTransaction.commit();
    }
}
