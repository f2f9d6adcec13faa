/*
 * Turns a string into UTF-8 bytes; both branches encode the same way.
 */
package app.codec

import java.io.UnsupportedEncodingException

object TextEncoder {

    fun toBytes(text: String): ByteArray {
        return try {
            text.toByteArray(Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            text.toByteArray(Charsets.UTF_8)
        }
    }
}
