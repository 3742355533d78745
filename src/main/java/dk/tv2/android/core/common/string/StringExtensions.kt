package dk.tv2.android.core.common.string

import java.util.Locale

/** The text with its first letter in upper case, e.g. "fodbold" -> "Fodbold". */
fun String.titlecase(): String = replaceFirstChar { it.titlecase(Locale("da", "DK")) }
