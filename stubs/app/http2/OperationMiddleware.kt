// Stand-in for a renamed internal of AWS smithy-kotlin's operation middleware (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct). TaskDispatcher declares none of its members.
package app.http2

interface OperationMiddleware
