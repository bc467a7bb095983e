package `in`.typecast.utils

/**
 * The app's encrypted strings and their keys. Decoding them is not part of this build, so
 * decryptString always throws, and callers keep the value they had before.
 */
object CryptoUtils {
    class EncryptedString(val value: String)

    class SecretKeys(val value: String)

    /**
     * The string is wrapped as given; nothing checks its form.
     */
    fun keysFromString(keys: String) = SecretKeys(keys)

    fun decryptString(encrypted: EncryptedString, keys: SecretKeys): String =
        throw UnsupportedOperationException("Decryption is not available in this build")
}
