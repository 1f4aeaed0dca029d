// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginResult;

/** The login screen: it finishes at once with a result saying that no LINE account signed in. */
public class LineAuthenticationActivity extends Activity {
    public static int d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, null,
                new LineApiError(-1, "No LINE account is signed in."));
        setResult(RESULT_OK, new Intent().putExtra("authentication_result", result));
        finish();
    }
}
