package app.builtins

internal class FallbackBuiltIns private constructor() : ha.g_2(
    ab.f_2(
        "FallbackBuiltIns"
    )
) {
    override fun M(): ma.c_2.a_2 {
        return ma.c_2.a_2.a
    }

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val instance: ha.g_2 = FallbackBuiltIns()
    }

    init {
        f(true)
    }
}
