// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.openchat.ui;

import android.app.Activity;
import android.os.Bundle;

/** The open-chat creation screen: without a signed-in account it closes at once. */
public class CreateOpenChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
