package app.api.callback

import app.network.ApiResult

/** Gets the result of an API call as an event. */
interface EventListener {
    fun handleEvent(o: ApiResult<*>?)
}
