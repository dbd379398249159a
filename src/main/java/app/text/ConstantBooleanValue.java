package app.text;

import androidx.compose.runtime.State;

/**
 * Immutable. getValue returns the constructor's flag on every call.
 */
final class ConstantBooleanValue implements State<Boolean> {
    private final boolean value;

    public ConstantBooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return Boolean.valueOf(this.value);
    }
}
