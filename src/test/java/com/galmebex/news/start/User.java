package com.galmebex.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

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
            tap(recycler, shownRow(recycler, listId, row).itemView);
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

    /** The dialog or sheet that shows over the top activity (one of an activity below stays behind it), or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            android.content.Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == top() || !(owner instanceof Activity))) {
                return dialog;
            }
        }
        return null;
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
        // Android keeps the network's state as a sticky broadcast, which a receiver gets on registering.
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

    /** Opens a screen that no screen of the app starts (one the member module offers to its host app). */
    public User open(Intent screen) throws Exception {
        shown.add(launch(screen));
        return settle(stepMillis);
    }

    /** Swipes the screen's content up until the app bar of that id name is collapsed. */
    public User collapse(String appBarId) throws Exception {
        ((AppBarLayout) view(appBarId)).setExpanded(false, false);
        return settle(stepMillis);
    }

    /** Clicks the view of that id name inside row N of the list (rows whose click sits on a view within them). */
    public User rowView(String listId, int row, String id) throws Exception {
        RecyclerView.ViewHolder holder = shownRow(view(listId), listId, row);
        holder.itemView.findViewById(top().getResources().getIdentifier(id, "id", top().getPackageName())).performClick();
        return settle(stepMillis);
    }

    /**
     * Scrolls row N into sight and waits for its layout (a slow machine may not have drawn it yet); a load that lands
     * meanwhile shows the list anew from its top (the live status poll's first answer reloads the focus list at the
     * start), and the user scrolls again.
     */
    private RecyclerView.ViewHolder shownRow(RecyclerView recycler, String listId, int row) throws Exception {
        if (!waitFor(() -> {
            if (recycler.findViewHolderForAdapterPosition(row) != null) {
                return true;
            }
            recycler.scrollToPosition(row);
            return false;
        }, 10000)) {
            throw new IllegalStateException("No row " + row + " shown in " + listId);
        }
        return recycler.findViewHolderForAdapterPosition(row);
    }

    /** Touches the middle of the view of that id name (in the dialog shown, else in the screen) as a finger does. */
    public User touch(String id) throws Exception {
        View view = view(id);
        tap(view.getRootView(), view);
        return settle(stepMillis);
    }

    /** Touches the middle of row N of the list of that id name through the window, as {@link #touch} does. */
    public User touchRow(String listId, int row) throws Exception {
        View item = shownRow(view(listId), listId, row).itemView;
        tap(item.getRootView(), item);
        return settle(stepMillis);
    }

    /** A finger's tap at the middle of the view, handed to the target (its list, or its window: there, what lies on top takes it). */
    private static void tap(View target, View view) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            target.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Drags row FROM of the list onto row TO as a finger does: held down until the row lifts, moved, let go. */
    public User drag(String listId, int from, int to) throws Exception {
        RecyclerView list = view(listId);
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        View end = list.findViewHolderForAdapterPosition(to).itemView;
        float x = start.getX() + start.getWidth() / 2f, y = start.getY() + start.getHeight() / 2f;
        // A little past the target's middle, so the row passes the target's far edge.
        float dx = (end.getX() + end.getWidth() / 2f - x) * 1.25f, dy = (end.getY() + end.getHeight() / 2f - y) * 1.25f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The row settles back; the screen's next frame draws the list, whose drag helper then drops its finished
        // animation (until then a tap on that row would take it up again).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        return settle(stepMillis);
    }

    /** Taps the link HREF (as the page writes it) on a web page that the screen shows: the web view's client decides. */
    public User link(String href) throws Exception {
        android.webkit.WebView web = webViewWith(top().getWindow().getDecorView(), "href=\"" + href + "\"");
        if (web == null) {
            throw new IllegalStateException("No link " + href + " shown on " + top().getClass().getName());
        }
        String base = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
        android.net.Uri url = android.net.Uri.parse(new java.net.URL(new java.net.URL(base), href).toString());
        android.webkit.WebResourceRequest tap = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap)) {
            web.loadUrl(url.toString());
        }
        return settle(stepMillis);
    }

    private static android.webkit.WebView webViewWith(View view, String html) {
        if (view instanceof android.webkit.WebView && view.isShown() && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null
                && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL().data.contains(html)) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webViewWith(((android.view.ViewGroup) view).getChildAt(i), html);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes the pager of that id name on to its next page, as a finger does: it scrolls there and settles. */
    public User swipe(String pagerId) throws Exception {
        androidx.viewpager.widget.ViewPager pager = view(pagerId);
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        // The pager scrolls as the screen's frames draw it (its parent draws it), and settles once the scroll is over.
        View parent = (View) pager.getParent();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            parent.draw(canvas);
        }
        return settle(stepMillis);
    }

    /** Waits (up to 30 s) until the list of that id name holds at least N rows. */
    public boolean waitForRows(String listId, int rows) throws Exception {
        return waitFor(() -> find(listId) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) find(listId)).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) find(listId)).getAdapter().getItemCount() >= rows, 30000);
    }
}
