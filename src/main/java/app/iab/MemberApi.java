package app.iab;

import kotlin.Lazy;
import kotlin.LazyKt;

import ads.nativeads.ValueSupplier;

public abstract class MemberApi {
   /**
    * Created lazily from its own ValueSupplier.
    */
   public static final Lazy memberApi = LazyKt.lazy(new ValueSupplier(15));

}
