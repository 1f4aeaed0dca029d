/*
 * Chains several transformations into one. transform passes each step's output to the next, and
 * the chain also acts as a cache key built from its ordered list of transformations.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiTransformation implements Transformation2 {
    public final List transformations;

    /**
     * An empty array is rejected. Arrays.asList is backed by the array, so the list has a fixed
     * size and keeps argument order.
     */
    public MultiTransformation(Transformation2... transformation2Arr) {
        if (transformation2Arr.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformation2Arr);
    }

    @Override // app.transform.Transformation2
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        Resource current = resource;
        Iterator it = this.transformations.iterator();
        while (it.hasNext()) {
            Resource transformed = ((Transformation2) it.next()).transform(context, current, outWidth, outHeight);
            // intermediate results that are neither the input nor the new output are released
            if (current != null && !current.equals(resource) && !current.equals(transformed)) {
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }

    @Override // app.transform.Key2
    public final boolean equals(Object obj) {
        // Equality and hash follow the list contents in order, so the same transformations in a
        // different order make a different key.
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override // app.transform.Key2
    public final int hashCode() {
        return this.transformations.hashCode();
    }

    @Override // app.transform.Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each transformation adds its own bytes in list order, so the digest also depends on
        // order.
        Iterator it = this.transformations.iterator();
        while (it.hasNext()) {
            ((Transformation2) it.next()).updateDiskCacheKey(messageDigest);
        }
    }
}
