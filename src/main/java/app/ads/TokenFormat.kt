package app.ads

/** The shape of a raw token that TokenProvider.requestToken accepts: one run of non-blank characters, captured. */
object TokenFormat {
    val pattern = Regex("^\\s*(\\S+)\\s*$")
}
