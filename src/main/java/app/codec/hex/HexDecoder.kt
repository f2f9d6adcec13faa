package app.codec.hex

/**
 * Reads two hex characters per byte, so "1f" gives 16 + 15 = 31.
 */
fun String.decode(): ByteArray {
    val bytes = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        bytes[i / 2] = ((Character.digit(this[i], 16) shl 4) + Character.digit(this[i + 1], 16)).toByte()
    }
    return bytes
}
