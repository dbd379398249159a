/*
 * Holds four attribute resource IDs as mutable public static int fields.
 */
package app.res;

public abstract class AttrIds {
    public static int attrPrimary = 2130969568;
    public static int attrSecondary = 2130969699;
    public static int attrTertiary = 2130969985;
    public static int attrQuaternary = 2130969987;
}
