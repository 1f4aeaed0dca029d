// Stand-in for a renamed internal of aws-sdk-kotlin's client options (used by kinds of androidx.lifecycle.AppCallback that the program does not construct): the region and an interceptor.
package clientsetup

class ClientOptions(val region: String?, val interceptor: Any?)
