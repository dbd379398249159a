/*
 * Text view that lays out new text off the main thread: setTextInBg skips text equal to what is
 * shown, otherwise precomputes it with the view's own metrics.
 */
package com.wellelia.main.code.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

public class TextInBgView extends AppCompatTextView {
    public TextInBgView(Context context) {
        super(context);
        this.setup();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    private void setup() {
    }

    public void setTextInBg(CharSequence cs) {
        if(this.getText().equals(cs)) {
            return;
        }

        // A null executor lets PrecomputedTextCompat use its default one.
        this.setTextFuture(PrecomputedTextCompat.getTextFuture(cs,
                TextViewCompat.getTextMetricsParams(this), null));
    }
}
