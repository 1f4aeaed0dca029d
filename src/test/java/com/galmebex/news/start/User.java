package com.galmebex.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user of the program under Robolectric: starts it from its launcher as Android does, then clicks views, rows,
 * types text and presses back, while the program works in real time; follows each activity that the program starts
 * and goes back to the one below when the top one finishes, handing on its result. Used by {@link ProgramRun} and
 * the tests.
 */
public final class User {

    /** The activities shown, the top last. */
    private final List<Activity> shown = new ArrayList<>();
    private long stepMillis = 3000;

    /** Launches the launcher activity, follows the activities it starts until MainActivity shows. */
    public Activity start() throws Exception {
        shown.add(startToMain());
        return top();
    }

    /** How long the program works after each step (ms). */
    public User stepMillis(long millis) {
        stepMillis = millis;
        return this;
    }

    /** Clicks the view of that id name (in the dialog shown, else in the screen). */
    public User click(String id) throws Exception {
        view(id).performClick();
        return settle(stepMillis);
    }

    /** Clicks row N of the list (RecyclerView or AdapterView) of that id name. */
    public User row(String listId, int row) throws Exception {
        View list = view(listId);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(row);
            if (holder == null) {
                throw new IllegalStateException("No row " + row + " shown in " + listId);
            }
            holder.itemView.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getChildAt(row), row, adapterView.getItemIdAtPosition(row));
        }
        return settle(stepMillis);
    }

    /** Types the text into the field of that id name and presses its action key. */
    public User type(String fieldId, String text) throws Exception {
        TextView field = view(fieldId);
        field.setText(text);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        return settle(stepMillis);
    }

    /** Presses back: closes the dialog shown, else goes back in the screen. */
    public User back() throws Exception {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return settle(stepMillis);
    }

    /** Lets the program work until the condition holds (or the time is up); returns whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            settle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** The view of that id name, in the dialog shown or else in the screen. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalStateException("No view " + name + " on " + top().getClass().getName());
        }
        return (T) view;
    }

    /** The view of that id name, or null. */
    public View find(String name) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        return view != null ? view : shown(activity.getWindow().getDecorView(), id, activity.findViewById(id));
    }

    /** Of the views with that id, the one shown (in a pager, on its current page), else the first. */
    private static View shown(View root, int id, View first) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean onPage = !(group instanceof androidx.viewpager.widget.ViewPager)
                        || child.getLeft() == group.getPaddingLeft() + ((androidx.viewpager.widget.ViewPager) group).getCurrentItem() * group.getWidth();
                View found = onPage ? shown(child, id, null) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return first;
    }

    /** The dialog or sheet that shows, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public Activity top() {
        return shown.get(shown.size() - 1);
    }

    /** Lets the program work in real time, launching the activities it starts and closing those that finish. */
    public User settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(top()).getNextStartedActivity();
            next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown.add(launch(next));
            }
            while (shown.size() > 1 && top().isFinishing()) {
                Activity done = shown.remove(shown.size() - 1);
                try {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started with no request for a result
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Launches the launcher activity and follows the activities it starts until MainActivity shows. */
    public static Activity startToMain() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Installed, an app is signed: its package info carries the signature that MainActivity reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        }
        // The connectivity broadcast is sticky on Android: a receiver registered for it gets the current state at once.
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int hop = 0; hop < 5 && !activity.getClass().getSimpleName().equals("MainActivity"); hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        return activity;
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    /** Clicks the view of that id name inside row N of the list (rows whose click sits on a view within them). */
    public User rowView(String listId, int row, String id) throws Exception {
        RecyclerView recycler = view(listId);
        recycler.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(row);
        if (holder == null) {
            throw new IllegalStateException("No row " + row + " shown in " + listId);
        }
        holder.itemView.findViewById(top().getResources().getIdentifier(id, "id", top().getPackageName())).performClick();
        return settle(stepMillis);
    }
}
