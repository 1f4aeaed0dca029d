// Stand-in for a renamed internal of a served library's event pipeline (used by kinds of app.core.UiDelegate that the program does not construct).
package app.events

import app.pipeline.PipelineEvent

interface EventSink

interface EventSource {
    fun isReady(): Boolean
    fun dispatch(event: PipelineEvent, value: Long, sink: EventSink): Any?
}
