// Stand-in for a renamed internal of a served library's frame-time callback (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package app.sdk

interface SdkCallback
