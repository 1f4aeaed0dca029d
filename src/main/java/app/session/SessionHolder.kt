package app.session

import aws.smithy.kotlin.runtime.collections.Attributes as AttributeMap

class SessionHolder {
    /** The sum of every value added. */
    var total = 0L
        private set

    /** Adds [value] to the total; the attributes say what the value was counted for. */
    fun add(value: Long, attributes: AttributeMap) {
        total += value
    }

    companion object {
        @JvmField
        val INSTANCE_DEFAULT = Session()

        // No-op: the arguments are only required to be non-null.
        @JvmStatic
        fun checkAttributes(
            holder: SessionHolder,
            requestCode: Long,
            attributes: AttributeMap
        ) {
        }
    }
}
