/*
 * Returns the platform Android key store, already loaded with a null parameter.
 */
package app.crypto

import java.security.KeyStore

object AndroidKeyStoreProvider : () -> KeyStore {
    override fun invoke(): KeyStore =
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
}
