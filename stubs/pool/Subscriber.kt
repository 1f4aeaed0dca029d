// Stand-in for a renamed internal of a served library's subscriber marker (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package pool

interface Subscriber
