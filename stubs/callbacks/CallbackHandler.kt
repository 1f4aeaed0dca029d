// Stand-in for a renamed internal of a served library's callback marker (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package callbacks

interface CallbackHandler
