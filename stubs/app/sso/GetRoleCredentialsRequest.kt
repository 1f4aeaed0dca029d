// Stand-in for the AWS SDK for Kotlin's SSO GetRoleCredentials request (aws-config's
// auth.credentials.internal.sso.model.GetRoleCredentialsRequest is Kotlin-internal in the served jar).
// Used by app.ads.AdSdkBridge (builds the GET /federation/credentials call) and
// app.dispatch3.DispatchingFunction kind 2 (its query parameters).
package app.sso

/** The SSO access token and the account and role whose short-term credentials are asked for. */
class GetRoleCredentialsRequest(
    val accessToken: String?,
    val accountId: String?,
    val roleName: String?,
)
