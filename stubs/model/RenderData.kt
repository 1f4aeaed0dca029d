// Stand-in for a renamed internal of a served library's render data (used by kinds of app.push.IamTaskRunner that the program does not construct).
package model

class RenderData(val value: Any?)
