/*
 * String helpers for the UI: a reversible character reordering, Base64 and HTML decoding, email
 * and length checks, a right-to-left guess, query-string parsing and removal of a "v" query
 * parameter.
 */
package app.ui

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Patterns

// Characters at even indices are kept; those at odd indices are taken mirrored from the end.
fun String.shuffleChars(): String {
  val charArray = this.toCharArray()
  val resultArray = CharArray(charArray.size)
  val hasEvenNumberOfChars = charArray.size % 2 == 0
  charArray.forEachIndexed { index, c ->
    if (index % 2 == 1) {
      // The offset keeps odd indices on odd indices, and applying the function twice restores the
      // input: "abcd" gives "adcb" (1↔3), and "abcde" gives "adcbe" (5-1-1=3).
      resultArray[index] =
        charArray[charArray.size - index - if (hasEvenNumberOfChars) 0 else 1]
    } else {
      resultArray[index] = charArray[index]
    }
  }
  return String(resultArray)
}

fun String.decodeBase64(): String =
  try {
    // Malformed Base64 throws and yields an empty string; the bytes are decoded with the default
    // charset.
    String(Base64.decode(this, Base64.DEFAULT))
  } catch (e: Exception) {
    ""
  }

fun String.parseHtml(): CharSequence {
  // Newlines become <br> because HTML parsing collapses plain whitespace.
  val string = trim().replace("\n", "<br>")
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(
      /* source = */
      string,
      /* flags = */
      Html.FROM_HTML_MODE_LEGACY,
    )
  } else {
    @Suppress("DEPRECATION")
    Html.fromHtml(string)
  }
}

val String?.isValidEmail: Boolean
  get() = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Length is measured after trimming, and a null string counts as neither too long nor too short.
 */
fun String?.isLongerThan(maxLength: Int) = if (this == null) false else trim().length > maxLength

fun String?.isShorterThan(minLength: Int) = if (this == null) false else trim().length < minLength

fun String.isLengthInRange(minLength: Int, maxLength: Int) =
  !isShorterThan(minLength) && !isLongerThan(maxLength)

val String.isRightToLeft: Boolean
  get() = when {
    isEmpty() -> false
    else -> trim().let {
      // Both the first and last trimmed characters must fall in the Hebrew/Arabic Unicode blocks,
      // so a trailing "!" gives false.
      if (it.isEmpty()) false else it[0].code in 0x0590..0x06FF && it[it.length - 1].code in 0x0590..0x06FF
    }
  }

val String.query: Map<String, String>
  get() {
    val queries = linkedMapOf<String, String>()
    // Only pieces that contain '&' or '=' are parsed. "p?a=1&b=2" yields a→1, b→2. Pairs like
    // "c=1=2" are skipped, and a repeated key keeps its first position but takes its last value.
    split("?").filter { split ->
      split.contains("&") || split.contains("=")
    }.forEach { splitQuery ->
      splitQuery.split("&").filter { splitQueries ->
        splitQueries.contains("=")
      }.forEach { splitQueries ->
        splitQueries.split("=").takeIf { it.size == 2 }?.let {
          queries[it[0]] = it[1]
        }
      }
    }
    return queries.toMap()
  }

// Removes the first "v" query parameter together with the '&' that follows it.
val String.stripVersionParam: String
  get() {
    val nonVersionedUrl = this
    val variableWithFirstQueryParam = "?v="
    val variableWithNextQueryParams = "&v="
    val firstVarIndex = nonVersionedUrl.indexOf(variableWithFirstQueryParam)
    val indexOfQueryVar = nonVersionedUrl.indexOf(variableWithNextQueryParams)
    if (firstVarIndex != -1) {
      val secondVarIndex = nonVersionedUrl.indexOf('&', startIndex = firstVarIndex + 1)
      val removeAdditionalIndex = 1
      return if (secondVarIndex != -1) {
        // Starting at firstVarIndex+1 keeps the '?', and the +1 end also removes the '&':
        // "u?v=3&a=1" becomes "u?a=1".
        nonVersionedUrl.removeRange(firstVarIndex + 1, secondVarIndex + removeAdditionalIndex)
      } else {
        // With no later parameter, the '?' goes too: "u?v=3" becomes "u".
        nonVersionedUrl.substring(0, firstVarIndex)
      }
    } else if (indexOfQueryVar != -1) {
      val secondVarIndex = nonVersionedUrl.indexOf('&', startIndex = indexOfQueryVar + 1)
      val removeAdditionalIndex = 1
      return if (secondVarIndex != -1) {
        nonVersionedUrl.removeRange(indexOfQueryVar, secondVarIndex + removeAdditionalIndex)
      } else {
        // "u?a=1&v=3" becomes "u?a=1".
        nonVersionedUrl.substring(0, indexOfQueryVar)
      }
    }
    return nonVersionedUrl
  }

fun String.toSpanned(): Spanned {
  return this.parseHtml() as Spanned
}
