// Stand-in for a renamed internal of kotlinx-coroutines' mutex waiter (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct).
package app.sync

class LockWaiter
