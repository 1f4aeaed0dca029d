// Stand-in for a renamed internal of AWS smithy-kotlin's auth scheme provider (used by kinds of app.util3.Helpers that the program does not construct).
package auth

interface AuthSchemeProvider
