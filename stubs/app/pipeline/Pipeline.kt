// Stand-in for a renamed internal of a served library's event pipeline (used by kinds of app.core.UiDelegate that the program does not construct).
package app.pipeline

import app.events.EventSource

interface Pipeline : EventSource

open class PipelineEvent
