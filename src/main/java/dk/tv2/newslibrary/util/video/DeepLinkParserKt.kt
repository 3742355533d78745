/*
 * Holds the query parameter names and the Int check used by DeepLinkParser.
 */
@file:JvmName("DeepLinkParserKt")

package dk.tv2.newslibrary.util.video

const val LEGACY_ID = "id"
const val LEGACY_TYPE = "referenceType"

fun String.isInt(): Boolean = toIntOrNull() != null
