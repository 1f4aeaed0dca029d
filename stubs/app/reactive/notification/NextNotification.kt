// Stand-in for a renamed internal of RxJava's onNext notification (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.reactive.notification

class NextNotification(val value: Any?)
