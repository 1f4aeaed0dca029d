// Stand-in for a renamed internal of a served library's module factory (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.modules

interface ModuleLoader {
    fun createConfig(): Any
}
