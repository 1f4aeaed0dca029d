// Stand-in for a renamed internal of a served library's response listener (used by kinds of app.core.UiDelegate that the program does not construct).
package app.response

interface ResponseListener
