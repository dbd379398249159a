package app.modifier;

import X.j_2;

/**
 * Elements of this type are collected by ModifierLocalInvalidator when a key they read changes.
 */
public interface ModifierLocalListener extends j_2.b_2 {

    void onLocalChanged(ModifierLocalReadable receiver);
}
