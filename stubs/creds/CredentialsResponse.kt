// Stand-in for a renamed internal of aws-sdk-kotlin's credentials response (used by kinds of app.datetime.SharedUtils that the program does not construct).
package creds

/** A parsed credentials document: a success or an error. */
abstract class CredentialsResponse
