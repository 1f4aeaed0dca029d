/*
 * Handles the onboarding dialog's buttons: behaviorType 0 dismisses the dialog at once, and any
 * other value dismisses it only when the pager is on index 3, the last page.
 */
package app.instruction;

import android.view.View;

public final class InstructionButtonListener implements View.OnClickListener {
	public final int behaviorType;
	public final InstructionDialog dialog;

	public InstructionButtonListener(InstructionDialog dialog, int behaviorType) {
		this.behaviorType = behaviorType;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (behaviorType) {
			case 0: {
				dialog.dismiss();
				return;
			}
			default: {
				if (dialog.viewPager.getCurrentItem() == 3) {
					dialog.dismiss();
				}
			}
		}
	}
}
