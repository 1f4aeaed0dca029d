// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: reads HTML templates from the app's assets.
package com.cyratra.android.utils;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class TBLAssetUtil {
    private TBLAssetUtil() {}

    /** The asset's text, or "" when it cannot be read. */
    public static String getHtmlTemplateFileContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TBLLogger.e("TBLAssetUtil", "Cannot read asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
