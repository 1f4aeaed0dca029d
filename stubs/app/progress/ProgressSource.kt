// Stand-in for a renamed internal of Lottie's keyframes wrapper (start and end progress, emptiness, the current keyframe) (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.progress

import app.session.Session

interface ProgressSource {
    fun getRatio(): Float
    fun getScale(): Float
    fun isEmpty(): Boolean
    fun accepts(a: Float): Boolean
    fun setProgress(a: Float): Boolean
    fun createSession(): Session
}
