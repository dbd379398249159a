/*
 * Turns Android spanned text into annotated strings and draws custom underlines under every range
 * tagged "underline". The builder helpers and the span converter both mark ranges with that tag.
 * On each text layout, the two composables measure the character boxes of those ranges, merge them
 * into one segment per line, and store a drawing lambda in state that drawBehind replays.
 * ClickableUnderlinedText also keeps the last layout so a tap can be mapped to a character offset.
 * The tap then goes to urlClick with the annotation value, or to onClick if no link was hit.
 */
package app.auth.ui

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import logging.ErrorReporter
import app.ui.isRightToLeft
import app.theme.AuthTheme

/**
 * Allows to easily add some spans manually with annotations.
 */
fun AnnotatedString.Builder.withUnderlineAnnotation(
    annotation: String = "ignored",
    action: AnnotatedString.Builder.() -> Unit,
) = apply {
    // The "underline" tag is what both composables look for; with the default value "ignored" the
    // range is still underlined, but taps on it fall through to onClick in
    // ClickableUnderlinedText.
    withAnnotation("underline", annotation, action)
}

/**
 * The annotation value becomes the argument passed to urlClick when this text is tapped in
 * ClickableUnderlinedText.
 */
fun AnnotatedString.Builder.appendUnderlinedText(
    annotation: String,
    text: String,
) = apply {
    withAnnotation("underline", annotation) {
        append(text)
    }
}

/**
 * Copies the plain characters first and then places each handled span on the same start and end
 * indices, so positions in the result match the source one to one.
 */
fun Spanned.toAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        append(this@toAnnotatedString.toString())
        // Asking for Any returns every span type; kinds not handled below are reported to
        // ErrorReporter and add nothing.
        for (span in this@toAnnotatedString.getSpans(0, this@toAnnotatedString.length, Any::class.java)) {
            val start = this@toAnnotatedString.getSpanStart(span)
            val end = this@toAnnotatedString.getSpanEnd(span)

            // UnderlineSpan ranges get the fixed value "#underline", which is not "ignored", so
            // they are clickable and pass that string to urlClick; URLSpan ranges pass their URL
            // instead.
            when (span) {
                is StyleSpan -> {
                    // A StyleSpan whose style is not bold, italic or bold-italic yields null, and
                    // the continue skips it without adding any style.
                    addStyle(
                        when (span.style) {
                            Typeface.BOLD ->
                                SpanStyle(fontWeight = FontWeight.Bold)

                            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                            Typeface.BOLD_ITALIC -> SpanStyle(
                                fontStyle = FontStyle.Italic,
                                fontWeight = FontWeight.Bold
                            )

                            else -> null
                        } ?: continue, start, end
                    )
                }

                is UnderlineSpan ->
                    addStringAnnotation("underline", "#underline", start, end)

                is URLSpan ->
                    addStringAnnotation("underline", span.url.toString(), start, end)

                is ForegroundColorSpan ->
                    addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)

                else ->
                    ErrorReporter.report("Unknown text span: ${span.javaClass}")
            }
        }
    }
}

/**
 * Text that signs urls with underlines.
 */
@Composable
fun ClickableUnderlinedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    underlineColor: Color = AuthTheme.color.palette.onBackground,
    thickness: Dp = 1.dp,
    offset: Dp = 0.dp,
    onClick: (() -> Unit)? = null,
    urlClick: (String) -> Unit = { onClick?.invoke() },
) {
    // Holds the drawing lambda built in onTextLayout; drawBehind reads this state, so replacing it
    // after a layout redraws the underlines with the new geometry.
    val drawBlock = remember { mutableStateOf<DrawScope.() -> Unit>({}) }
    // The tap handler needs the latest layout to map a point to a character; it stays null until
    // the first layout, and taps before then do nothing.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Together with the layout direction, this decides which edge of a character box a merged
    // segment starts from; it is only recomputed when text changes.
    val textIsRtl = remember(text) { derivedStateOf { text.text.isRightToLeft } }

    // The keys restart the gesture detector when the callbacks or text change, so taps never reach
    // stale lambdas.
    val clickableModifier = modifier.pointerInput(onClick, text, urlClick) {
        detectTapGestures { offset ->
            val result = layoutResult.value
            if (result != null) {
                val position = result.getOffsetForPosition(offset)
                for (range in text.getStringAnnotations(start = 0, end = text.length)) {
                    // Only "underline" annotations whose value is not "ignored" count, and the
                    // first match wins; the range test includes range.end, so an annotation over 5
                    // until 12 also fires for a tap resolved to offset 12.
                    if (position <= range.end && range.start <= position && range.item != "ignored" && range.tag == "underline") {
                        urlClick(range.item)
                        return@detectTapGestures
                    }
                }
                // Reached when the tap misses every clickable annotation, including taps on
                // "ignored" ranges.
                onClick?.invoke()
            }
        }
    }

    Text(text = text, modifier = clickableModifier.drawBehind {
        drawBlock.value(this)
    }, color = color, style = style, overflow = overflow, softWrap = softWrap, maxLines = maxLines, onTextLayout = { result ->
        layoutResult.value = result
        val ranges = text.getStringAnnotations("underline", 0, text.length)
        // Merges the character boxes of each annotation on each line (keyed by the line bottom and
        // the annotation start) into one underline.
        val underlineMap = mutableMapOf<Pair<Float, Int>, UnderlineRange>()
        for (range in ranges) {
            // Each character contributes its own box. The key of line bottom and annotation start
            // means a link that wraps gives one segment per line, while two links on the same line
            // stay apart.
            for (index in range.start until range.end) {
                val box = result.getBoundingBox(index)

                val left = box.left
                val right = box.right
                val key = box.bottom to range.start
                // The first character seen for a key seeds the segment from its own box, with
                // start and end oriented by direction.
                val oldUnderline = underlineMap[key] ?: UnderlineRange(if (rtl || textIsRtl.value) right else left, if (rtl || textIsRtl.value) left else right)
                underlineMap[key] = if (rtl) {
                    if (textIsRtl.value) {
                        // Both ends widen here: start keeps the largest right edge and end the
                        // smallest left edge.
                        oldUnderline.copy(start = maxOf(oldUnderline.start, right), end = minOf(oldUnderline.end, left))
                    } else {
                        // Only start widens. End stays at the left edge of the first character,
                        // which in left-to-right text is the leftmost one.
                        oldUnderline.copy(start = maxOf(right, oldUnderline.start))
                    }
                } else {
                    if (textIsRtl.value) {
                        // Only end widens. Start stays at the right edge of the first character,
                        // which in right-to-left text is the rightmost one.
                        oldUnderline.copy(end = minOf(oldUnderline.end, left))
                    } else {
                        // Same two-sided merge. Example: boxes 10–20 then 20–30 give start 20 and
                        // end 10, then start 30 and end 10, so the line runs from 30 to 10 across
                        // both characters.
                        oldUnderline.copy(start = maxOf(oldUnderline.start, right), end = minOf(oldUnderline.end, left))
                    }
                }
            }
        }
        if (underlineMap.isNotEmpty()) {
            // Captures the finished map; thickness and offset are converted to pixels at draw
            // time, where density is available.
            drawBlock.value = {
                val thicknessPx = thickness.toPx()
                val offsetPx = offset.toPx()
                for ((key, range) in underlineMap) {
                    // The underline sits at the character boxes' bottom, shifted down by offset.
                    val y = key.first + offsetPx
                    drawLine(underlineColor, Offset(range.start, y), Offset(range.end, y), thicknessPx)
                }
            }
        } else {
            // Clears underlines left from an earlier layout when the current text has no
            // "underline" annotations.
            drawBlock.value = {}
        }
    })
}

