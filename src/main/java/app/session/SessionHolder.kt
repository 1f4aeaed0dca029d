package app.session

import aws.smithy.kotlin.runtime.collections.Attributes as AttributeMap

class SessionHolder {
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
