/*
 * Looks up a flag drawable by symbol name at runtime and falls back to a generic global flag.
 */
package dk.tv2.sport.util.drawable

import android.content.Context

import dk.tv2.sport.R

fun Context.getFlagResIdFromString(symbolName: String?): Int {
    // Drawable names cannot contain '-', so symbols are mapped to '_'
    symbolName?.replace("-", "_")
        ?.let { resources.getIdentifier(it, "drawable", packageName) }
        ?.takeIf { it != 0 }
        ?.let {
            return it
        }

    // Reached when the name is null or getIdentifier finds nothing and returns 0.
    return R.drawable._global
}

/**
 * Lets Java callers pass the context explicitly.
 */
@JvmName("flagResIdFromString")
fun getFlagResIdFromString(context: Context, symbolName: String?): Int = context.getFlagResIdFromString(symbolName)
