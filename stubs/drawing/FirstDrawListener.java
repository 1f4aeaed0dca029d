// Stand-in for a renamed internal of Firebase Performance's first-draw listener (used by kinds of app.dispatch.DispatchRunnable that the program does not construct).
package drawing;

import android.view.View;
import android.view.ViewTreeObserver;
import java.util.ArrayList;
import java.util.List;

public class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public static class State {
        public boolean finished;
        public final List<Runnable> callbacks = new ArrayList<>();
    }

    public final View view;
    public final State state = new State();

    public FirstDrawListener(View view) {
        this.view = view;
    }

    @Override
    public void onDraw() {
        if (!state.finished) {
            for (Runnable callback : state.callbacks) {
                callback.run();
            }
        }
    }
}
