// Stand-in for a renamed internal of a served library's enum helper (used by kinds of app.sdk.SdkHandler that the program does not construct).
package runtime

object EnumSupport {
    fun ordinal(value: Enum<*>): Int = value.ordinal
}
