package app.iab;

import app.lazy.SettingsLazy;
import app.util.LazyFactory;

import ads.nativeads.ValueSupplier;

public abstract class MemberApi {
   /**
    * Created through LazyFactory from its own ValueSupplier.
    */
   public static final SettingsLazy memberApi = LazyFactory.create(new ValueSupplier(15));

}
