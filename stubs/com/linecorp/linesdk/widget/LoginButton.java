// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The "log in with LINE" button: a click runs the app's own listener; no LINE login starts. */
public class LoginButton extends TextView {
    public LoginButton(Context context) { super(context); }

    public LoginButton(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The button's own click: there is no LINE app or account to log in with, so nothing happens. */
    public static void c(LoginButton button, View view) {}

    /** A click with the app's listener: the listener runs first, then the button's own click. */
    public static void d(LoginButton button, View.OnClickListener listener, View view) {
        if (listener != null) listener.onClick(view);
        c(button, view);
    }
}
