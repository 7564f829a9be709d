/*
 * Text helpers for search and display: appending a search wildcard, finding matches, and
 * highlighting found text with style and color spans. Every bold function leads into
 * applyBoldStyles. It escapes each search term, matches it case-insensitively within a range and
 * adds the spans to a single SpannableStringBuilder. The remaining functions are small string
 * checks and conversions, including turning a Matrix media URI into a download URL.
 */
package de.weldetia.zennolin.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin_api.APIConfig

import java.net.URI

private const val wildcard = "*"

fun CharSequence.withWildcard() = "$this$wildcard"

/**
 * The pattern is wrapped in .* on both sides, so each reported match spans the whole line around
 * the found text, not just the text itself. Offsets are relative to range.first, and the end
 * passed to action is exclusive.
 */
inline fun CharSequence.forEachMatch(
    searchedString: String,
    ignoreCase: Boolean,
    range: IntRange = IntRange(0, this.length - 1),
    action: (Int, Int) -> Unit
) {
    val wildcard = Regex.escape(searchedString)
    val regex = if (ignoreCase) Regex(".*($wildcard).*", RegexOption.IGNORE_CASE) else Regex(".*($wildcard).*")
    for (match in regex.findAll(this.subSequence(range))) {
        action(match.range.first, match.range.last + 1)
    }
}

/**
 * Works like forEachMatch but takes a regex from the caller. Offsets are relative to range.first,
 * and the end is exclusive.
 */
inline fun CharSequence.forEachRegexMatch(
    regex: Regex,
    range: IntRange = IntRange(0, this.length - 1),
    action: (Int, Int) -> Unit
) {
    for (match in regex.findAll(this.subSequence(range))) {
        action(match.range.first, match.range.last + 1)
    }
}

fun CharSequence.applyBoldStyles(
    textsToBold: Array<String>,
    range: IntRange = IntRange(0, this.length - 1),
    style: Int,
    @ColorInt color: Int = zeroInt(),
    styleWholeWords: Boolean = false
): SpannableStringBuilder {
    // A SpannableStringBuilder receiver is reused, so the spans land on the caller's own object.
    // Any other text is copied first.
    val spannableBuilder = (this as? SpannableStringBuilder) ?: SpannableStringBuilder(this)

    // Spans use flags 0, and the color span is added only when isUnsetInt reports the color as
    // set.
    val applySpan: (start: Int, end: Int) -> Unit = { start, end ->
        spannableBuilder.setSpan(StyleSpan(style), start, end, 0)

        if (!color.isUnsetInt())
            spannableBuilder.setSpan(ForegroundColorSpan(color), start, end, 0)
    }

    for (textToBold in textsToBold) {
        // Blank terms are skipped, since they would otherwise match at every position or at every
        // space.
        if (textToBold.isBlank())
            continue

        if (styleWholeWords) {
            val wildcard = Regex.escape(textToBold)
            // Widens each hit to the whole word around it. Searching "lo" in "hello world" styles
            // 0..5, which is all of "hello".
            val regex = Regex("""\b\w*($wildcard)\w*\b""", RegexOption.IGNORE_CASE)
            for (match in regex.findAll(this.subSequence(range))) {
                // Match offsets are relative to range, so they are shifted by the start of range.
                applySpan(range.first + match.range.first, range.first + match.range.last + 1)
            }
        } else {
            val wildcard = Regex.escape(textToBold)
            val regex = Regex("($wildcard)", RegexOption.IGNORE_CASE)
            for (match in regex.findAll(this.subSequence(range))) {
                applySpan(range.first + match.range.first, range.first + match.range.last + 1)
            }
        }
    }
    return spannableBuilder
}

fun Context.getWildcardString(
    @StringRes res: Int
) = getString(res) + wildcard

/**
 * For example, "ab  " gives 4 - 2 = 2.
 */
fun CharSequence.trailingSpaceCount(): Int = length - trimEnd().length
/**
 * Trims both ends, so "  ab " gives 1 and an all-blank string gives -1.
 */
fun CharSequence.getTrimmedLastIndex(): Int = (trim().length - 1)

/**
 * matches() requires the whole string to be a URL, not just to contain one.
 */
fun String.isWebUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

fun String.toMatrixDownloadUrl(): String {
    val mxc = URI.create(this)
    return APIConfig.matrixUrl + "/_matrix/media/v3/download/" + mxc.authority + mxc.path
}

/**
 * Removes only one occurrence: stripping ".txt" from "a.txt.txt" gives "a.txt".
 */
fun String.stripSuffix(suffix: CharSequence, ignoreCase: Boolean = false): String {
    var strippedString = this
    if (strippedString.endsWith(suffix, ignoreCase)) {
        strippedString = substring(0, length - suffix.length)
    }
    return strippedString
}

/**
 * The two checks can overlap, so "*" counts as surrounded by "*".
 */
fun String.isSurroundedBy(segment: String) = this.startsWith(segment) && this.endsWith(segment)

/**
 * The wrappers below all call applyBoldStyles and leave styleWholeWords false. Those without a
 * color argument pass zeroInt().
 */
fun CharSequence.boldText(textToBold: String, style: Int): SpannableStringBuilder {
    return this.boldTextWithColor(textToBold, style = style)
}

fun CharSequence.boldTextInRange(textToBold: String, range: IntRange, style: Int): SpannableStringBuilder {
    return this.boldTextWithColor(textToBold, range, style)
}

fun CharSequence.boldTextWithColor(
    textToBold: String,
    range: IntRange = IntRange(0, this.length - 1),
    style: Int,
    @ColorInt color: Int = zeroInt()
): SpannableStringBuilder {
    return applyBoldStyles(arrayOf(textToBold), range, style, color)
}

fun CharSequence.boldTexts(textsToBold: Array<String>, style: Int): SpannableStringBuilder {
    return this.applyBoldStyles(textsToBold, style = style)
}

fun CharSequence.boldTextsInRange(textsToBold: Array<String>, range: IntRange, style: Int): SpannableStringBuilder {
    return this.applyBoldStyles(textsToBold, range, style)
}

fun CharSequence.boldTextsWithColor(textsToBold: Array<String>, range: IntRange, style: Int, @ColorInt color: Int): SpannableStringBuilder {
    return applyBoldStyles(textsToBold, range, style, color)
}