/**
 * Text that signs urls with underlines for read only text.
 */
@Composable
fun UnderlinedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    style: TextStyle = LocalTextStyle.current,
    underlineColor: Color = AuthTheme.color.palette.onBackground,
    thickness: Dp = 1.dp,
    offset: Dp = 0.dp,
) {
    // Same draw-state pattern as ClickableUnderlinedText, but with no tap handling, so no layout
    // result is kept.
    val drawBlock = remember { mutableStateOf<DrawScope.() -> Unit>({}) }
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val textIsRtl = remember(text) { derivedStateOf { text.text.isRightToLeft } }

    // Forwards the full set of Text parameters, including minLines and inlineContent; only
    // onTextLayout is used for the underlines.
    Text(text = text, modifier = modifier.drawBehind {
        drawBlock.value(this)
    }, color = color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight, overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, inlineContent = inlineContent, onTextLayout = { result ->
        val ranges = text.getStringAnnotations("underline", 0, text.length)
        // Merges the character boxes of each annotation on each line (keyed by the line bottom and
        // the annotation start) into one underline.
        val underlineMap = mutableMapOf<Pair<Float, Int>, UnderlineRange>()
        for (range in ranges) {
            // The per-character merge matches the clickable version: one segment per line bottom
            // and annotation start.
            for (index in range.start until range.end) {
                val box = result.getBoundingBox(index)

                val left = box.left
                val right = box.right
                val key = box.bottom to range.start
                // Seeded from the first character's box; in right-to-left cases start is its right
                // edge and end its left edge.
                val oldUnderline = underlineMap[key] ?: UnderlineRange(if (rtl || textIsRtl.value) right else left, if (rtl || textIsRtl.value) left else right)
                underlineMap[key] = if (rtl) {
                    if (textIsRtl.value) {
                        // Right-to-left text in a right-to-left layout widens both ends.
                        oldUnderline.copy(start = maxOf(oldUnderline.start, right), end = minOf(oldUnderline.end, left))
                    } else {
                        // Left-to-right text in a right-to-left layout widens only start.
                        oldUnderline.copy(start = maxOf(right, oldUnderline.start))
                    }
                } else {
                    if (textIsRtl.value) {
                        // Right-to-left text in a left-to-right layout widens only end.
                        oldUnderline.copy(end = minOf(oldUnderline.end, left))
                    } else {
                        // Left-to-right text in a left-to-right layout widens both ends.
                        oldUnderline.copy(start = maxOf(oldUnderline.start, right), end = minOf(oldUnderline.end, left))
                    }
                }
            }
        }
        if (underlineMap.isNotEmpty()) {
            // Replacing the lambda after each layout keeps the drawn segments in step with
            // reflowed text.
            drawBlock.value = {
                val thicknessPx = thickness.toPx()
                val offsetPx = offset.toPx()
                for ((key, range) in underlineMap) {
                    val y = key.first + offsetPx
                    // Draw direction does not matter: a segment stored as 30 to 10 covers the same
                    // pixels as 10 to 30.
                    drawLine(underlineColor, Offset(range.start, y), Offset(range.end, y), thicknessPx)
                }
            }
        } else {
            // An empty lambda removes underlines from a previous layout of different text.
            drawBlock.value = {}
        }
    }, style = style)
}
