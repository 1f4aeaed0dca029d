// Stand-in for a renamed internal of kotlin-reflect's type parameter erasure options (used by kinds of app.dispatch3.GenericWorker that the program does not construct).
package options

class ErasureOptions
