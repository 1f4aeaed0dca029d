/*
 * Small transparent status dialog that shows either an icon or a spinner, plus a message.
 * newInstance packs the settings into arguments, and onCreateView reads them into the views.
 * onStart clears the background and the dim and, when auto-close is on, schedules a task two
 * seconds later. onDismiss forwards to an optional DismissListener, and show swaps the fragment in
 * with transactions that tolerate state loss.
 */
package app.news.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.PostedTask;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmebex.news.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatusDialogFragment extends DialogFragment
{
    public ImageView iconView;
    public TextView messageView;
    public ProgressBar progressBar;
    /**
     * The caller sets this before dismissal; null means nobody is notified.
     */
    public DismissListener dismissListener;
    /**
     * Filled from the arguments in onCreateView, which runs before onStart reads it.
     */
    public boolean autoClose = false;

    /**
     * Always builds style 8, with no spinner and auto-close on. An image of 0 keeps the layout's
     * own icon.
     */
    public static StatusDialogFragment newInstance(int image, String text)
    {
        StatusDialogFragment statusDialogFragment = new StatusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_style", 8);
        bundle.putInt("dialog_image", image);
        bundle.putString("dialog_text", text);
        bundle.putBoolean("dialog_progress", false);
        bundle.putBoolean("dialog_auto_close", true);
        statusDialogFragment.setArguments(bundle);
        return statusDialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_status_dialog, container);
        iconView = view.findViewById(R.id.dialog_image);
        messageView = view.findViewById(R.id.dialog_text);
        progressBar = view.findViewById(R.id.dialog_progress);
        Bundle bundle = getArguments();
        // Without arguments, for example after the plain constructor, the views keep their layout
        // defaults and autoClose stays false.
        if (bundle != null)
        {
            autoClose = bundle.getBoolean("dialog_auto_close");
            // Only style 8 is handled. Any other value leaves the views and the cancelable flag as
            // they were.
            switch (bundle.getInt("dialog_style"))
            {
                case 8:
                    int imageRes = bundle.getInt("dialog_image");
                    if (imageRes != 0)
                    {
                        iconView.setImageResource(imageRes);
                    }
                    // Exactly one of the spinner and the icon is visible.
                    if (bundle.getBoolean("dialog_progress"))
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    }
                    else
                    {
                        progressBar.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                    }
                    String text = bundle.getString("dialog_text");
                    if (text != null)
                    {
                        messageView.setText(text);
                    }
                    setCancelable(true);
            }
        }
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        DismissListener listener = dismissListener;
        if (listener != null)
        {
            listener.onDismiss();
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // If the dialog has no window, nothing is styled and auto-close is not scheduled.
        if (getDialog().getWindow() != null)
        {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setDimAmount(0);
            if (autoClose)
            {
                // A new single-thread executor is made on every start, so each return to the
                // foreground schedules another close. Shutting down right away still lets the
                // already-delayed task fire after 2000 ms, under the default shutdown policy.
                ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                executor.schedule(new PostedTask(this, 12), 2000, TimeUnit.MILLISECONDS);
                executor.shutdown();
            }
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag)
    {
        try
        {
            // Both transactions allow state loss. Any exception is printed and swallowed, so show
            // never throws and the dialog may silently not appear.
            FragmentTransaction ft = manager.beginTransaction();
            // Removing before adding, in two commits that execute in this order, lets show be
            // called on an instance that is already attached.
            ft.remove(StatusDialogFragment.this);
            ft.commitAllowingStateLoss();
            FragmentTransaction ft2 = manager.beginTransaction();
            ft2.add(StatusDialogFragment.this, tag);
            ft2.commitAllowingStateLoss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
