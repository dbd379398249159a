/*
 * Supplies one extra member named "clone" for a containing class: i() builds a single G_2 from
 * that name, configures it through b1 with empty lists and D_2.OPEN, and returns it as a
 * one-element list.
 */
package app.builtins

import ab.n_2
import ka.D_2
import ka.a0_2
import ka.e_2
import ka.t_2
import na.G_2

class CloneMethodDescriptor(storageManager: n_2, containingClass: e_2) :
    Ua.e_2(storageManager, containingClass) {
    override fun i(): List<G_2> {
        val functionDescriptor: G_2 = G_2.v1(
            l(), la.g_2.A.b(),
            cloneName,
            ka.b_2.a_2.DECLARATION,
            a0_2.a
        )
        functionDescriptor.b1(
            null,
            l().T0(), emptyList(),
            emptyList(),
            emptyList(),
            Ra.c_2.j(l()).i(), D_2.OPEN, t_2.c
        )
        return listOf(functionDescriptor)
    }

    companion object {
        fun getCloneName(): Ja.f_2 {
            return cloneName
        }

        /**
         * Created once in the companion, so i() and getCloneName() hand out the same stored name.
         */
        private val cloneName: Ja.f_2 = Ja.f_2.l("clone")
    }
}
