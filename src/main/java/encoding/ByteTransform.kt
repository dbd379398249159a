package encoding

/**
 * The steps ClientConfig runs on the encoded base URL before Base64 and shuffling. The real steps
 * are not in the repository and are not rebuilt here (hidden strings stay hidden): each step hands
 * its input on unchanged, so with the absent ApiSettings.API_URL the base URL stays empty and
 * requests reach a backend only through the `wellelia.backend` setting.
 */
object ByteTransform {
    fun prepare(value: String): String = value

    fun transform(value: String): String = value

    fun finish(value: String): String = value

    /** All three steps, as the registration screen runs them on its hidden link. */
    fun decode(value: String): String = finish(transform(prepare(value)))
}
