package app.ads

import ads_mobile_sdk.ts1

/**
 * A [RendererMap] that wraps the renderers found in [rendererMap] and otherwise falls back to
 * [multiFormatAdRendererMap].
 */
class CompositeRendererMap(
    val multiFormatAdRendererMap: RendererMap,
    val rendererMap: RendererMap,
    val callback: Function1<*, *>,
) : RendererMap {
    override fun findRenderer(name: String): ClickListener? {
        // A renderer found in rendererMap is wrapped with this map; only when none is found is the
        // fallback map consulted.
        return rendererMap.findRenderer(name)?.let { ts1(it, this) } ?: run {
            if (multiFormatAdRendererMap.findRenderer(name) != null) multiFormatAdRendererMap.findRenderer(name) else null
        }
    }
}
