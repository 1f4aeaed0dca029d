package app.api.callback

import app.network.ApiResult

/** Gets a loaded list result to store. */
interface ResultListener {
    fun saveLists(result: ApiResult<*>)
}
