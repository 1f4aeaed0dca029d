// Stand-in for a renamed internal of a served library's builder DSL (used by kinds of app.flags.DispatchFunction that the program does not construct): builders that hold what they build.
package app.builders

class SectionBuilder(val section: Any?)

class ItemBuilder(val item: Any?)

class GroupBuilder(val group: Any?)

interface GroupScope
