/*
 * Lets page JavaScript call AndroidFunction.finish(). The bridge method runs off the UI thread, so
 * finish passes an AppUiTask to the fragment's activity to run on the UI thread.
 */
package app.instruction;

import android.webkit.JavascriptInterface;

public final class JsFinishBridge {
	public final InstructionFragment instructionFragment;

	public JsFinishBridge(InstructionFragment instructionFragment) {
		this.instructionFragment = instructionFragment;
	}

	@JavascriptInterface
	@SuppressWarnings("unused")
	public void finish() {
		instructionFragment.requireActivity().runOnUiThread(new com.google.firebase.installations.AppUiTask(this, 15));
	}
}
