package app.text;

import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

/**
 * The ValueProvider DefaultValueProvider starts with: whether the EmojiCompat font is loaded. True
 * once EmojiCompat is configured and its font has loaded, false otherwise.
 */
final class InitialValueProvider implements ValueProvider {
    @Override
    public State<Boolean> provideValue() {
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return new ConstantBooleanValue(true);
        }
        return FalseValueHolder.getFalseValue();
    }
}
