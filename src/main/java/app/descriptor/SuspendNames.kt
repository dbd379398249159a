package app.descriptor

import Ja.a_2
import Ja.c_2
import Ja.f_2
import ha.j_2

/**
 * JvmField exposes this as a plain static field, so Java callers read it without a getter.
 */
@JvmField
val suspendFqName: c_2 = c_2("kotlin.suspend")

@JvmField
val suspendClassId: a_2 = a_2(j_2.v, f_2.l("suspend"))
