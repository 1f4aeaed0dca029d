/*
 * Builds and posts a push notification for the messaging service, first trying to download an
 * image for it off the main thread. doInBackground returns the decoded Bitmap, or null on any IO
 * failure, and onPostExecute uses that to choose a big-picture or big-text style. Before posting,
 * it marks the push history as unread in shared preferences. On Android O and above it creates the
 * notification channel and posts through NotificationCompat; below O, vibration, lights and sound
 * are set on each notification directly.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galmebex.news.R;
import com.galmebex.news.push_fcm.PushMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import news.paper.ui.NotificationState;

import app.datetime.NotificationHelper;

public final class NotificationTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Supplies the vibration pattern, which is cast to long[] for both the channel and the pre-O
     * builders.
     */
    public final NotificationState listenerData;

    // Required Params
    public final int notificationId ;
    public final String title;
    public final PendingIntent contentIntent;

    // Service
    public final PushMessagingService service;

    public final String imageUrl;
    public final int iconRes;
    public final boolean autoCancel;

    public NotificationTask(final NotificationState listenerData, final PushMessagingService service,
                           final int notificationId,
                           final String title, final PendingIntent contentIntent,
                           final String imageUrl){

        this.listenerData = listenerData;
        this.service = service;

        this.notificationId = notificationId;
        this.title = title;
        this.contentIntent = contentIntent;

        this.imageUrl = imageUrl;
        // Always true, so tapping the notification dismisses it; the small icon is likewise fixed
        // and not taken from the caller.
        this.autoCancel = true;

        this.iconRes = R.mipmap.ic_launcher_w;
    }

    @Override
    public final Bitmap doInBackground(Void... voids) {

        try {
            // A null or malformed imageUrl throws MalformedURLException, an IOException, so the
            // task returns null and the text style is used.
            URL url = new URL(imageUrl);
            final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(7000);
            connection.setUseCaches(false);
            connection.connect();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it can't decode, which also leads to the
                // text-only layout.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs after try-with-resources has closed the stream, so the connection is
                // released on both success and failure.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Bitmap result) {
        super.onPostExecute(result);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The same colour is used for the channel's light on O and above and for the 750 ms on/off
        // blink below O.
        final int color = ContextCompat.getColor(service, R.color.push_light_color);
        // display mark for unread push history
        service
                .getSharedPreferences(service.getString(R.string.sp_data),Context.MODE_PRIVATE)
                .edit()
                .putBoolean(service.getString(R.string.sp_is_push_history_unread), true)
                .apply();


        // For Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = NotificationHelper.createNewsChannel();
            NotificationHelper.enableLights(channel);
            NotificationHelper.enableVibration(channel);

            channel.setVibrationPattern((long[]) listenerData.vibrationPattern);
            channel.setLightColor(color);
            NotificationHelper.setLockscreenPrivate(channel);

            notificationManager.createNotificationChannel(channel);

            // The channel is set by id afterwards; on O and above a notification is only shown if
            // that id names an existing channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, (String) null)
                    .setSmallIcon(iconRes)
                    .setContentTitle(service.getString(R.string.app_name))
                    .setContentText(title)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setChannelId("udnNews_channel");


            // With an image, the expanded view shows the picture under the title; without one, the
            // full title text is shown instead.
            if (result != null){
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(result) // Bitmap
                        .setBigContentTitle(title)
                );
            }
            else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
            }

            // Show Notification
            notificationManager.notify(notificationId,builder.build());


        }
        else {

            // Below O there are no channels, so vibration, lights and sound are set on each
            // notification, and the two branches differ only in style.
            if (result != null){
                // Image(Bitmap) exist
                notificationManager.notify(notificationId, new Notification.Builder(service)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher)
                        )
                        .setSmallIcon(iconRes)
                        .setContentText(title)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setAutoCancel(autoCancel)
                        .setVibrate((long[]) listenerData.vibrationPattern)
                        .setLights(color, 750, 750)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(contentIntent)
                        .setStyle(new Notification.BigPictureStyle()
                                .bigPicture(result)
                                .setBigContentTitle(title))
                        .build());
            }
            else{
                // text
                notificationManager.notify(notificationId, new Notification.Builder(service)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher)
                        )
                        .setSmallIcon(iconRes)
                        .setContentText(title)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setAutoCancel(autoCancel)
                        .setVibrate((long[]) listenerData.vibrationPattern)
                        .setLights(color, 750, 750)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(contentIntent)
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(title))
                        .build());
            }
        }

    }
}
