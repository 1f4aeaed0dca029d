// Stand-in for a renamed internal of androidx.core's PathParser.PathDataNode (used by kinds of app.datetime.SharedUtils that the program does not construct).
package graphics

import android.graphics.Path
import androidx.core.graphics.PathParser

/** One SVG path command and its numbers. */
class PathNode(val type: Char, val params: FloatArray) {
    constructor(other: PathNode) : this(other.type, other.params.copyOf())

    companion object {
        fun applyAll(nodes: Array<PathNode>, path: Path) {
            val data = nodes.joinToString(" ") { node -> node.type + node.params.joinToString(",") }
            path.addPath(PathParser.createPathFromPathData(data))
        }
    }
}
