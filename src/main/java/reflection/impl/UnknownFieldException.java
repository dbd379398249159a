/*
 * Reflection error naming a field that was not recognized.
 */
package reflection.impl;

public final class UnknownFieldException extends ReflectException {
    public UnknownFieldException(String message) {
        super(message);
    }

    /**
     * Index 7, for example, yields the message "An unknown field for index 7".
     */
    public UnknownFieldException(int fieldNumber) {
        this("An unknown field for index " + fieldNumber);
    }
}
