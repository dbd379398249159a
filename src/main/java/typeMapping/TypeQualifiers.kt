/*
 * Carries immutable nullability and mutability flags for type mapping, along with nested
 * qualifiers used for type-argument positions. withDefinitelyNotNull derives a copy with notNull
 * forced on. The companion holds presets, and most of them point to DEFAULT or DEFAULT_NOT_NULL as
 * their nested qualifiers.
 */
package typeMapping

import kotlin.reflect.jvm.internal.impl.types.Variance as VarianceKind

/**
 * Flags that control how a type is mapped, with optional bounds
 * picked by variance in [getBoundForVariance].
 */
class TypeQualifiers(
    private val nullable: Boolean = true,
    private val notNull: Boolean = true,
    private val flexible: Boolean = false,
    private val mutable: Boolean = false,
    private val nullabilityFlagged: Boolean = false,
    private val lowerBound: TypeQualifiers? = null,
    private val definitelyNotNull: Boolean = true,
    private val inVarianceBound: TypeQualifiers? = lowerBound,
    private val invariantBound: TypeQualifiers? = lowerBound,
    private val skipTypeParameterBounds: Boolean = false,
) {

    fun isDefinitelyNotNull(): Boolean = definitelyNotNull

    fun isSkipTypeParameterBounds(): Boolean = skipTypeParameterBounds

    fun isNotNull(): Boolean = notNull

    fun isNullable(): Boolean = nullable

    fun isFlexible(): Boolean = flexible

    /**
     * Contravariant and invariant positions use their own bound, and every other variance uses
     * lowerBound; a missing bound falls back to this instance. Because inVarianceBound and
     * invariantBound default to lowerBound, an instance built with only lowerBound gives the same
     * answer for every variance.
     */
    fun getBoundForVariance(
        effectiveVariance: VarianceKind,
        withDefinitelyNotNull: Boolean,
    ): TypeQualifiers {
        // A flexible instance asked for definitely-not-null returns itself for every variance;
        // among the presets, only NOT_NULL_INVARIANT takes this path.
        return if (withDefinitelyNotNull && flexible) {
            this
        } else {
            when (effectiveVariance) {
                // For example, MUTABLE with IN_VARIANCE gives DEFAULT, and DEFAULT gives itself
                // because all its bounds are null.
                VarianceKind.IN_VARIANCE -> inVarianceBound ?: this
                VarianceKind.INVARIANT -> invariantBound ?: this
                else -> lowerBound ?: this
            }
        }
    }

    /**
     * Copies every setting except two: notNull becomes true and skipTypeParameterBounds becomes
     * false. Nested bounds are shared by reference.
     */
    fun withDefinitelyNotNull(): TypeQualifiers {
        return TypeQualifiers(
            nullable = nullable,
            notNull = true,
            flexible = flexible,
            mutable = mutable,
            nullabilityFlagged = nullabilityFlagged,
            lowerBound = lowerBound,
            definitelyNotNull = definitelyNotNull,
            inVarianceBound = inVarianceBound,
            invariantBound = invariantBound,
            skipTypeParameterBounds = false
        )
    }

    /**
     * DEFAULT and DEFAULT_NOT_NULL differ only in skipTypeParameterBounds.
     */
    companion object {
        @JvmField
        val DEFAULT = TypeQualifiers(
            nullable = true,
            notNull = true,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = null,
            definitelyNotNull = true,
            inVarianceBound = null,
            invariantBound = null,
            skipTypeParameterBounds = false
        )

        @JvmField
        val DEFAULT_NOT_NULL = TypeQualifiers(
            nullable = true,
            notNull = true,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = null,
            definitelyNotNull = true,
            inVarianceBound = null,
            invariantBound = null,
            skipTypeParameterBounds = true
        )

        @JvmField
        val FLEXIBLE = TypeQualifiers(
            nullable = true,
            notNull = true,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = null,
            definitelyNotNull = true,
            inVarianceBound = null,
            invariantBound = null,
            skipTypeParameterBounds = false
        )

        /**
         * Reports neither nullable nor notNull itself, while every nested position resolves to
         * DEFAULT.
         */
        @JvmField
        val MUTABLE = TypeQualifiers(
            nullable = false,
            notNull = false,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = DEFAULT,
            definitelyNotNull = true,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
            skipTypeParameterBounds = false
        )

        /**
         * Same as MUTABLE, except it skips type-parameter bounds and resolves nested positions to
         * DEFAULT_NOT_NULL.
         */
        @JvmField
        val MUTABLE_NOT_NULL = TypeQualifiers(
            nullable = false,
            notNull = false,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = DEFAULT_NOT_NULL,
            definitelyNotNull = true,
            inVarianceBound = DEFAULT_NOT_NULL,
            invariantBound = DEFAULT_NOT_NULL,
            skipTypeParameterBounds = true
        )

        /**
         * Differs from MUTABLE only in having notNull set to true.
         */
        @JvmField
        val MUTABLE_FLEXIBLE = TypeQualifiers(
            nullable = false,
            notNull = true,
            flexible = false,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = DEFAULT,
            definitelyNotNull = true,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
            skipTypeParameterBounds = false
        )

        /**
         * NOT_NULL_IN and NOT_NULL_OUT are the only presets with mutable set, and they differ only
         * in definitelyNotNull.
         */
        @JvmField
        val NOT_NULL_IN = TypeQualifiers(
            nullable = true,
            notNull = true,
            flexible = false,
            mutable = true,
            nullabilityFlagged = false,
            lowerBound = DEFAULT,
            definitelyNotNull = true,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
            skipTypeParameterBounds = false
        )

        /**
         * This is the only preset whose isDefinitelyNotNull() is false, so when it is passed to
         * mapTypeToClass, classes found in the built-ins mapped list stay unmapped.
         */
        @JvmField
        val NOT_NULL_OUT = TypeQualifiers(
            nullable = true,
            notNull = true,
            flexible = false,
            mutable = true,
            nullabilityFlagged = false,
            lowerBound = DEFAULT,
            definitelyNotNull = false,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
            skipTypeParameterBounds = false
        )

        @JvmField
        val NOT_NULL_INVARIANT = TypeQualifiers(
            nullable = false,
            notNull = false,
            flexible = true,
            mutable = false,
            nullabilityFlagged = false,
            lowerBound = DEFAULT,
            definitelyNotNull = true,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
            skipTypeParameterBounds = false
        )
    }
}
