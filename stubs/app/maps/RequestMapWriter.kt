// Stand-in for a renamed internal of aws-sdk-kotlin Cognito Identity's request serializer (used by kinds of
// app.netcore.AwsServiceAdapter that the program does not construct): writes a request's map member.
package app.maps

import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import json.JsonSerializer

/** Kind 3 writes the GetId request's logins. */
class RequestMapWriter(val request: GetIdRequest, val kind: Int) : (JsonSerializer) -> Unit {
    override fun invoke(serializer: JsonSerializer) {
        request.logins?.forEach { (key, value) -> serializer.entry(key, value) }
    }
}
