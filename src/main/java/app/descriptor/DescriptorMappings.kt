/*
 * Converts declaration kinds and visibilities into their b_2.a_2 and u_2 counterparts, each as a
 * pure function of its argument.
 */
package app.descriptor

import Ea.j_2
import Ea.x_2
import ka.b_2
import ka.t_2
import ka.u_2

/**
 * A null or unlisted kind falls back to DECLARATION, the same result as an explicit declaration.
 */
fun DescriptorFlags.toDescriptorKind(kind: j_2?): b_2.a_2 =

    when (kind) {

        j_2.DECLARATION -> b_2.a_2.DECLARATION

        j_2.FAKE_OVERRIDE -> b_2.a_2.FAKE_OVERRIDE

        j_2.DELEGATION -> b_2.a_2.DELEGATION

        j_2.SYNTHESIZED -> b_2.a_2.SYNTHESIZED

        else -> b_2.a_2.DECLARATION
    }


/**
 * A null or unlisted visibility yields t_2.a, the same value PRIVATE maps to.
 */
fun DescriptorFlags.toDescriptorVisibility(visibility: x_2?): u_2 =

    when (visibility) {

        x_2.INTERNAL -> t_2.d

        x_2.PRIVATE -> t_2.a

        x_2.PRIVATE_TO_THIS -> t_2.b

        x_2.PROTECTED -> t_2.c

        x_2.PUBLIC -> t_2.e

        x_2.LOCAL -> t_2.f

        else -> t_2.a
    }
