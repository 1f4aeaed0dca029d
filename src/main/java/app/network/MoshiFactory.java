package app.network;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/** The JSON reader of the app's API clients: Moshi with Kotlin class support. */
public final class MoshiFactory {
    private MoshiFactory() {
    }

    public static Moshi create() {
        return new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
    }
}
