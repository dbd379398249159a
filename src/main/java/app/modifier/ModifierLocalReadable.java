package app.modifier;

import app.modifier.c_2;

public interface ModifierLocalReadable {
    /**
     * Returns the value visible for key at this position.
     */
    Object read(c_2 key);
}
