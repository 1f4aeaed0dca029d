/*
 * Supplies the supertype list for a function class descriptor, choosing it by the ordinal of the
 * descriptor's functionKind.
 */
package app.reflect.functions;

import ak.m_2;

import hh.y_2;

import java.util.List;

import o2.b0_2;

import uj.h;

public final class FunctionTypeConstructor
extends h {
    public FunctionTypeConstructor(m_2 storageManager, oi.b_2 containingDeclaration) {
        super(storageManager, containingDeclaration);
    }

    /**
     * The inherited b must be a FunctionClassDescriptor or the cast throws. Ordinal 0 gives one
     * supertype built with flag false, ordinal 1 gives one built with flag true, and any other
     * ordinal gives an empty list.
     */
    @Override
    public final List h() {
        List res;
        FunctionClassDescriptor descriptor = (FunctionClassDescriptor) b;
        int ordinal = descriptor.functionKind.ordinal();
        if (ordinal == 1) {
            res = b0_2.x(y_2.h(descriptor, true));
        } else if (ordinal != 0) return kotlin.collections.CollectionsKt.emptyList();
        else {
            res = b0_2.x(y_2.h(descriptor, false));
        }
        return res;
    }
}
