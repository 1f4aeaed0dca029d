package ff;

import android.content.SharedPreferences;
import android.net.Uri;

import app.main.listeners.MainResultListener;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import okhttp3.MediaType;

/**
 * Resolves a dynamic link that opened the app into the app link it stands for. A link is
 * resolved once: the links already handled are kept in preferences.
 */
public final class DynamicLinkChecker {
    /** True while a check runs, so MainActivity starts one at a time. */
    public static boolean isRunning;

    public MediaType jsonMediaType;
    public String link = "";
    public SharedPreferences preferences;

    public void check(MainResultListener listener) {
        if (link == null || link.isEmpty() || (preferences != null && preferences.getBoolean(link, false))) {
            isRunning = false;
            return;
        }
        final String checked = link;
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(checked))
                .addOnSuccessListener(data -> {
                    isRunning = false;
                    if (preferences != null) {
                        preferences.edit().putBoolean(checked, true).apply();
                    }
                    listener.onDynamicLink(data != null && data.getLink() != null ? data.getLink().toString() : null);
                })
                .addOnFailureListener(e -> isRunning = false);
    }
}
