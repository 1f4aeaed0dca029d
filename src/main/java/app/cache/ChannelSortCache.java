package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the last channel menu (the sort array) in the app's cache directory, so that the main page
 * can still build its channels when the menu can't be loaded.
 */
public final class ChannelSortCache {
    private static final String FILE_NAME = "channel_sort.json";

    private ChannelSortCache() {
    }

    /** Replaces the cached menu with json. A failed write is only printed. */
    public static void save(Context context, String json) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), FILE_NAME))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The cached menu, or null when none was saved or it can't be read. */
    public static JSONArray load(Context context) throws JSONException {
        File file = new File(context.getCacheDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
