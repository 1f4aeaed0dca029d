// Stand-ins for renamed internals of AWS smithy-kotlin's telemetry (its shared default counters), as
// app.datastore.ClosingScope names them: each holds one shared app.session.SessionHolder.
package app.session

object PrimaryHolder {
    @JvmField
    val INSTANCE = SessionHolder()
}

object SecondaryHolder {
    @JvmField
    val INSTANCE = SessionHolder()
}
