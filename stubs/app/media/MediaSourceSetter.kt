// Stand-in for a renamed internal of Glide's video decoder: what sets a media source on an extractor or a retriever (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

interface MediaSourceSetter {
    fun setSource(o: MediaExtractor?, `object`: Any?)
    fun setMetadataSource(o: MediaMetadataRetriever?, `object`: Any?)
}
