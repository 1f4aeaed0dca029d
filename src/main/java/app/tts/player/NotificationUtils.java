/*
 * Static helpers that each apply one fixed setting to a NotificationChannel, BitmapFactory.Options
 * or JobInfo.Builder, create the channel itself, or return the sRGB color space. The class holds
 * no state. createSymlink rethrows any failure, checked or not, through the private sneakyThrow
 * without declaring it.
 */
package app.tts.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationUtils {
    // 取得色彩空間
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    // 設定是否要照燈閃爍
    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    // 設定照燈顏色
    public static void setLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }

    // 設定螢幕是否要顯示訊息
    public static void setLockscreenVisibilitySecret(NotificationChannel channel) {
        // VISIBILITY_SECRET keeps this channel's notifications from showing any content on a
        // secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    // 設定是否直接顯示在桌面
    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    // 清空転換色彩空間
    public static void clearPreferredColorSpace(BitmapFactory.Options opt) {
        // A null preferred color space leaves the choice of decoded color space to the decoder.
        opt.inPreferredColorSpace = null;
    }

    // 清空輸出色彩空間
    public static void clearOutColorSpace(BitmapFactory.Options opt) {
        opt.outColorSpace = null;
    }

    // 清空輸出color type
    public static void clearOutConfig(BitmapFactory.Options opt) {
        opt.outConfig = null;
    }

    // 設定是否要震動
    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    // 設定是否需要電量不低
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean requireBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requireBatteryNotLow);
    }

    // 設定是否需要儲存空間不低
    public static void requireStorageNotLow(JobInfo.Builder builder, boolean requireStorageNotLow) {
        builder.setRequiresStorageNotLow(requireStorageNotLow);
    }

    // 建立符號連結
    public static void createSymlink(Path link, Path target, FileAttribute[] attrs) {
        try {
            Files.createSymbolicLink(link, target, attrs);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword is there only so the catch block ends
            // in a throw under the language's flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // 設定略過勿擾模式
    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    // 查詢是否可略過勿擾模式
    public static void checkBypassDnd(NotificationChannel channel) {
        channel.canBypassDnd();
    }

    // 設定頻道名稱
    public static void setChannelName(NotificationChannel channel) {
        channel.setName("播放面板");
    }

    // 建立高重要性的通知頻道
    public static NotificationChannel createNotificationChannel(String longLabel, String shortLabel) {
        // The first argument becomes the channel id and the second its user-visible name. Every
        // channel made here has high importance.
        return new NotificationChannel(longLabel, shortLabel, NotificationManager.IMPORTANCE_HIGH);
    }

    // 設定頻道描述
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("description of this notification");
    }

    // 重新拋出受檢例外而不需宣告
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
