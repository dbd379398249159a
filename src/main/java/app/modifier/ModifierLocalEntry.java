package app.modifier;

import X.j_2;
import app.modifier.m_2;

/**
 * Pairs a modifier local key with the value supplied for it.
 */
public interface ModifierLocalEntry extends j_2.b_2 {
    m_2 getKey();

    Object getValue();
}
