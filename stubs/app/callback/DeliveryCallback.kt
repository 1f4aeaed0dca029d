// Stand-in for a renamed internal of Volley's post-delivery runnable (used by kinds of app.core.UiDelegate that the program does not construct).
package app.callback

typealias DeliveryCallback = Runnable
