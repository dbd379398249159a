package app.text;

import D0.T_2;
import D0.h_2;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import java.util.WeakHashMap;

/**
 * Keeps one span per key, so repeated calls for an equal range or annotation return the same span.
 * Weak keys let an entry disappear once its key is no longer held elsewhere.
 */
public final class SpanCache {
    private final WeakHashMap urlSpans = new WeakHashMap();
    private final WeakHashMap hrefSpans = new WeakHashMap();
    private final WeakHashMap clickableSpans = new WeakHashMap();

    public final ClickableSpan getClickableSpan(D0.d_2.c_2 range) {
        WeakHashMap weakHashMap = this.clickableSpans;
        Object obj = weakHashMap.get(range);
        if (obj == null) {
            obj = new ActionClickableSpan((h_2) range.e());
            weakHashMap.put(range, obj);
        }
        return (ClickableSpan) obj;
    }

    public final URLSpan getHrefSpan(D0.d_2.c_2 range) {
        WeakHashMap weakHashMap = this.hrefSpans;
        Object obj = weakHashMap.get(range);
        if (obj == null) {
            // Requires range.e() to be an h_2.b_2. Any other type throws ClassCastException.
            obj = new URLSpan(((h_2.b_2) range.e()).c());
            weakHashMap.put(range, obj);
        }
        return (URLSpan) obj;
    }

    public final URLSpan getUrlSpan(T_2 annotation) {
        WeakHashMap weakHashMap = this.urlSpans;
        Object obj = weakHashMap.get(annotation);
        if (obj == null) {
            obj = new URLSpan(annotation.a());
            weakHashMap.put(annotation, obj);
        }
        return (URLSpan) obj;
    }
}
