// Stand-in for a renamed internal of a served library's service bindings (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.runtime

interface RuntimeOptions
