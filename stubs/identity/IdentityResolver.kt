// Stand-in for a renamed internal of AWS smithy-kotlin's identity resolver (used by kinds of app.util3.Helpers that the program does not construct).
package identity

interface IdentityResolver
