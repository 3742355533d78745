package dk.tv2.android.core.domain.utils

/**
 * A backend colour as "#RRGGBB" or "#AARRGGBB" (the '#' may be missing in the input); an empty
 * string when there is none or it is not a hex colour.
 */
fun String?.parseHexColor(): String {
    val hex = this?.trim()?.removePrefix("#") ?: return ""
    val valid = (hex.length == 6 || hex.length == 8) && hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }
    return if (valid) "#${hex.uppercase()}" else ""
}

@JvmName("parseHexColorOf")
fun parseHexColor(hexColor: String?): String = hexColor.parseHexColor()
