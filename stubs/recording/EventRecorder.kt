// Stand-in for another version's name of paging's page-event recorder (the page controller of its cached event flow;
// used by kind 0 of app.dispatch4.ChannelCollector, which only the uncalled app.dispatch4.collectSuspendLambda
// constructs): what records each indexed event after it is shared.
package recording

interface EventRecorder<T> {
    suspend fun record(event: T)
}
