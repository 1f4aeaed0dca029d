package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * `LoginResult` is the result of a _completed_ log in attempt and contains the new
 * [AccessToken] and details about which permissions were granted or
 * declined during the log in attempt.
 *
 * @property accessToken A new access token that will represent these permissions.
 * @property authenticationToken An optional authentication token obtained during this login.
 * @property recentlyGrantedPermissions A set of Strings representing
 *   permissions that were recently granted to the application during this login.
 * @property recentlyDeniedPermissions A set of Strings representing
 *   permissions the user declined to grant the application during this login.
 */
data class LoginResult
/**
 * Lets Java callers use a three-argument constructor that leaves authenticationToken null. Kotlin
 * callers must name the two permission sets to skip that argument.
 */
@JvmOverloads
constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String?>,
    val recentlyDeniedPermissions: Set<String?>
)
