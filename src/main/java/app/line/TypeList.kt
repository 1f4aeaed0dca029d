/*
 * Holds an indexed list of ChannelSource entries, given directly or built from a TypeTable whose
 * low flag bit marks every entry from firstNullable on as nullable.
 */
package app.line

import app.metadata.ChannelSource
import app.metadata.TypeTable

class TypeList {
    /**
     * The empty constructor leaves this unset, and reading it before assignment throws.
     */
    lateinit var types: List<ChannelSource>

    constructor() {
    }

    constructor(types: List<ChannelSource>) {
        this.types = types
    }

    constructor(typeTable: TypeTable) {
        var list = typeTable.typeList
        // Example: bit 0 set, three entries, firstNullable 1 gives entry 0 unchanged and entries 1
        // and 2 rebuilt as nullable.
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            list = ArrayList<ChannelSource>(list.size).apply {
                for ((i, t) in list.withIndex()) {
                    val type =
                        if (i >= firstNullable) {
                            // types from the first nullable index on are marked nullable
                            t.toBuilder().setNullable(true).build()
                        } else {
                            t
                        }
                    add(type)
                }
            }
        }
        types = list
    }

    fun getType(i: Int): ChannelSource {
        return types[i]
    }
}
