// Stand-in for a renamed internal of Glide's video and GIF decoding callbacks (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package decoding

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import app.sdk.SdkCallback

interface DecodeListener {
    fun onFrame(frame: Bitmap, elapsedTimeMs: SdkCallback)
}

/** Sets a media source on an extractor or a retriever. */
interface MediaSourceInitializer {
    fun setSource(extractor: MediaExtractor, data: Any?)
    fun setMetadataSource(retriever: MediaMetadataRetriever, c: Any?)
}
