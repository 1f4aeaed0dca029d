package app.garvavan

/**
 * Holds a member's display text plus an optional login type and its label.
 */
data class MemberDisplayInfo(
    val displayText: String,
    val loginTypeText: String?,
    val loginType: String?
)
