/*
 * Adds an element to a mutable list only if the list does not already contain it.
 */
package dk.tv2.player.core.utils.extension

infix fun <T> MutableList<T>.register(component: T) {
    if (!contains(component)) this.add(component)
}
