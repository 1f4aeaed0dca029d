/*
 * Turns an incoming push data payload into a system notification. A push_id entry is first copied
 * to newsid, then the message, newsid, ext1, ext2, rec_id and deeplink entries are read. Nothing
 * is shown when notification permission is missing on API 33+ or any of the five required entries
 * is absent. Otherwise an Intent opening MainActivity (with a deeplink or news extras) or
 * SplashActivity is wrapped in a PendingIntent and handed, with a NotificationState, to a
 * NotificationTask run on the AsyncTask thread pool.
 */
package com.galmebex.news.push_fcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galmebex.news.MainActivity;
import com.galmebex.news.splash.SplashActivity;

import java.util.ArrayList;
import java.util.Map;

import notification.NotificationTask;

import news.paper.ui.NotificationState;

import androidx.core.content.ContextCompat;

public class PushMessagingService extends FirebaseMessagingService {

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		NotificationState notificationState = new NotificationState(28);
		notificationState.vibrationPattern = new long[]{0L, 150L, 150L, 150L, 150L, 300L, 150L};
		notificationState.context = this;
		Map<String, String> data = remoteMessage.getData();
		// The loop walks a copy of the key set, so inserting newsid while looping never touches
		// the set being iterated; a push_id value overwrites any newsid already in the payload.
		for (String key : new ArrayList<>(data.keySet())) {
			String value = data.get(key);
			// a push_id is also made available under the newsid key
			if (key.equals("push_id")) {
				data.put("newsid", data.get(key));
			}
		}
		String title = data.get("message");
		String newsId = data.get("newsid");
		String ext1 = data.get("ext1");
		String ext2 = data.get("ext2");
		String deeplink = data.get("deeplink");
		String recId = data.get("rec_id");
		PushMessagingService service = (PushMessagingService) notificationState.context;
		try {
			// A permission check result other than 0 (granted) ends handling; an exception from
			// the check is only printed and the notification still goes ahead.
			if (Build.VERSION.SDK_INT >= 33
					&& ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") != 0) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		// deeplink is optional, but a missing message, newsid, ext1, ext2 or rec_id drops the push
		// silently.
		if (title != null && newsId != null && ext1 != null && ext2 != null && recId != null) {
			try {
				// The order of choice is a non-empty deeplink, then a non-empty ext1 (opened as a
				// news item), then the splash screen.
				if (deeplink != null && !deeplink.equals("")) {
					intent.setClass(service, MainActivity.class);
					intent.putExtra("deeplink", deeplink);
					intent.addFlags(335544320);
				} else if (ext1.length() != 0) {
					intent.setClass(service, MainActivity.class);
					intent.putExtra("push_news", true);
					intent.putExtra("push_title", title);
					intent.putExtra("push_id", newsId);
					intent.putExtra("push_url", ext1);
					intent.putExtra("rec_id", recId);
					intent.addFlags(335544320);
				} else {
					intent.setClass(service, SplashActivity.class);
					intent.addFlags(335544320);
				}
				// The long millisecond time is truncated to its low 32 bits, so it can be
				// negative; differing request codes keep each push's PendingIntent from matching
				// an earlier one.
				int requestCode = (int) System.currentTimeMillis();
				// The two branches differ only in the PendingIntent flag value chosen by API
				// level.
				if (Build.VERSION.SDK_INT >= 31) {
					PushMessagingService context = (PushMessagingService) notificationState.context;
					PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 33554432);
					new NotificationTask(notificationState, context, requestCode, title, pendingIntent, ext2)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					PushMessagingService context = (PushMessagingService) notificationState.context;
					PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 335544320);
					new NotificationTask(notificationState, context, requestCode, title, pendingIntent, ext2)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
