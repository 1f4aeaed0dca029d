// Stand-in for a renamed internal of a served library's render target (used by kinds of app.push.IamTaskRunner that the program does not construct).
package render

import model.RenderData

interface RenderTarget {
    fun render(data: RenderData)
}
