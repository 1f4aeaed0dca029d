/*
 * Binds one text to an encryptor so invoking the object encrypts it.
 */
package app.awscreds

class EncryptLambda(
    private val encryptor: KmsEncryptor,
    private val text: String
) {
    suspend operator fun invoke(): String {
        return encryptor.encrypt(text)
    }
}
