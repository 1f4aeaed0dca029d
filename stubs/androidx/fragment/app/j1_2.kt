// Stand-in for a renamed internal of androidx.fragment (used by a constructor of app.netcore.AwsServiceAdapter that
// no program caller uses): an old cache handed to that constructor.
package androidx.fragment.app

open class j1_2
