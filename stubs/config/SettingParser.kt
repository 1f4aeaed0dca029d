// Stand-in for a renamed internal of aws-sdk-kotlin's environment setting parsers (used by kinds of app.ads.DelegatingFunction that the program does not construct).
package config

interface SettingParser {
    fun parse(text: String): Any?
    fun convert(text: String): Any?
}
