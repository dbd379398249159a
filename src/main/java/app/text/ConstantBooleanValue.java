package app.text;

import L.H1_2;

/**
 * Immutable. getValue_2 returns the constructor's flag on every call.
 */
final class ConstantBooleanValue implements H1_2 {
    private final boolean value;

    public ConstantBooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue_2() {
        return Boolean.valueOf(this.value);
    }
}
