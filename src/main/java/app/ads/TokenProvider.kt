package app.ads

interface TokenProvider {
    /**
     * Returns the current raw token, if any.
     */
    fun getToken(): String? = null

    /**
     * Returns the first capture group of the current token matched against [TokenFormat.pattern],
     * or null when there is no token or it does not match.
     */
    suspend fun requestToken(): String? {
        // A missing token or one that does not match the pattern yields null instead of throwing.
        val token = getToken() ?: return null
        val match = TokenFormat.pattern.find(token) ?: return null
        // Index 1 requires the pattern to define at least one capture group.
        return match.groupValues[1]
    }

    suspend fun refreshToken(): Any?
}
