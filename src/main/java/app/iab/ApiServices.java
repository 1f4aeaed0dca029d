package app.iab;

import app.lazy.SettingsLazy;
import app.util.LazyFactory;

import ads.nativeads.ValueSupplier;

/**
 * Two API values, each created through LazyFactory from its own ValueSupplier.
 */
public abstract class ApiServices {
   public static final SettingsLazy primaryApi = LazyFactory.create(new ValueSupplier(13));
   public static final SettingsLazy secondaryApi = LazyFactory.create(new ValueSupplier(14));

}
