// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP request builder (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package builder

typealias BodyEncoder = httprequest.BodyEncoder
