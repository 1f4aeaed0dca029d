package app.instruction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.AppFragmentPagerAdapter;

/**
 * Supplies the four onboarding pages. Each is an InstructionFragment loading a bundled HTML asset.
 */
public final class OnboardingPagerAdapter extends AppFragmentPagerAdapter {
	public OnboardingPagerAdapter(@NonNull FragmentManager fm) {
		super(fm);
	}

	// number of onboarding pages
	@Override
	public int pageCount() {
		// Must match the cases in createPage and the last-page index 3 checked by
		// InstructionButtonListener.
		return 4;
	}

	// page fragment for the given position
	@Override
	public Fragment createPage(int position) {
		// Positions outside 0 to 3 return null.
		Fragment fragment = null;
		switch (position) {
			case 0: {
				fragment = InstructionFragment.newInstance("file:///android_asset/instruction/onboarding_page1.html");
				break;
			}
			case 1: {
				fragment = InstructionFragment.newInstance("file:///android_asset/instruction/onboarding_page2.html");
				break;
			}
			case 2: {
				fragment = InstructionFragment.newInstance("file:///android_asset/instruction/onboarding_page3.html");
				break;
			}
			case 3: {
				fragment = InstructionFragment.newInstance("file:///android_asset/instruction/onboarding_page4.html");
				break;
			}
		}
		return fragment;
	}
}
