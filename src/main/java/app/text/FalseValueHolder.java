package app.text;

public abstract class FalseValueHolder {
    /**
     * A single shared instance whose getValue always returns false.
     */
    private static final ConstantBooleanValue falseValue = new ConstantBooleanValue(false);

    public static final ConstantBooleanValue getFalseValue() {
        return falseValue;
    }
}
