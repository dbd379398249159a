/*
 * Returns a new Lock on every call; nothing is cached or shared.
 */
package app.text;

public abstract class ObjectFactory {
    public static final Lock create() {
        return new Lock();
    }
}
