package app.main.listeners;

import android.widget.Toast;

/**
 * A message that MainViewController posts to the UI thread. Kind 0: the message is shown to the
 * user over MainActivity.
 */
public final class PostMessageTask implements Runnable {
    public final int kind;
    public final MainViewController controller;
    public final String message;

    public PostMessageTask(int kind, MainViewController controller, String message) {
        this.kind = kind;
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        if (kind == 0 && message != null && !controller.activity.isFinishing()) {
            Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
