// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: collects tag changes and applies them together.
package com.urbanairship.channel

class TagEditor internal constructor(private val onApply: (added: Set<String>, removed: Set<String>) -> Unit) {

    private val added = linkedSetOf<String>()
    private val removed = linkedSetOf<String>()

    fun addTag(tag: String): TagEditor = addTags(setOf(tag))

    fun addTags(tags: Set<String>): TagEditor {
        removed.removeAll(tags)
        added.addAll(tags)
        return this
    }

    fun removeTag(tag: String): TagEditor = removeTags(setOf(tag))

    fun removeTags(tags: Set<String>): TagEditor {
        added.removeAll(tags)
        removed.addAll(tags)
        return this
    }

    /** Saves the changes made since the editor was opened. */
    fun apply() {
        onApply(added.toSet(), removed.toSet())
    }
}
