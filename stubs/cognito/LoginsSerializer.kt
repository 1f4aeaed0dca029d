// Stand-in for a renamed internal of aws-sdk-kotlin Cognito Identity's request serializer (used by kinds of app.netcore.PageEndPushHelper that the program does not construct): writes a request's map member.
package cognito

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import json.JsonSerializer

/** Kind 2 writes the request's logins. */
class LoginsSerializer(val request: GetCredentialsForIdentityRequest, val kind: Int) : (JsonSerializer) -> Unit {
    override fun invoke(serializer: JsonSerializer) {
        request.logins?.forEach { (key, value) -> serializer.entry(key, value) }
    }
}
