/*
 * Shows a paged onboarding dialog with four page-dot views, pages from OnboardingPagerAdapter, and
 * skip and confirm buttons wired to InstructionButtonListener. On every resume and configuration
 * change, resizeDialog sizes the window from the screen, the orientation and NewsGlobals values.
 * The same step then resets pageIndex to 0 and posts scrollRunnable to a main-looper handler.
 * onDestroyView removes that pending post. On dismissal with a host set, it records in the host
 * fragment's preferences that the dialog was shown and asks the main activity to show its rating
 * dialog.
 */
package app.instruction;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.PostedTask;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.UiDelegate;
import app.news.list.ChannelMainFragment;
import app.news.list.PageChangeListener;
import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

public class InstructionDialog extends DialogFragment {
	/**
	 * Bound to the main looper, so posted work always runs on the UI thread whichever thread posts
	 * it.
	 */
	public final Handler handler;
	public ImageView firstDot;
	public ImageView secondDot;
	public ImageView thirdDot;
	public ImageView fourthDot;
	public UiDelegate host;
	public int pageIndex;

	/**
	 * One instance is kept for the fragment's lifetime so the object posted in onResume is the
	 * same one removeCallbacks can find in onDestroyView.
	 */
	public final PostedTask scrollRunnable;
	public ViewPager viewPager;

	public InstructionDialog() {
		this.handler = new Handler(Looper.getMainLooper());
		this.pageIndex = 0;
		this.scrollRunnable = new PostedTask(this, 23);
	}

	/**
	 * Callers pass Configuration.orientation, where 2 is landscape; NewsGlobals.orientationLock
	 * then picks the fractions. Example: layout 1 with lock 2 on a 1080 by 2400 screen gives 594
	 * by 1800; layout 2 with an unmatched lock gives MATCH_PARENT.
	 */
	public static void resizeDialog(InstructionDialog dialogFragment, int layout) {
		// Any exception, such as a null dialog or activity, is only printed, and setAttributes is
		// never reached, so the window keeps its previous size.
		try {
			if (dialogFragment.getDialog().getWindow() != null) {
				WindowManager.LayoutParams layoutParams = dialogFragment.getDialog().getWindow().getAttributes();
				DisplayMetrics displayMetrics = new DisplayMetrics();
				dialogFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				int height = displayMetrics.heightPixels;
				if (layout == 2) {
					switch (NewsGlobals.orientationLock) {
						case 1: {
							layoutParams.width = (int) (width * 0.35);
							layoutParams.height = (int) (height * 1.0);
							break;
						}
						case 2: {
							layoutParams.width = (int) (width * 0.4);
							layoutParams.height = (int) (height * 0.95);
							break;
						}
						default: {
							layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
							layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
						}
					}
				} else {
					switch (NewsGlobals.orientationLock) {
						case 1: {
							layoutParams.width = (int) (width * 0.6);
							layoutParams.height = (int) (height * 0.67);
							break;
						}
						case 2: {
							layoutParams.width = (int) (width * 0.55);
							layoutParams.height = (int) (height * 0.75);
							break;
						}
						default: {
							layoutParams.width = (int) (width * 0.9);
							layoutParams.height = (int) (height * 0.95);
						}
					}
				}
				// On API 35 and later the height shrinks again: by loadedCount plus retryDelay
				// when loadedCount is nonzero, otherwise by 220 pixels. Example: 1800 with
				// loadedCount 0 becomes 1580.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
					if (NewsGlobals.loadedCount != 0) {
						layoutParams.height = layoutParams.height - NewsGlobals.loadedCount - NewsGlobals.retryDelay;
					} else {
						layoutParams.height = layoutParams.height - 220;
					}
				}
				dialogFragment.getDialog().getWindow().setAttributes(layoutParams);
				// Each resize also makes the dialog non-cancelable, so back presses and outside
				// taps do not close it; only dismiss calls such as the buttons' do.
				dialogFragment.getDialog().setCancelable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;
		// Rotation and resume both size the window for the orientation and reset pageIndex to 0
		// before posting scrollRunnable on the main looper.
		if (getDialog().getWindow() != null) {
			resizeDialog(this, orientation);
			pageIndex = 0;
			handler.post(scrollRunnable);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_dialog_instruction, container);
		firstDot = layout.findViewById(R.id.page_dot1);
		secondDot = layout.findViewById(R.id.page_dot2);
		thirdDot = layout.findViewById(R.id.page_dot3);
		fourthDot = layout.findViewById(R.id.page_dot4);
		Button skipBtn = layout.findViewById(R.id.skipBtn);
		// Type 0 is the skip button and closes at once; type 1 is the confirm button and closes
		// only on the last page.
		skipBtn.setOnClickListener(new InstructionButtonListener(this, 0));
		Button confirmBtn = layout.findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(new InstructionButtonListener(this, 1));
		viewPager = layout.findViewById(R.id.dialog_viewPager);
		viewPager.addOnPageChangeListener(new PageChangeListener(this, 3));
		OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With four pages, a limit of three on each side keeps every page fragment, and each
		// page's WebView, alive at the same time.
		viewPager.setOffscreenPageLimit(3);
		isAdded();
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the pending post keeps scrollRunnable from running against a pager view that no
		// longer exists.
		handler.removeCallbacks(scrollRunnable);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		if (host != null) {
			// host.target must be a ChannelMainFragment, or this cast throws.
			ChannelMainFragment fragment = (ChannelMainFragment) host.target;
			// The preference write and the getString call need an attached fragment, so nothing is
			// recorded once the host fragment is gone.
			if (fragment.isAdded()) {
				fragment.prefs.edit().putBoolean(fragment.getString(R.string.sp_instructionDialog_isShown), true).apply();
				((MainActivity) fragment.activity).showRatingDialog();
			}
		}
	}

	@Override
	public void onResume() {
		int orientation = getResources().getConfiguration().orientation;
		if (getDialog().getWindow() != null) {
			resizeDialog(this, orientation);
			pageIndex = 0;
			handler.post(scrollRunnable);
		}
		super.onResume();
	}

	@Override
	public void show(@NonNull FragmentManager manager, String tag) {
		androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}
}
