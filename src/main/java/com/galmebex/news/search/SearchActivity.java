/*
 * Shows search results by reading key_word from the launching Intent and placing an
 * ArticleListFragment built from it in layout_container, with a close button and a back-press
 * callback wired to this activity.
 */
package com.galmebex.news.search;

import app.scroll.ArticleListFragment;
import app.scroll.BackPressedCallback;
import app.scroll.BindingClickListener;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.galmebex.news.R;

import app.news.util.NewsGlobals;

public class SearchActivity extends AppCompatActivity {

	/**
	 * Stays null when the Intent has no extras or no key_word, and that null is passed on to the
	 * fragment.
	 */
	public String keyWord;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		
		NewsGlobals.setupActivity(this);

		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		
		ImageButton btn_close = (ImageButton)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new BindingClickListener(this, 0));

		if(getIntent().getExtras()!=null)
			keyWord = getIntent().getExtras().getString("key_word");
		ArticleListFragment fragment = ArticleListFragment.newInstance(keyWord, true);

		FragmentManager fragmentManger = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManger.beginTransaction();
		// replace removes any fragment already in layout_container, so running onCreate again
		// swaps the list rather than stacking a second one.
		ft.replace(R.id.layout_container, fragment, null);
		ft.commit();
		
		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));
	}
}
