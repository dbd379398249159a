/*
 * Adapts text-layout requests to TextBlockFactory. create passes its arguments through in the
 * factory's order. createWithDefaults fills omitted optional arguments from a bit mask and then
 * calls create. fromSession builds a block from a Paragraph that already exists.
 */
package app.bridge;

import app.font.FontFamily;
import app.measure.TextMeasurer;
import app.text.TextBlockFactory;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class RequestBuilders {
   public static final TextBlock create(String text, TextStyle style, long maxWidth, TextMeasurer textMeasurer, FontFamily.Resolver fontFamilyResolver, List annotations, List placeholders, int maxLines, boolean expanded) {
      return TextBlockFactory.create(text, style, annotations, placeholders, maxLines, expanded, maxWidth, textMeasurer, fontFamilyResolver);
   }

   /**
    * Bits 32, 64, 128 and 256 select the defaults for annotations, placeholders, maxLines and
    * expanded, and other bits change nothing here. For example, mask 160 (32|128) sends an empty
    * annotation list and Integer.MAX_VALUE lines, while the given placeholders and expanded flag
    * pass through unchanged.
    */
   public static TextBlock createWithDefaults(String text, TextStyle style, long maxWidth, TextMeasurer textMeasurer, FontFamily.Resolver fontFamilyResolver, List annotations, List placeholders, int maxLines, boolean expanded, int mask, Object marker) {
      // Each set bit in mask selects the default value for the matching argument.
      List resolvedAnnotations;
      if ((mask & 32) != 0) {
         resolvedAnnotations = CollectionsKt.emptyList();
      } else {
         resolvedAnnotations = annotations;
      }

      List resolvedPlaceholders;
      if ((mask & 64) != 0) {
         resolvedPlaceholders = CollectionsKt.emptyList();
      } else {
         resolvedPlaceholders = placeholders;
      }

      int resolvedMaxLines;
      if ((mask & 128) != 0) {
         resolvedMaxLines = Integer.MAX_VALUE;
      } else {
         resolvedMaxLines = maxLines;
      }

      boolean resolvedExpanded;
      if ((mask & 256) != 0) {
         resolvedExpanded = false;
      } else {
         resolvedExpanded = expanded;
      }

      return create(text, style, maxWidth, textMeasurer, fontFamilyResolver, resolvedAnnotations, resolvedPlaceholders, resolvedMaxLines, resolvedExpanded);
   }

   public static final TextBlock fromSession(Paragraph paragraph, long width, int maxLines, boolean wrapContent) {
      // The factory takes width last and maxLines first, so this call reorders the arguments.
      return TextBlockFactory.fromParagraph(paragraph, maxLines, wrapContent, width);
   }

   /**
    * Rounds up, so 2.1f gives 3 and -2.9f gives -2. By Java's narrowing rules, values outside the
    * int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
    */
   public static final int ceilToInt(float value) {
      return (int)(float)Math.ceil(value);
   }
}
