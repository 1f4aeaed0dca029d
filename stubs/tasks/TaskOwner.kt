// Stand-in for a renamed internal of a served library (the owner of a completed Play services task) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package tasks

interface TaskOwner
