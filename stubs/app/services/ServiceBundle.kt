// Stand-in for a renamed internal of a served library's service bindings (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.services

import app.inject.Binding
import app.runtime.RuntimeOptions

interface ServiceModule

class ServiceBundle(
    val first: Binding,
    val second: Binding,
    val third: Binding,
    val fourth: Binding,
    val primaryModule: ServiceModule,
    val secondaryModule: ServiceModule,
    val options: RuntimeOptions,
)
