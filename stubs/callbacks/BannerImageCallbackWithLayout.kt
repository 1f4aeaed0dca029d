// Stand-in for a renamed internal of a served library's callback marker (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package callbacks

interface BannerImageCallbackWithLayout
