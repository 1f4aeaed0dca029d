package app.network

/**
 * Outcome of one API call as the view models publish it: the body on success, the message on
 * failure, or a marker that the call is still running.
 */
sealed class ApiResult<T>(
    @JvmField val data: T? = null,
    @JvmField val message: String? = null
)

class ApiSuccess<T>(data: T) : ApiResult<T>(data)

class ApiError<T>(message: String? = null) : ApiResult<T>(null, message)

class ApiLoading<T> : ApiResult<T>()
