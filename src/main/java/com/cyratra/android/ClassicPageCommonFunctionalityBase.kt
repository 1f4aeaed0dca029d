package com.cyratra.android

import kotlin.random.Random

open class ClassicPageCommonFunctionalityBase {
    /**
     * Builds a view id from the current time plus a random offset below 10000.
     */
    fun generateViewId(): String {
        val offset = Random.nextLong(10000).toLong()
        // Ids are millisecond timestamps plus a random offset, so two calls can still produce the
        // same id.
        return (System.currentTimeMillis() + offset).toString()
    }

    /**
     * Sets the viewId according to feature flags
     */
    fun setViewIdToUnit(tblClassicUnit: TBLClassicUnit, requireDistinctViewIdsOnUnits: Boolean, pageViewId: String) {
        // Unless distinct ids are required, every unit on the page shares pageViewId.
        tblClassicUnit.viewId = if (requireDistinctViewIdsOnUnits) generateViewId() else pageViewId
    }
}
