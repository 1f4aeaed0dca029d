// Stand-in for a class of a content-recommendation SDK (com.cyratra.android, renamed; served by no registry;
// the tree holds part of it). No recommendation service exists here, so units load nothing;
// here: what a page does to each of its units.
package com.cyratra.android;

public class ClassicPageCommonFunctionality extends ClassicPageCommonFunctionalityBase {
    public void callFetchContentOnUnit(TBLUnit unit) {
        if (unit instanceof TBLClassicUnit) ((TBLClassicUnit) unit).fetchContent();
    }

    /** Refetches the unit under the page's (or a new) view id. */
    public void callRefreshOnUnit(TBLUnit unit, boolean requireDistinctViewIds, String pageViewId) {
        if (!(unit instanceof TBLClassicUnit)) return;
        TBLClassicUnit classicUnit = (TBLClassicUnit) unit;
        setViewIdToUnit(classicUnit, requireDistinctViewIds, pageViewId);
        classicUnit.clear();
        classicUnit.fetchContent();
    }

    public void callResetOnUnit(TBLUnit unit) {
        if (unit instanceof TBLClassicUnit) ((TBLClassicUnit) unit).clear();
    }
}
