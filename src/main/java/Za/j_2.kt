/*
 * Extends na.C_2 with a proto, name resolver, type table, version requirement table and container
 * source. Z0 rebuilds an instance with a new owner, modality, visibility, name and kind. It takes
 * every other flag and all five extra values from the current instance.
 */
package Za

import ka.D_2
import ka.U_2
import ka.a0_2
import ka.u_2
import na.C_2

/**
 * The base always receives a0_2.a as its source, and false in the slot after isExpect.
 */
class j_2(
    containingDeclaration: ka.m_2,
    original: U_2?,
    annotations: la.g_2,
    modality: D_2,
    visibility: u_2,
    isVar: Boolean,
    name: Ja.f_2,
    kind: ka.b_2.a_2,
    isLateInit: Boolean,
    isConst: Boolean,
    isExternal: Boolean,
    isDelegated: Boolean,
    isExpect: Boolean,
    private val proto: Ea.n_2,
    private val nameResolver: Ga.c_2,
    private val typeTable: Ga.g_2,
    private val versionRequirementTable: Ga.h_2,
    private val containerSource: f_2?
) : C_2(
    containingDeclaration, original, annotations, modality, visibility, isVar,
    name, kind, a0_2.a, isLateInit, isConst, isExpect, false, isExternal, isDelegated
), b_2 {

    /**
     * The source parameter is not forwarded, so the copy gets a0_2.a from the constructor. H()
     * fills the isExternal slot of the copy.
     */
    override fun Z0(
        newOwner: ka.m_2,
        newModality: D_2,
        newVisibility: u_2,
        original: U_2?,
        kind: ka.b_2.a_2,
        newName: Ja.f_2,
        source: a0_2
    ): C_2 = j_2(
        newOwner, original, l(), newModality, newVisibility, q0(), newName,
        kind, z0(), J(), H(), W(), U(), N(), i0(),
        c0(), q1(), k0()
    )

    /**
     * The result is derived from the proto's b0() through Ga.b_2.D.d, not from the isExternal
     * constructor argument.
     */
    override fun H(): Boolean = Ga.b_2.D.d(N().b0())

    override fun i0() =
        nameResolver

    override fun c0() =
        typeTable

    override fun k0() =
        containerSource

    override fun N() =
        proto

    fun q1() =
        versionRequirementTable
}
