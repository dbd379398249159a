/*
 * An Android ClickableSpan that forwards a click to the LinkInteractionListener of its
 * LinkAnnotation.
 */
package app.text;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import android.text.style.ClickableSpan;
import android.view.View;

final class ActionClickableSpan extends ClickableSpan {
    private final LinkAnnotation action;

    public ActionClickableSpan(LinkAnnotation action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        // The listener is read at click time, and a null listener makes the click a no-op.
        LinkInteractionListener listener = action.getLinkInteractionListener();
        if (listener != null) listener.onClick(action);
    }
}
