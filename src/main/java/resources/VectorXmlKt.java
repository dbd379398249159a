/*
 * Builds an ImageVector from a vector drawable's XML parser and pairs it with the resource id in a
 * cache entry. The parser is walked one event at a time, each step handing the current node to
 * parseCurrentVectorNode together with an int state that each call returns for the next one.
 * Failures leave the method unwrapped.
 */
package resources;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.ImageVectorCache;

import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser;
import androidx.compose.ui.graphics.vector.compat.XmlVectorParser_androidKt;

public abstract class VectorXmlKt {
    public static final ImageVectorCache.ImageVectorEntry loadVector(Resources.Theme theme, Resources resources, XmlResourceParser parser, int id) {
        try {
            AttributeSet atts = Xml.asAttributeSet(parser);
            AndroidVectorParser xmlPullParser = new AndroidVectorParser(parser, 0);
            ImageVector.Builder vectorProperpy = XmlVectorParser_androidKt.createVectorImageBuilder(xmlPullParser, resources, theme, atts);
            // Starts at 0; each parseCurrentVectorNode call returns the value that is passed into
            // the next call.
            int floatValue = 0;

            while (!XmlVectorParser_androidKt.isAtEnd(parser)) {
                floatValue = XmlVectorParser_androidKt.parseCurrentVectorNode(xmlPullParser, resources, atts, theme, vectorProperpy, floatValue);

                // The parser advances once per element until isAtEnd reports the end.
                parser.next();
            }

            return new ImageVectorCache.ImageVectorEntry(vectorProperpy.build(), id);
        } catch (Throwable undeclared) {
            // Any failure, including checked XML or IO exceptions, propagates as the same object
            // rather than wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked parser exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast is unchecked, so the original throwable is thrown unchanged while
        // the call site infers T as RuntimeException.
        throw (T) thrown;
    }
}
