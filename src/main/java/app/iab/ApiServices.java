package app.iab;

import kotlin.Lazy;
import kotlin.LazyKt;

import ads.nativeads.ValueSupplier;

/**
 * Two API values, each created lazily from its own ValueSupplier.
 */
public abstract class ApiServices {
   public static final Lazy primaryApi = LazyKt.lazy(new ValueSupplier(13));
   public static final Lazy secondaryApi = LazyKt.lazy(new ValueSupplier(14));

}
