/*
 * Runtime-visible annotation whose with element names a class, defaulting to Member.
 */
package reflection.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Bridge {
    Class with() default Member.class;
}
