/*
 * Supplies a new MessageDigestWrapper, built with argument 0, on every invoke.
 */
package app.dispatch3

import crypto.MessageDigestWrapper

object NewInstanceFactory : Function0<Any?> {
    override fun invoke(): Any? = MessageDigestWrapper(0)
}
