// Stand-in for a renamed internal of a served library (used by app.session.SessionHolder and kinds of
// app.netcore.AwsServiceAdapter that the program does not construct): a plain session object.
package app.session

open class Session
