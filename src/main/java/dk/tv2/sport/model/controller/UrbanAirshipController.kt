/*
 * Keeps the device's push channel tags in step with the user's choices and removes tags whose
 * expiry time has passed. At construction, a map of tag to expiry epoch millis is loaded from the
 * data store. Expired entries are then dropped from both the channel and the map, and changes from
 * the push tag repository are streamed onto the channel. The enable and disable methods edit the
 * channel at once, change the map in memory and persist the whole map on the external scope. The
 * map is lateinit and filled asynchronously, so those methods need the first load to have
 * finished.
 */
package dk.tv2.sport.model.controller

import com.urbanairship.UAirship
import com.urbanairship.channel.TagEditor
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import dk.tv2.newslibrary.controller.PushController
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class UrbanAirshipController @Inject constructor(
        internal val pushTagDataStore: PushTagDataStore,
        internal val pushTagRepository: PushTagRepository,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
        private val externalScope: CoroutineScope
) : PushController(pushTagDataStore.preferencesDataStore.context) {
    /**
     * Maps each tag to its expiry time in epoch millis. Each data store load replaces it;
     * otherwise it is changed in place.
     */
    internal lateinit var expiringTags: MutableMap<String, Long>

    init {
        externalScope.launch {
            withContext(defaultDispatcher) {
                expiringTags = pushTagDataStore.getExpiringTags()
            }
            // Runs only after the map has been loaded, inside the same coroutine.
            renovateTags()
        }
    }

    override fun updateSubscriptions(subscribedTags: Set<String>, unsubscribedTags: Set<String>): Boolean {
        UAirship.shared().channel.editTags()
            .addTags(subscribedTags)
            .removeTags(unsubscribedTags)
            .apply()
        // Always reports success; the edit is applied without waiting for any outcome.
        return true
    }

    private fun observePushTags() {
        externalScope.launch {
            withContext(defaultDispatcher) {
                // Each emitted list is split by isSelected into tags to add and tags to remove,
                // and both sets go into a single channel edit.
                pushTagRepository.observePushTags().collect { tags ->
                    val subscribedTags = tags.filter { it.isSelected }.map { it.tag }.toSet()
                    val unsubscribedTags = tags.filterNot { it.isSelected }.map { it.tag }.toSet()
                    updateSubscriptions(subscribedTags, unsubscribedTags)
                }
            }
        }
    }

    private fun renovateTags() {
        cleanUpExpiredTags()
        observePushTags()
    }

    private fun cleanUpExpiredTags() {
        externalScope.launch {
            withContext(defaultDispatcher) {
                // The map is reloaded here rather than relying on init's copy, and its size is
                // taken before pruning so saveExpiredTags can tell whether anything was removed.
                expiringTags = pushTagDataStore.getExpiringTags()
                val tagsEditor = UAirship.shared().channel.editTags()
                val initialNumberOfExpiringPeriods = expiringTags.size
                val now = System.currentTimeMillis()

                // For example, with entries expiring at 100 and 300 and now equal to 200, the
                // first entry is removed, the size falls from 2 to 1, and the save step applies
                // the edit.
                removeExpiredTags(now, tagsEditor)
                saveExpiredTags(initialNumberOfExpiringPeriods, tagsEditor)
            }
        }
    }

    // Applies the tag removals and persists the map only when some tags expired
    internal fun saveExpiredTags(initialNumberOfExpiringPeriods: Int, tagsEditor: TagEditor?) {
        externalScope.launch {
            withContext(defaultDispatcher) {
                // An unchanged count means nothing expired, so neither the channel nor the store
                // is touched.
                if (initialNumberOfExpiringPeriods != expiringTags.size) {
                    tagsEditor?.apply()
                    pushTagDataStore.updateExpiringTags(expiringTags)
                }
            }
        }
    }

    internal fun removeExpiredTags(now: Long, tagsEditor: TagEditor?) {
        // Walks an explicit iterator so entries can be removed mid-walk. Only values strictly
        // below now expire, so an entry with expiry equal to now is kept. Removals are only queued
        // on the editor here; saveExpiredTags applies them.
        with(expiringTags.entries.iterator()) {
            while (hasNext()) {
                val tagEntry = next()
                if (tagEntry.value < now) {
                    tagsEditor?.removeTag(tagEntry.key)
                    remove()
                }
            }
        }
    }

    override fun getCurrentlySetTags(): Set<String> = UAirship.shared().channel.tags

    /**
     * A null identifier counts as disabled.
     */
    override fun isTagEnabled(identifier: String?): Boolean = identifier?.isTagEnabled() == true

    /**
     * The old screens' name for setExpiryTagEnabled; reports whether the change was made.
     */
    fun setTagEnabled(tag: String, enabled: Boolean, expiry: Long): Boolean = setExpiryTagEnabled(tag, enabled, expiry)

    /**
     * Always returns true; enabled chooses between adding the tag with its expiry and removing it.
     */
    fun setExpiryTagEnabled(tag: String, enabled: Boolean, expiry: Long): Boolean {
        when (enabled) {
            true -> onTagEnabled(tag, expiry)
            false -> onTagDisabled(tag)
        }
        return true
    }

    private fun onTagEnabled(tag: String, endEpochMillis: Long) {
        UAirship.shared().channel.editTags().addTag(tag).apply()

        // The map is written on the calling thread, then the whole map is persisted in the
        // background.
        expiringTags[tag] = endEpochMillis

        externalScope.launch {
            withContext(defaultDispatcher) {
                pushTagDataStore.updateExpiringTags(expiringTags)
            }
        }
    }

    private fun onTagDisabled(tag: String) {
        UAirship.shared().channel.editTags().removeTag(tag).apply()

        expiringTags.remove(tag)

        externalScope.launch {
            withContext(defaultDispatcher) {
                pushTagDataStore.updateExpiringTags(expiringTags)
            }
        }
    }

    /**
     * An empty map changes nothing and returns false. Otherwise all keys are added or removed in
     * one channel edit and true is returned.
     */
    fun setTagsEnabled(tags: Map<String, Long>, enabled: Boolean): Boolean {
        if (tags.isNotEmpty()) {
            when (enabled) {
                true -> enableTags(tags)
                false -> disableTags(tags)
            }
            return true
        }
        return false
    }

    private fun enableTags(tags: Map<String, Long>) {
        UAirship.shared().channel.editTags().addTags(tags.keys).apply()
        expiringTags.putAll(tags)

        externalScope.launch {
            withContext(defaultDispatcher) {
                pushTagDataStore.updateExpiringTags(expiringTags)
            }
        }
    }

    private fun disableTags(tags: Map<String, Long>) {
        UAirship.shared().channel.editTags().removeTags(tags.keys).apply()
        // Removing through the key view also drops the matching entries from the map itself.
        expiringTags.keys.removeAll(tags.keys)

        externalScope.launch {
            withContext(defaultDispatcher) {
                pushTagDataStore.updateExpiringTags(expiringTags)
            }
        }
    }

    /**
     * Toggle the tag from its current state to its inverse
     * @param tag the tag to toggle
     * @param expiry the epoch millis when the tag should be removed
     * @return the state the tag is in after the method
     */
    fun toggleTag(tag: String, expiry: Long): Boolean =
            if (!isTagEnabled(tag)) {
                // The current state comes from isTagEnabled, not from the expiring map, so a tag
                // set without an expiry still toggles off.
                onTagEnabled(tag, expiry)
                true
            } else {
                onTagDisabled(tag)
                false
            }
}
