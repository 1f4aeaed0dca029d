/*
 * Named option with a default value and a digest updater. Identity is the key alone, so two
 * options with the same key but different defaults or updaters compare equal. The key's bytes are
 * cached in keyBytes the first time Options digests this option.
 */
package app.transform;

import ads.util.MixedAdsListener;

import android.text.TextUtils;

import app.ads.StringUtils;

public final class Option {
    /**
     * of() assigns this one shared instance to every option it builds.
     */
    public static final MixedAdsListener defaultUpdater = new MixedAdsListener(24);
    /**
     * Null until first digested. It is volatile so that bytes written by one thread are visible to
     * others.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final UpdateDigester updater;

    public Option(String str, Object value, UpdateDigester updateDigester) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = value;
        this.updater = updateDigester;
    }

    /**
     * Takes the value first and the key second, the reverse of the constructor.
     */
    public static Option of(Object value, String str) {
        return new Option(str, value, defaultUpdater);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Option{key='");
        return StringUtils.appendAndBuild(this.key, "'}", sb);
    }
}
