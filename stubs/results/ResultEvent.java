// Stand-in for a renamed internal of androidx.activity's result registry (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package results;

import android.content.Intent;

public class ResultEvent {
    public final int resultCode;
    public final Intent data;

    public ResultEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
