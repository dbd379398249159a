/*
 * Builds a Paragraph through ParagraphUtils.createParagraph. createWithDefaults replaces omitted
 * list arguments with empty lists before calling create.
 */
package app.bridge;

import app.font.FontFamily;
import app.measure.TextMeasurer;
import app.text.ParagraphUtils;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class RequestFactory {
   public static final Paragraph create(String text, TextStyle style, List annotations, List placeholders, TextMeasurer textMeasurer, FontFamily.Resolver fontFamilyResolver) {
      return ParagraphUtils.createParagraph(text, style, annotations, placeholders, textMeasurer, fontFamilyResolver);
   }

   /**
    * Bit 4 maps to annotations and bit 8 to placeholders. Mask 12 makes both empty lists, while
    * mask 0 passes both through as given.
    */
   public static Paragraph createWithDefaults(String text, TextStyle style, List annotations, List placeholders, TextMeasurer textMeasurer, FontFamily.Resolver fontFamilyResolver, int mask, Object marker) {
      // Each set bit in mask selects the default value for the matching argument.
      if ((mask & 4) != 0) {
         annotations = CollectionsKt.emptyList();
      }

      if ((mask & 8) != 0) {
         placeholders = CollectionsKt.emptyList();
      }

      return create(text, style, annotations, placeholders, textMeasurer, fontFamilyResolver);
   }
}
