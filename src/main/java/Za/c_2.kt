/*
 * Extends na.f_2 with five more values: the proto, name resolver, type table, version requirement
 * table and container source. V0 makes a copy under a new owner by passing these same five values
 * through. Four boolean queries are fixed to false.
 */
package Za

import ka.a0_2
import ka.y_2

class c_2(
    containingDeclaration: ka.e_2,
    original: ka.l_2?,
    annotations: la.g_2,
    isPrimary: Boolean,
    kind: ka.b_2.a_2,
    private val proto: Ea.d_2,
    private val nameResolver: Ga.c_2,
    private val typeTable: Ga.g_2,
    private val versionRequirementTable: Ga.h_2,
    private val containerSource: f_2?,
    source: a0_2? = null
) : na.f_2(
    containingDeclaration, original, annotations, isPrimary,
    kind, source ?: a0_2.a
), b_2 {
    override fun V0(
        newOwner: ka.m_2,
        original: y_2?,
        kind: ka.b_2.a_2,
        newName: Ja.f_2?,
        annotations: la.g_2,
        source: a0_2
    ): c_2 {
        // newOwner is cast to ka.e_2 and original to ka.l_2?; an argument of another type throws
        // ClassCastException. b0 carries this instance's value into the copy's isPrimary slot.
        val descriptor = c_2(
            newOwner as ka.e_2,
            original as ka.l_2?,
            annotations,
            b0,
            kind,
            N(),
            i0(),
            c0(),
            E1(),
            k0(),
            source
        )

        // Runs after construction, so the copy's i1 receives this descriptor's a1() value.
        descriptor.i1(a1())

        return descriptor
    }

    override fun N() =
        proto

    fun E1() =
        versionRequirementTable

    override fun i0() =
        nameResolver

    override fun c0() =
        typeTable

    override fun k0() =
        containerSource

    /**
     * These four flags return false for every instance, whatever the proto holds.
     */
    override fun B() = false
    override fun X() = false
    override fun o() = false
    override fun H() = false
}
