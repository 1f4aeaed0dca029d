/*
 * Runs fetchAuthRequest under a 4000 ms coroutine timeout and returns its string, or "Timeout"
 * when withTimeoutOrNull gives null.
 */
package app.dialog

import app.news.util.HamiMemberManager
import kotlinx.coroutines.withTimeoutOrNull

suspend fun fetchWithTimeout(host: HamiMemberManager): String {
    val timeoutMillis = 4000
    val result = withTimeoutOrNull(timeoutMillis.toLong()) { fetchAuthRequest(host) }
    return result ?: "Timeout"
}
