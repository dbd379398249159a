/*
 * Caches Android spans per annotation, so repeated lookups for the same range or UrlAnnotation get
 * one span instance. Each of the three maps is a WeakHashMap, so an entry goes away once its key
 * is no longer strongly reachable elsewhere.
 */
package app.text;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.UrlAnnotation;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import java.util.WeakHashMap;

public final class SpanCache {
    private final WeakHashMap urlSpans = new WeakHashMap();
    private final WeakHashMap hrefSpans = new WeakHashMap();
    private final WeakHashMap clickableSpans = new WeakHashMap();

    /**
     * Keys compare by equals, so equal ranges share one span. The range item must be a
     * LinkAnnotation, or the cast throws ClassCastException.
     */
    public final ClickableSpan getClickableSpan(AnnotatedString.Range range) {
        WeakHashMap weakHashMap = this.clickableSpans;
        Object obj = weakHashMap.get(range);
        if (obj == null) {
            obj = new ActionClickableSpan((LinkAnnotation) range.getItem());
            weakHashMap.put(range, obj);
        }
        return (ClickableSpan) obj;
    }

    public final URLSpan getHrefSpan(AnnotatedString.Range range) {
        WeakHashMap weakHashMap = this.hrefSpans;
        Object obj = weakHashMap.get(range);
        if (obj == null) {
            // Requires range.getItem() to be a LinkAnnotation.Url. Any other type throws
            // ClassCastException.
            obj = new URLSpan(((LinkAnnotation.Url) range.getItem()).getUrl());
            weakHashMap.put(range, obj);
        }
        return (URLSpan) obj;
    }

    /**
     * Same lookup-or-create pattern, keyed by the UrlAnnotation and built from its URL.
     */
    public final URLSpan getUrlSpan(UrlAnnotation annotation) {
        WeakHashMap weakHashMap = this.urlSpans;
        Object obj = weakHashMap.get(annotation);
        if (obj == null) {
            obj = new URLSpan(annotation.getUrl());
            weakHashMap.put(annotation, obj);
        }
        return (URLSpan) obj;
    }
}
