package encoding

/**
 * The steps ClientConfig runs on the encoded base URL before Base64 and shuffling. The real steps
 * are not in the repository and are not rebuilt here (hidden strings stay hidden), so each step
 * refuses to run.
 */
object ByteTransform {
    fun prepare(value: String): String = unavailable()

    fun transform(value: String): String = unavailable()

    fun finish(value: String): String = unavailable()

    private fun unavailable(): Nothing =
        throw UnsupportedOperationException("the hidden base URL is not decoded in this build")
}
