package dk.tv2.player.mobile.utils

// Returns the element after item, wrapping to the first element when item is last or missing
internal fun <T> List<T>.getNext(item : T) : T? {
    val index: Int = indexOf(item)

    // For [a, b, c]: b gives c, c gives a, missing gives a; an empty list gives null.
    return getOrNull(
        if (index < 0 || index == lastIndex) 0
        else index + 1
    )
}
