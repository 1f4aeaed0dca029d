// Stand-in for a renamed internal of a served library (another version's name: the shared helper that
// AdSignalUtils.kt makes once and nothing calls).
package image

class ImageHelper
