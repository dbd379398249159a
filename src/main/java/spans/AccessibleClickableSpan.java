package spans;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A ClickableSpan that, when clicked, asks an {@link AccessibilityNodeInfoCompat} to perform an action,
 * passing the span id in the action arguments.
 */
public final class AccessibleClickableSpan extends ClickableSpan {

    private final AccessibilityNodeInfoCompat listener;
    private final int actionId;
    private final int spanId;

    public AccessibleClickableSpan(int spanId, AccessibilityNodeInfoCompat listener, int actionId) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionId = actionId;
    }

    /**
     * Each click builds a new Bundle, and the receiver must read the id under this exact key. A
     * null listener is accepted at construction and fails with NullPointerException only on click.
     */
    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        listener.performAction(actionId, bundle);
    }

}
