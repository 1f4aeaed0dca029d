/*
 * Sealed outcome type: Success carries data, Fail a message, Error an exception, and Loading
 * nothing. Because the last three use Nothing, they fit any Result<T>.
 */
package com.galmebex.news.vip.iab.model

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Fail(val error: String): Result<Nothing>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * The when needs no else branch because every subclass is covered; Error prints only the
     * exception message, which may be null.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[result=${this.data}]"
            is Fail -> "Fail[error=${this.error}]"
            is Error -> "Error[exception=${this.exception.message}]"
            Loading -> "Loading"
        }
    }
}
