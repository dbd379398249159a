/*
 * Static helpers for text paragraphs: building a StyledParagraph, testing a style's direction
 * option, and mapping a direction value to an int code.
 */
package app.text;

import D0.A_2;
import D0.P_2;
import D0.g_2;
import D0.s_2;
import D0.y_2;

import androidx.core.text.w_2;

import java.util.List;
import java.util.Locale;

public abstract class ParagraphUtils {
    public static final boolean isRtl(P_2 style) {
        return hasRtlDirection(style);
    }

    /**
     * StyledParagraph takes the font family resolver before the density, the reverse of this
     * method's parameter order.
     */
    public static final s_2 createParagraph(String text, P_2 textStyle, List spanStyles, List placeholders, P0.e_2 density, I0.k_2.b_2 fontFamilyResolver) {
        return new StyledParagraph(text, textStyle, spanStyles, placeholders, fontFamilyResolver, density);
    }

    /**
     * Returns true when style.w() or its a() is null. Otherwise it returns false only when g_2.g
     * matches the option's value against g_2.b.c().
     */
    private static final boolean hasRtlDirection(P_2 style) {
        y_2 paragraphOptions;
        A_2 styleOptions = style.w();
        g_2 textDirections = (styleOptions == null || (paragraphOptions = styleOptions.a()) == null) ? null : g_2.d(paragraphOptions.a());
        g_2.a_2 directions = g_2.b;
        int excluded = directions.c();
        return !(textDirections != null && g_2.g(textDirections.j(), excluded));
    }

    /**
     * Maps the b() value to 2, c() to 3, d() to 0 and e() to 1. The a() and f() values depend on
     * the locale, and any other value throws IllegalStateException.
     */
    public static final int resolveTextDirection(int textDirection, K0.i_2 localeList) {
        O0.k_2.a_2 directions = O0.k_2.b;
        if (!O0.k_2.j(textDirection, directions.b())) {
            if (O0.k_2.j(textDirection, directions.c())) {
                return 3;
            }
            if (O0.k_2.j(textDirection, directions.d())) {
                return 0;
            }
            if (O0.k_2.j(textDirection, directions.e())) {
                return 1;
            }
            if (!O0.k_2.j(textDirection, directions.a()) && !O0.k_2.j(textDirection, directions.f())) {
                throw new IllegalStateException("Invalid TextDirection.");
            }
            Locale locale;
            // Uses the first entry of localeList, or Locale.getDefault() when the list or that
            // entry's a() is null. When w_2.a returns 1 the result is 3, and any other result
            // gives 2.
            if (localeList == null || (locale = localeList.h(0).a()) == null) {
                locale = Locale.getDefault();
            }
            return w_2.a(locale) == 1 ? 3 : 2;

        } else {
            return 2;
        }
    }
}
