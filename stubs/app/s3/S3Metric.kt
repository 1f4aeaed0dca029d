// Stand-in for a renamed internal of aws-sdk-kotlin's S3 business metrics (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.s3

import app.metrics.Metric

enum class S3Metric(override val identifier: String) : Metric {
    S3_EXPRESS_BUCKET("J"),
}
