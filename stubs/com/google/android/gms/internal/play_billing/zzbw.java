// Stand-in for an internal class of Google Play Billing under the name the program uses (its billing
// version names it so; the served billing 7.1.1 has an unrelated class of this name, see README).
// Here: an immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public final class zzbw<E> extends AbstractList<E> implements RandomAccess {
    private static final zzbw<Object> EMPTY = new zzbw<>(new Object[0]);

    private final Object[] items;

    private zzbw(Object[] items) { this.items = items; }

    /** An immutable copy of the collection. */
    public static <E> zzbw<E> zzj(Collection<? extends E> items) { return new zzbw<>(items.toArray()); }

    /** The empty list. */
    @SuppressWarnings("unchecked")
    public static <E> zzbw<E> zzk() { return (zzbw<E>) EMPTY; }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) { return (E) items[index]; }

    @Override
    public int size() { return items.length; }
}
