// Stand-in for a renamed internal of AWS smithy-kotlin's HTTP request builder (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.http.builder

typealias RequestBuilder = httprequest.BodyEncoder
