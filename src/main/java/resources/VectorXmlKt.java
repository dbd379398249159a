package resources;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import graphics.VectorImage;

import vector.VectorParserState;
import vector.VectorParsing;

public abstract class VectorXmlKt {
    public static final VectorCache.Entry loadVector(Resources.Theme theme, Resources resources, XmlResourceParser parser, int id) {
        try {
            AttributeSet atts = Xml.asAttributeSet(parser);
            VectorParserState xmlPullParser = new VectorParserState(parser, 0, 2, null);
            VectorImage.Builder vectorProperpy = VectorParsing.createVectorBuilder(xmlPullParser, resources, theme, atts);
            // This value is carried across elements, and each parse step returns the value the
            // next step needs.
            int floatValue = 0;

            while (!VectorParsing.isAtEnd(parser)) {
                floatValue = VectorParsing.parseCurrentElement(xmlPullParser, resources, atts, theme, vectorProperpy, floatValue);

                // The parser advances once per element until VectorParsing reports the end.
                parser.next();
            }

            return new VectorCache.Entry(vectorProperpy.build(), id);
        } catch (Throwable undeclared) {
            // Any failure, checked or not, propagates unwrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked parser exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is rethrown as is.
        throw (T) thrown;
    }
}
