/*
 * WebView that takes focus whenever it is touched and reports itself as a text editor, so input
 * fields on its pages can bring up the soft keyboard. The focusSearch and requestFocus overrides
 * only pass through to WebView.
 */
package com.galmebex.news.content.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class CustomWebview extends WebView {

	private Context context;

	public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public CustomWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public CustomWebview(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View focusSearch(int direction) {
		return super.focusSearch(direction);
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int eventaction = event.getAction();
		switch (eventaction) {

			// Both press and release request focus from touch, and plain requestFocus is tried if
			// that did not work. The event then always goes on to WebView's own handling.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				requestFocusFromTouch();
				if (!hasFocus()) {
					requestFocus();
				}
				break;

			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Returning true tells the input method framework to treat this view as a text editor.
		return true;
	}

}
