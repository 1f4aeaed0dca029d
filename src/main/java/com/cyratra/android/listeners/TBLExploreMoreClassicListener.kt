package com.cyratra.android.listeners

/**
 * Every callback defaults to a no-op, so subclasses override only the events they need.
 */
abstract class TBLExploreMoreClassicListener : TBLClassicListener() {

    /**
     * Called when the Explore More screen is opened.
     */
    open fun exploreMoreDidOpen(){

    }
    /**
     * Called when the Explore More screen is closed.
     */
    open fun exploreMoreDidClose(){

    }

    /**
     * Called when the Explore More screen encountered an error.
     */
    open fun exploreMoreDidReceiveError(error :String){

    }
}
