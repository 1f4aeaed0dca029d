/*
 * Handles the rating dialog's negative and neutral buttons. Type 0 resets the open counter and
 * dismisses. Any other type stores 210 as the version value, which stops show from prompting
 * again, and then dismisses the fragment.
 */
package app.instruction;

import android.content.DialogInterface;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
	public final int type;
	public final InviteRateDialog dialog;

	public RateDialogClickListener(InviteRateDialog dialog, int type) {
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dg, int which) {
		switch (type) {
			case 0: {
				if (dialog.prefs != null) {
					dialog.prefs.edit().putInt(dialog.openCountKey, 0).apply();
				}
				dg.dismiss();
				return;
			}
			default: {
				if (dialog.prefs != null) {
					dialog.prefs.edit().putInt(dialog.versionKey, 210).apply();
				}
				dialog.dismiss();
			}
		}
	}
}
