// Stand-in for a renamed internal of AWS smithy-kotlin's exponential backoff with jitter (used by kinds of ads.util.MixedAdsListener that the program does not construct): its builder, settings and configuration.
package backoff

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class BackoffBuilder {
    var initialDelay: Duration = 10.milliseconds
    var multiplier = 1.5
    var jitter = 1.0
    var maxDelay: Duration = 20.seconds
}

class BackoffSettings(builder: BackoffBuilder) {
    val initialDelay = builder.initialDelay
    val multiplier = builder.multiplier
    val jitter = builder.jitter
    val maxDelay = builder.maxDelay
}

class BackoffConfig(val settings: BackoffSettings)
