/*
 * On each show call, decides whether to open a rating prompt or start an announcement. With a
 * network connection, show counts calls in a private preferences file. When the count reaches 20,
 * it resets the count and, if the stored version value is below 210, adds itself as a dialog and
 * returns. Otherwise, when announcementController is set, it builds an AnnounceTask with a new
 * WebView, places it in the activity's announcement layout if there is one, and runs the task. The
 * dialog is an AlertDialog whose texts and color travel through arguments; its buttons reset the
 * counter, stop future prompts, or run a custom positive action.
 */
package app.instruction;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import announce.AnnounceTask;

import app.main.listeners.InterstitialAdLoader;
import app.main.listeners.MainViewController;
import app.scroll.BindingClickListener;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_video.MultiModeWebViewClient;

import androidx.core.content.ContextCompat;

import util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class InviteRateDialog extends DialogFragment {
	/**
	 * show reads preferences and the connectivity service from this activity, so it must be set
	 * before show is called.
	 */
	public MainActivity activity;
	/**
	 * When null, show starts no announcement, even when no rating prompt was shown.
	 */
	public InterstitialAdLoader announcementController;
	public final String prefsName;
	public final String versionKey;
	public final String openCountKey;
	public SharedPreferences prefs;
	public String title;
	public String content;
	public String extraText;
	public final int iconRes;
	public boolean cancelable;
	public int textColor;
	public final int openCountThreshold;
	public String positiveLabel;
	public String negativeLabel;
	public String neutralLabel;

	public InviteRateDialog() {
		this.prefsName = "inviteRateData";
		this.versionKey = "inviteRateVersion";
		this.openCountKey = "inviteRateOpenCount";
		this.extraText = null;
		this.iconRes = R.mipmap.ic_launcher;
		this.cancelable = false;
		this.textColor = Color.WHITE;
		this.openCountThreshold = 20;
		// Default labels only; show copies the fields into arguments, and onCreateDialog reads
		// them back from there.
		this.positiveLabel = "前往評分";
		this.negativeLabel = "下次再說";
		this.neutralLabel = "不再詢問";
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		if (prefs != null) {
			prefs.edit().putInt(openCountKey, 0).apply();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// A dialog that the system recreates gets its texts and color back from the arguments.
		Bundle args = getArguments();
		if (args != null) {
			title = args.getString("title");
			content = args.getString("content");
			positiveLabel = args.getString("positiveLabel");
			negativeLabel = args.getString("negativeLabel");
			neutralLabel = args.getString("neutralLabel");
			textColor = args.getInt("textColor");
		}
		// show normally sets prefs first; a dialog recreated by the system starts with null fields
		// and opens the file here.
		if (prefs == null) {
			prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		AlertDialog.Builder dialog_Builder = new AlertDialog.Builder(getActivity());
		// Type 0 resets the open counter; type 1 stores 210 as the version value, after which show
		// no longer prompts.
		dialog_Builder.setNegativeButton(negativeLabel, new RateDialogClickListener(this, 0));
		dialog_Builder.setNeutralButton(neutralLabel, new RateDialogClickListener(this, 1));
		// With a null listener the button only dismisses. onResume replaces it.
		dialog_Builder.setPositiveButton(positiveLabel, null);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_invite_rating, null);
		ImageView iconIV = view.findViewById(R.id.rating_icon);
		iconIV.setImageResource(iconRes);
		TextView titleTV = view.findViewById(R.id.rating_title);
		titleTV.setText(this.title);
		TextView contentTV = view.findViewById(R.id.rating_content);
		contentTV.setText(this.content);
		dialog_Builder.setView(view);
		return dialog_Builder.create();
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This custom positive action replaces the default dismiss-only button.
		if (getDialog() != null && getDialog() instanceof AlertDialog) {
			// A listener set on the Button itself replaces AlertDialog's automatic dismiss on
			// click, so closing is left to that listener; the button exists only once the dialog
			// is shown.
			Button positiveBTN = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
			positiveBTN.setOnClickListener(new BindingClickListener(this, 13));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// White means no custom color: the three buttons keep their theme color unless textColor
		// is something else.
		if (getDialog() instanceof AlertDialog && this.textColor != Color.WHITE) {
			((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.textColor);
			((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.textColor);
			((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(this.textColor);
		}
		// This is the only place the stored cancelable flag reaches the dialog.
		if (getDialog() != null) {
			getDialog().setCancelable(cancelable);
		}
	}

	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	public void show(@NonNull FragmentManager manager, @Nullable String tag) {
		this.prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// RateDialogClickListener raises this value to 210 when asked never to prompt again.
		int oldVersion = prefs.getInt(versionKey, 0);
		if (this.prefs != null && this.activity != null) {
			ConnectivityManager manager2 = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager2.getActiveNetworkInfo();
			// Without a connection, neither the counter nor the prompt changes, and control falls
			// through to the announcement.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				// The count must equal the threshold exactly. Example: connected calls 1 through
				// 20 raise it from 0 to 20, and call 21 sees 20, resets it and may prompt.
				if (this.prefs.getInt(openCountKey, 0) == openCountThreshold) {
					this.prefs.edit().putInt(openCountKey, 0).apply();
					// At 210 or higher, reaching the threshold only resets the counter, and the
					// announcement runs instead.
					if (210 > oldVersion) {
						Bundle args = new Bundle();
						args.putString("title", title);
						args.putString("content", content);
						args.putString("positiveLabel", positiveLabel);
						args.putString("negativeLabel", negativeLabel);
						args.putString("neutralLabel", neutralLabel);
						args.putInt("textColor", textColor);
						setArguments(args);
						androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
						transaction.add(this, tag);
						// Committed with state loss allowed, like InstructionDialog.show, so a
						// call after the activity saved its state does not throw.
						transaction.commitAllowingStateLoss();
						return; //發放評分邀請時，不顯示公告
					}
				} else {
					this.prefs.edit().putInt(openCountKey, this.prefs.getInt(openCountKey, 0) + 1).apply();
				}
			}
		}
		// Reached whenever the rating prompt was not added, including when there is no connection
		// or the version value blocks it.
		if (announcementController != null) {
			MainActivity mainActivity = announcementController.activity;
			AnnounceTask task = new AnnounceTask();
			task.context = mainActivity;
			task.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
			SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(mainActivity.getString(R.string.sp_announce_data), Context.MODE_PRIVATE);
			task.prefs = sharedPreferences;
			// Both values come from the saved announcement preferences and are null until
			// something has been stored under those keys.
			task.closeAction = sharedPreferences.getString(mainActivity.getString(R.string.sp_announce_clickEvent), null);
			task.lastAnnounceId = sharedPreferences.getString(mainActivity.getString(R.string.sp_announce_aId), null);
			WebView webView = new WebView(mainActivity);
			task.webView = webView;
			webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new MultiModeWebViewClient(task, 9));
			int color = ContextCompat.getColor(mainActivity, R.color.rc_alpha_black);
			FrameLayout announceLayout = mainActivity.announceLayout;
			// Without announceLayout, the WebView is still created and the task still runs, but
			// the WebView is not attached to any view and task.container stays unset.
			if (announceLayout != null) {
				task.container = announceLayout;
				// DensityUtils.toPixels converts 8 for the left and right padding and 20 for the
				// top and bottom padding.
				announceLayout.setPadding((int) DensityUtils.toPixels(mainActivity, 1, 8.0F), (int) DensityUtils.toPixels(mainActivity, 1, 20.0F),
						(int) DensityUtils.toPixels(mainActivity, 1, 8.0F), (int) DensityUtils.toPixels(mainActivity, 1, 20.0F));
				task.container.setBackgroundColor(color);
				// A clickable container consumes touches, so taps on the announcement do not reach
				// the views beneath it.
				task.container.setClickable(true);
				task.container.addView(webView);
			}
			task.listener = new MainViewController(mainActivity);
			// The thread-pool executor lets this task run in parallel instead of waiting behind
			// other AsyncTasks on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
