package com.galmebex.tts.ttsplayermodel.mvc.model

/**
 * model interface, need to cancel task if gets destroyed
 */
interface BaseModel {
    /**
     * Called when the owner is destroyed; implementations cancel their pending work here.
     */
    fun onDestory()
}
