// Stand-in for a renamed internal of WorkManager's constraint tracker change (used by kinds of app.push.IamTaskRunner that the program does not construct): the new value.
package state

class StateChange(val value: Any?)
